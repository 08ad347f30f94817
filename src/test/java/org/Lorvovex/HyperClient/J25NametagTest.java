/*
 * Starts a world, adds a second player named Steve three blocks along x from the local one,
 * switches to the third-person view and reads the nametag names submitted in the next frame: only
 * the local player's carries the diamond prefix, and it comes first.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector.Node;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J25: the local player's nametag reads "♦ " + the name; other players' stay plain. */
class J25NametagTest {
    @Test
    void localPlayersNametagHasTheIcon() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        AbstractClientPlayer other = new AbstractClientPlayer(mc.level, new GameProfile(Minecraft.offlineId("Steve"), "Steve"));
        other.snapTo(mc.player.getX() + 3, mc.player.getY(), mc.player.getZ());
        mc.level.addEntity(other);

        // F5: the third-person camera shows the player's own nametag.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_F5);
        // The tick applies the F5 tap, so the frame after it is drawn from the third-person
        // camera.
        mc.runTick();
        mc.renderFrame();
        List<String> tags = mc.gameRenderer.lastSubmits().nodes("nameTag").stream().map(Node::name).toList();
        assertEquals(List.of("\u2666 Player", "Steve"), tags);
    }
}
