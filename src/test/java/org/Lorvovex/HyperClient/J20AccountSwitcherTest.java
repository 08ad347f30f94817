/*
 * Logs in through the account switcher reached from the title screen's account button. It checks
 * the session user, its offline UUID, the saved name and the cleared skin cache. The skin cache is
 * read through a mixin accessor; it must hold entries first, so that its emptying after the switch
 * shows.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.cache.LoadingCache;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.Mixin.accessor.SkinManagerAccessor;
import org.junit.jupiter.api.Test;

/** J20: the account button's switcher logs in under a typed name with its offline UUID. */
class J20AccountSwitcherTest {
    @Test
    void loginSwitchesTheSessionUser() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        // The title screen's account button looked up the player's skin for its face.
        LoadingCache<?, ?> skins = ((SkinManagerAccessor) mc.getSkinManager()).getSkinCache();
        assertTrue(skins.size() > 0);

        // The account button's label is the name after five spaces.
        TestGame.clickText(mc, "     Player");
        TestGame.clickText(mc, "Enable Switcher");
        // An empty name changes nothing.
        TestGame.clickText(mc, "Login / Switch");
        assertEquals("Player", mc.getUser().getName());
        assertTrue(skins.size() > 0);

        TestGame.clickText(mc, "New Username");
        TestGame.typeText(mc, "Steve2");
        TestGame.clickText(mc, "Login / Switch");
        assertEquals("Steve2", mc.getUser().getName());
        // The offline id is the name-based (type 3) UUID of "OfflinePlayer:" plus the name in
        // UTF-8; here those are the bytes of "OfflinePlayer:Steve2".
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Steve2".getBytes(StandardCharsets.UTF_8)), mc.getUser().getProfileId());
        // The switch empties the skin cache, dropping the old user's entries.
        assertEquals(0, skins.size());
        // The typed name is saved as savedUsername in the skin JSON file.
        assertEquals("Steve2", JsonParser.parseString(Files.readString(dir.resolve("feather/skin.json")))
                .getAsJsonObject().get("savedUsername").getAsString());
        mc.renderFrame();
        assertTrue(mc.lastFrame().strings().contains("Active: Steve2"));

        // Back on the title screen the account button carries the new name.
        TestGame.clickText(mc, "Done");
        // Clicking by the new label finds the button under its new name.
        TestGame.clickText(mc, "     Steve2");
    }
}
