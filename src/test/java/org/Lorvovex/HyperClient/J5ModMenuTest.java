/*
 * Walks the mod menu in a world: it gathers card names while scrolling, checks the category filter
 * and the search box, switches Fullbright on and off through its card, opens its settings and
 * leaves the menu. cards renders a frame and keeps text drawn at scale 7.5/9 inside a clip taller
 * than 100 px, which is how card names are told apart from other text. blitted requires at least
 * one blit whose path ends with the given text, and that the resource manager finds each such
 * texture. Last, the rounded-rectangle shaders are compiled on the game's GL context.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.BlitRecord;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Config.FullbrightConfig;
import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.Screen.HudEditorScreen;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL20;

/** J5: the mod menu's cards, filters, switches, settings and scrolling; the images they draw exist. */
class J5ModMenuTest {
    /** The names on the cards a frame draws: 7.5 px text inside the grid's clip (the search box clips to itself). */
    private static Set<String> cards(Minecraft mc) {
        mc.renderFrame();
        Set<String> names = new TreeSet<>();
        // The height test drops the search box, whose clip is only its own short box, and the
        // scale test drops labels of any other size.
        mc.lastFrame().texts.stream().filter(t -> t.scissor() != null && t.scissor().height() > 100 && Math.abs(t.scale() - 7.5f / 9) < 1e-4).forEach(t -> names.add(t.text()));
        return names;
    }

    /** The textures the last frame blitted whose path ends with the given text; each must be found by the resource manager. */
    private static List<Identifier> blitted(Minecraft mc, String suffix) {
        List<Identifier> ids = mc.lastFrame().blits.stream().map(BlitRecord::texture).filter(id -> id.getPath().endsWith(suffix)).toList();
        assertFalse(ids.isEmpty(), "no blit of " + suffix);
        ids.forEach(id -> assertTrue(mc.getResourceManager().getResource(id).isPresent(), "missing image " + id));
        return ids;
    }

    @Test
    void cardsFiltersSwitchesSettingsAndScrolling() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();
        ModMenuInput.open(mc);

        // 21 HUD cards and 12 feature cards, the later ones reached by scrolling; each card shows the
        // default icon (no card has an image of its own) and the settings icon.
        Set<String> seen = new TreeSet<>(cards(mc));
        assertFalse(seen.contains("Hit Color"));
        // Six default icons means six cards are in the first view.
        assertEquals(6, blitted(mc, "modcard/default.png").size());
        blitted(mc, "settings_icon.png");
        // Twenty 60 px scrolls reach the end of the grid, gathering every name seen on the way.
        for (int i = 0; i < 20; i++) {
            ModMenuInput.scroll(mc, 60);
            seen.addAll(cards(mc));
        }
        // By then the first HUD card has scrolled out of view.
        assertFalse(cards(mc).contains("FPS Display"));
        assertEquals(33, seen.size());
        for (HudComponent hud : HudManager.INSTANCE.getRegistry()) assertTrue(seen.contains(hud.name), hud.name);
        assertTrue(seen.contains("Hit Color"));

        TestGame.clickText(mc, "Visual");
        assertEquals(Set.of("Blocks Modifier", "Time Changer", "Custom Crosshair", "Motion Blur", "Fog Color"), cards(mc));
        TestGame.clickText(mc, "All");
        TestGame.clickText(mc, "Search...");
        TestGame.typeText(mc, "full");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ENTER);
        assertEquals(Set.of("Fullbright"), cards(mc));

        // The switch turns Fullbright on and saves it, showing its tick, and off again.
        ModMenuInput.toggleCard(mc, "Fullbright");
        assertTrue(FullbrightConfig.getInstance().enabled);
        // Whitespace is stripped so the check holds however the JSON is indented.
        assertTrue(Files.readString(dir.resolve("feather/fullbright.json")).replaceAll("\\s", "").contains("\"enabled\":true"));
        for (int i = 0; i < 5; i++) mc.renderFrame();
        blitted(mc, "tick.png");
        ModMenuInput.toggleCard(mc, "Fullbright");
        assertFalse(FullbrightConfig.getInstance().enabled);

        // The settings button shows Fullbright's settings inside the menu; Back returns to the cards, × leaves.
        ModMenuInput.openSettings(mc, "Fullbright");
        mc.renderFrame();
        assertTrue(mc.lastFrame().strings().containsAll(List.of("Fullbright", "Mod Enabled")));
        // The settings page replaces the grid, so no card names are drawn.
        assertTrue(cards(mc).isEmpty());
        TestGame.clickText(mc, "Back");
        assertEquals(Set.of("Fullbright"), cards(mc));
        TestGame.clickText(mc, "×");
        assertInstanceOf(HudEditorScreen.class, mc.gui.screen());

        // The shaders of the rounded rectangles the menu is drawn with compile on the game's GL context.
        for (String f : List.of("fc_rounded.vsh", "fc_rounded.fsh", "fc_rounded_outline.fsh", "fc_rounded_shadow.fsh")) {
            int shader = GL20.glCreateShader(f.endsWith(".vsh") ? GL20.GL_VERTEX_SHADER : GL20.GL_FRAGMENT_SHADER);
            // Each source is read from the hyperclient namespace under shaders/core, and is
            // compiled as a vertex shader for .vsh and as a fragment shader otherwise.
            GL20.glShaderSource(shader, new String(mc.getResourceManager().getResource(Identifier.fromNamespaceAndPath("hyperclient", "shaders/core/" + f)).orElseThrow().open().readAllBytes()));
            GL20.glCompileShader(shader);
            // A failed compile reports the file name with the shader's info log.
            assertEquals(GL20.GL_TRUE, GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS), f + ": " + GL20.glGetShaderInfoLog(shader));
        }
    }
}
