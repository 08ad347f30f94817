/*
 * Serves a generated skin over loopback HTTP, applies its URL on the skin screen, and checks the
 * downloaded texture, the preview, the title screen's account buttons, the player's skin in a
 * world, and that another player is unaffected. The server listens on a port the system picks and
 * is stopped in finally, whatever fails. The texture arrives after later ticks, so tickUntil waits
 * for it before any pixel or render check.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

import org.Lorvovex.HyperClient.handler.SkinHandler;

import org.junit.jupiter.api.Test;

/** J21: "Change Skin", Custom Skin System on, a URL and Apply URL: that image is the local player's skin everywhere. */
class J21SkinManagerTest {
    /**
     * The id the applied skin is registered under; every check compares texture ids with it.
     */
    private static final Identifier CUSTOM = Identifier.fromNamespaceAndPath("feather", "textures/custom_skin.png");

    /**
     * Renders a fresh frame and reports whether any blit drew the custom skin.
     */
    private static boolean blitsCustom(Minecraft mc) {
        mc.renderFrame();
        return mc.lastFrame().blits.stream().anyMatch(b -> b.texture().equals(CUSTOM));
    }

    @Test
    void appliedUrlSkinIsTheLocalPlayersSkin() throws Exception {
        // A 64x64 skin served over loopback HTTP (Apply URL takes http(s) URLs).
        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        // Each pixel is opaque, with red = x, green = y and blue 0x80, so a pixel read back can be
        // matched to its place.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) skin.setRGB(x, y, 0xFF000000 | x << 16 | y << 8 | 0x80);
        skin.setRGB(54, 20, 0); // transparent there: a slim skin
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(skin, "png", png);
        // Port 0 lets the system pick a free port; the URL below reads it back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skin.png", ex -> {
            // The length is sent first, then the PNG bytes; close ends the exchange.
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            Minecraft mc = TestGame.start(TestGame.newGameDir());
            TestGame.clickText(mc, "     Player");
            TestGame.clickText(mc, "Change Skin");
            mc.renderFrame();
            AvatarRenderState preview = (AvatarRenderState) mc.lastFrame().entities.get(0).state();
            // Before the custom system is on, the preview shows the default wide steve texture.
            assertEquals(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png"), preview.skin.body().texturePath());
            TestGame.clickText(mc, "Custom Skin System");
            TestGame.clickText(mc, "URL or Username...");
            TestGame.typeText(mc, "http://127.0.0.1:" + server.getAddress().getPort() + "/skin.png");
            TestGame.clickText(mc, "Apply URL");
            // Waits until the download has registered a texture under CUSTOM.
            TestGame.tickUntil(mc, () -> mc.getTextureManager().getTexture(CUSTOM) != null);
            DynamicTexture texture = (DynamicTexture) mc.getTextureManager().getTexture(CUSTOM);
            // (13, 42) holds 0xFF0D2A80: red 13, green 42, blue 0x80.
            assertEquals(skin.getRGB(13, 42), texture.getPixels().getPixel(13, 42));

            // The preview shows it, and so do the account buttons.
            mc.renderFrame();
            preview = (AvatarRenderState) mc.lastFrame().entities.get(0).state();
            assertEquals(CUSTOM, preview.skin.body().texturePath());
            TestGame.clickText(mc, "Done");
            assertTrue(blitsCustom(mc));

            // A cape applied while Show Cape is off.
            TestGame.clickText(mc, "Change Cape");
            TestGame.clickText(mc, "Manual URL");
            TestGame.typeText(mc, "http://127.0.0.1:" + server.getAddress().getPort() + "/skin.png");
            TestGame.clickText(mc, "Apply URL");
            // Waits until SkinHandler holds the cape, which reuses the skin's URL.
            TestGame.tickUntil(mc, () -> SkinHandler.CUSTOM_CAPE_ASSET != null);
            TestGame.clickText(mc, "Back");
            TestGame.clickText(mc, "Done");
            // The skin is still drawn after the cape is applied.
            assertTrue(blitsCustom(mc));

            // In a world it is the local player's skin.
            TestGame.clickText(mc, "Singleplayer");
            TestGame.clickText(mc, "Play Selected World");
            assertEquals(CUSTOM, mc.player.getSkin().body().texturePath());
            // The transparent pixel set above makes the model slim.
            assertEquals(PlayerModelType.SLIM, mc.player.getSkin().model());
            // Show Cape stayed off, so the applied cape is not worn.
            assertNull(mc.player.getSkin().cape());

            // Only the local player's: another player keeps the skin it has.
            AbstractClientPlayer other = new AbstractClientPlayer(mc.level, new GameProfile(Minecraft.offlineId("Alex"), "Alex"));
            mc.level.addEntity(other);
            assertNotEquals(CUSTOM, other.getSkin().body().texturePath());
        } finally {
            // stop(0) shuts down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
