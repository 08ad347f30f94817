/*
 * Tests each HUD reading by enabling one component, rendering a frame in a world and searching the
 * drawn text and fills. The world is joined once for the whole class. show records which id a test
 * turned on so that the AfterEach hook turns the same one off, keeping one test's HUD out of the
 * next test's frame.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.FillRecord;
import net.minecraft.client.gui.GuiGraphicsExtractor.TextRecord;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Rules of the HUD components' readings, each seen in what a frame in a world draws. */
class RulesHudTest {
    private static Minecraft mc;
    /**
     * Set only by show; every test here calls show first, so hide always has an id to turn off.
     */
    private String shown;

    @BeforeAll
    static void start() throws Exception {
        mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
    }

    private void show(String id) {
        shown = id;
        HudManager.INSTANCE.setEnabled(id, true);
    }

    @AfterEach
    void hide() {
        HudManager.INSTANCE.setEnabled(shown, false);
    }

    private static List<String> frame() {
        mc.renderFrame();
        return mc.lastFrame().strings();
    }

    private static int colourOf(String text) {
        // Returns the colour of the first text drawn exactly as given, and fails, listing the
        // frame's strings, if it is absent.
        return mc.lastFrame().texts.stream().filter(t -> t.text().equals(text)).findFirst().map(TextRecord::color)
                .orElseThrow(() -> new AssertionError(text + " not in " + mc.lastFrame().strings()));
    }

    @Test
    void compassRoundsToTheNearestOfEightSectorsFromSouthAtZero() {
        show("compass");
        // With south at 0, -90 is east, and 350 is within 22.5 degrees of 360, so it rounds to
        // south.
        float[] yaws = {-90, 350};
        String[] facing = {"East", "South"};
        for (int i = 0; i < yaws.length; i++) {
            mc.player.setYRot(yaws[i]);
            assertTrue(frame().contains("Direction: " + facing[i]), yaws[i] + " gives " + mc.lastFrame().strings());
        }
    }

    @Test
    void potionsShowLevelAndDurationAndABarColouredByTimeLeft() {
        show("potions");
        frame();
        // Grey with full alpha is the colour of the empty-list message.
        assertEquals(0xFFAAAAAA, colourOf("No active effects"));

        // The poison is created with its visible flag false, and four lines are expected rather
        // than five, so it must be left out of the list.
        mc.player.addEffect(new MobEffectInstance(MobEffects.SPEED, 3700, 1));
        mc.player.addEffect(new MobEffectInstance(MobEffects.HASTE, 1200, 0));
        mc.player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, MobEffectInstance.INFINITE_DURATION, 0));
        mc.player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 1, 0));
        mc.player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0, false, false, true));
        List<String> lines = frame().stream().filter(s -> s.endsWith(")")).collect(Collectors.toList());
        assertEquals(4, lines.size(), lines.toString());
        // 1200 ticks at 20 a second is 60 s, shown as 1:00 on the Haste line; the infinite effect
        // shows **:**, and the one-tick effect shows 0:00.
        assertTrue(lines.stream().anyMatch(s -> s.endsWith("e (1:00)")), lines.toString());
        assertTrue(lines.stream().anyMatch(s -> s.endsWith("n (**:**)")), lines.toString());
        assertTrue(lines.stream().anyMatch(s -> s.endsWith("n (0:00)")), lines.toString());

        // 3700 of 6000 ticks: green side; 1200: red side; infinite: blue; 1 tick: at least one pixel.
        Set<Integer> colours = mc.lastFrame().fills.stream().map(FillRecord::colorTop).collect(Collectors.toSet());
        assertTrue(colours.containsAll(List.of(0xFFC3FF55, 0xFFFF6633, 0xFF5555FF, 0xFFFF0033)), colours.toString());
        FillRecord least = mc.lastFrame().fills.stream().filter(f -> f.colorTop() == 0xFFFF0033).findFirst().orElseThrow();
        assertEquals(1.0f, least.x1() - least.x0());
        // The effects are removed so that later tests start without any.
        List.of(MobEffects.SPEED, MobEffects.HASTE, MobEffects.NIGHT_VISION, MobEffects.REGENERATION, MobEffects.POISON)
                .forEach(mc.player::removeEffect);
    }

    @Test
    void cpsCountsEachPressOnceWithinTheLastSecond() throws Exception {
        show("cps");
        long window = mc.getWindow().handle();
        // Two left presses and one right; each is held across two frames, so a press must be
        // counted once, not once per frame.
        for (int button : new int[] {GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_MOUSE_BUTTON_RIGHT}) {
            mc.mouseHandler.onButton(window, button, GLFW.GLFW_PRESS, 0);
            frame();
            frame();
            mc.mouseHandler.onButton(window, button, GLFW.GLFW_RELEASE, 0);
            frame();
        }
        // The left count comes first, then the right.
        assertTrue(frame().contains("CPS: 2 | 1"), mc.lastFrame().strings().toString());
        // After more than a second every press has left the window, so both counts fall back to 0.
        Thread.sleep(1100);
        assertTrue(frame().contains("CPS: 0 | 0"), mc.lastFrame().strings().toString());
    }

    @Test
    void tpsIsCappedAtTwentyAndMovesFivePercentTowardEachReading() throws Exception {
        show("tps");
        // Ticks in quick succession read 20 at most; a 200 ms gap then reads about 5, giving
        // 20 * 0.95 + 5 * 0.05 = 19.25 (a little less, as the gap is a little longer).
        for (int i = 0; i < 400; i++) mc.runTick();
        // A 200 ms gap is the slow reading of about 1000 / 200 = 5 ticks a second that the average
        // then moves toward.
        Thread.sleep(200);
        mc.runTick();
        assertTrue(frame().contains("TPS: 19.2"), mc.lastFrame().strings().toString());
    }

    @Test
    void armorTurnsRedAtTenPercentLeftAndShowsInfinityOrADash() {
        show("armor_hud");
        // An iron sword has 250 durability, so 225 damage leaves 25, exactly 10%, which turns red,
        // while 224 leaves 26 and stays white. Stone has no durability and shows ∞, and the empty
        // feet slot shows a faint dash.
        ItemStack low = new ItemStack(Items.IRON_SWORD), justAbove = new ItemStack(Items.IRON_SWORD);
        low.setDamageValue(225);
        justAbove.setDamageValue(224);
        mc.player.setItemSlot(EquipmentSlot.HEAD, low);
        mc.player.setItemSlot(EquipmentSlot.CHEST, justAbove);
        mc.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.STONE));
        frame();
        assertEquals(0xFFFF3333, colourOf("25"));
        assertEquals(0xFFFFFFFF, colourOf("26"));
        assertEquals(0xFFFFFFFF, colourOf("∞"));
        assertEquals(0x40FFFFFF, colourOf("-"));
    }
}
