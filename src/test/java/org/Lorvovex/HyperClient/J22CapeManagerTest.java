/*
 * Writes a cape image to a file and applies its file URI in the cape manager, opened from the
 * account screen. It then checks the loaded texture, the saved settings and the cape the player
 * wears in a world. Show Cape is switched on before Apply URL, and the saved capeEnabled true
 * reflects it.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Screen.CapeManagerScreen;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.junit.jupiter.api.Test;

/** J22: a cape given by URL in the cape manager, reached from the account screen, becomes the local player's cape. */
class J22CapeManagerTest {
    @Test
    void aCapeUrlBecomesThePlayersCape() throws Exception {
        Path dir = TestGame.newGameDir();
        // A 64x32 image with one marked pixel at (1, 1); every other pixel is left fully
        // transparent.
        BufferedImage cape = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        cape.setRGB(1, 1, 0xFF12AB34);
        Path capeFile = dir.resolve("cape.png");
        ImageIO.write(cape, "png", capeFile.toFile());
        // The cape is given as a file URI rather than an HTTP address.
        String url = capeFile.toUri().toString();

        Minecraft mc = TestGame.start(dir);
        // The account button's label is the current user name after five spaces.
        TestGame.clickText(mc, "     " + mc.getUser().getName());
        TestGame.clickText(mc, "Change Cape");
        assertTrue(mc.gui.screen() instanceof CapeManagerScreen);
        TestGame.clickText(mc, "Show Cape");
        TestGame.clickText(mc, "Manual URL");
        TestGame.typeText(mc, url);
        TestGame.clickText(mc, "Apply URL");
        // The cape is ready after later ticks; this waits until SkinHandler sets
        // CUSTOM_CAPE_ASSET.
        TestGame.tickUntil(mc, () -> SkinHandler.CUSTOM_CAPE_ASSET != null);

        Identifier texture = Identifier.fromNamespaceAndPath("feather", "textures/custom_cape.png");
        DynamicTexture loaded = (DynamicTexture) mc.getTextureManager().getTexture(texture);
        // The marked pixel reads back from the texture unchanged, as 0xFF12AB34.
        assertEquals(0xFF12AB34, loaded.getPixels().getPixel(1, 1));
        String saved = Files.readString(dir.resolve("feather/skin.json"));
        // The saved JSON is passed as the failure message, to show what was written.
        assertTrue(saved.contains("\"capeEnabled\": true") && saved.contains("\"capeUrl\": \"" + url + "\""), saved);

        mc.joinWorld();
        // After joining a world, the player's cape is that texture.
        assertEquals(texture, mc.player.getSkin().cape().texturePath());
    }
}
