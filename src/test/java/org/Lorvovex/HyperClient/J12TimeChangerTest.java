/*
 * Drives a started game through the mod menu to switch Time Changer on and pick a preset, then
 * checks that the level's day time stays pinned to it. TestGame starts and ticks the game and
 * ModMenuInput clicks through the menu; the presets are reached through the card's settings
 * screen, after the card is toggled on.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.Config.TimeConfig;
import org.junit.jupiter.api.Test;

/** J12: with Time Changer on, the level's time stays at the set value. */
class J12TimeChangerTest {
    @Test
    void timeStaysAtTheSetValue() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        long before = mc.level.getGameTime();
        mc.runTick();
        // One tick moves game time on by exactly one, which shows ticking works before the mod is
        // on.
        assertEquals(before + 1, mc.level.getGameTime());

        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Visual");
        ModMenuInput.toggleCard(mc, "Time Changer");
        ModMenuInput.openSettings(mc, "Time Changer");
        // Each preset click writes into the shared TimeConfig instance, so fixedTime can be read
        // back at once: Night gives 13000 and Day gives 1000.
        TestGame.clickText(mc, "Night");
        assertEquals(13000, TimeConfig.getInstance().fixedTime);
        TestGame.clickText(mc, "Day");
        assertEquals(1000, TimeConfig.getInstance().fixedTime);
        TestGame.clickText(mc, "Noon");
        ModMenuInput.close(mc);

        // The time of day is held at noon.
        for (int i = 0; i < 5; i++) mc.runTick();
        // Five ticks later the day time is still Noon's 6000.
        assertEquals(6000, mc.level.getDayTime());
        // A server time packet setting 500 is overridden too: the held value wins right after the
        // packet and again after the next tick.
        mc.getConnection().handleSetTime(500);
        assertEquals(6000, mc.level.getDayTime());
        mc.runTick();
        assertEquals(6000, mc.level.getDayTime());
    }
}
