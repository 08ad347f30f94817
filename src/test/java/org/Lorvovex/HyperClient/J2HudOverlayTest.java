/*
 * Turns on every registered HUD through its switch in the mod menu's grid, then builds a game
 * state each HUD can read and checks every HUD's text in one rendered frame. The switch loop finds
 * a card's name among the frame's texts and clicks at a fixed offset from it, scrolling until
 * every name has been switched once. The expected map pairs each HUD id with a regular expression
 * its drawn text must match. Its size must equal the registry's, so a new HUD needs an entry here.
 */
package org.Lorvovex.HyperClient;

import static java.util.regex.Pattern.quote;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.TextRecord;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.TeamColor;

import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J2: every HUD, switched on from its card in the mod menu, draws its reading of the game state. */
class J2HudOverlayTest {
    @Test
    void everyHudSwitchedOnInTheMenuDrawsItsReading() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "HUD");
        // Each card whose switch is in the grid's view is switched on, then the grid scrolls on.
        Set<String> names = HudManager.INSTANCE.getRegistry().stream().map(c -> c.name).collect(Collectors.toSet());
        Set<String> on = new HashSet<>();
        // At most 40 passes, each followed by a 30 px scroll, and the loop ends early once every
        // name is on.
        for (int i = 0; i < 40 && on.size() < names.size(); i++) {
            mc.renderFrame();
            for (TextRecord t : List.copyOf(mc.lastFrame().texts)) {
                int x = (int) t.x() + 96, y = (int) t.y() + 70;
                // The switch lies 96 px right of and 70 px below the card's name. It is clicked
                // only when that point is inside the grid's clip, and on.add returning false stops
                // a card seen in two passes from being toggled back off.
                if (names.contains(t.text()) && t.scissor() != null && t.scissor().containsPoint(x, y) && on.add(t.text())) TestGame.click(mc, x, y);
            }
            ModMenuInput.scroll(mc, 30);
        }
        assertEquals(names, on);
        TestGame.clickText(mc, "×");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);

        LocalPlayer p = mc.player;
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // An iron sword holds 250 uses, so damage 50 reads 200/250 below.
        sword.setDamageValue(50);
        p.getInventory().setItem(0, sword);
        p.getInventory().add(new ItemStack(Items.ARROW, 23));
        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        // A diamond helmet holds 363 uses, so damage 13 leaves the 350 the armour HUD shows.
        helmet.setDamageValue(13);
        p.setItemSlot(EquipmentSlot.HEAD, helmet);
        // Amplifier 1 shows as level 2. 3700 ticks is 185 s, and after the one tick below 3699
        // ticks remain, which reads 3:04.
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 3700, 1));
        // Yaw 90 faces west, so the tick of walking below moves x from 12.5 to 12.3: 4 blocks a
        // second over a twentieth of a second is 0.2.
        p.snapTo(12.5, 64, -3.5);
        p.setYRot(90);
        mc.getConnection().handlePlayerLatency(p.getUUID(), 42);
        // The local player and Alex give the count of 2.
        mc.getConnection().addPlayer(new GameProfile(Minecraft.offlineId("Alex"), "Alex"), 80, GameType.SURVIVAL);
        Scoreboard sb = mc.level.getScoreboard();
        Objective kills = sb.addObjective("kills", Component.literal("Kills"), null);
        sb.setScore("Alex", kills, 7);
        // The player is on the red team, so the red team's sidebar is shown, not the plain one.
        sb.setDisplayObjective(DisplaySlot.SIDEBAR, sb.addObjective("all", Component.literal("All"), null));
        sb.setDisplayObjective(DisplaySlot.TEAM_RED, kills);
        PlayerTeam red = sb.addPlayerTeam("red");
        red.setColor(TeamColor.RED);
        sb.addPlayerToTeam(p.getScoreboardName(), red);
        mc.gui.hud.setOverlayMessage(Component.literal("Now entering Spawn"), false);
        // A full chat history (100 messages) first, then the newest message.
        for (int i = 0; i < 100; i++) mc.gui.hud.getChat().addMessage(Component.literal("old " + i));
        mc.renderFrame();
        mc.gui.hud.getChat().addMessage(Component.literal("<Alex> hello"));
        mc.gui.hud.getBossOverlay().addEvent(new LerpingBossEvent(UUID.randomUUID(), Component.literal("Ender Dragon"), 0.5f,
                LerpingBossEvent.BossBarColor.PURPLE));
        mc.getResourcePackRepository().setSelected(List.of("vanilla", "fabric", "file/Faithful 32x"));
        // W held and the left button down for a tick: the player walks west at 4 blocks a second.
        long w = mc.getWindow().handle();
        mc.keyboardHandler.keyPress(w, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_PRESS, 0);
        // One left press and no right press give the CPS reading 1 | 0.
        mc.mouseHandler.onButton(w, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        mc.runTick();
        mc.renderFrame();

        // quote wraps readings holding regex metacharacters such as |, ( and [ so they match
        // literally. The other readings use digit patterns for values that change between runs.
        Map<String, String> expected = Map.ofEntries(Map.entry("fps", "FPS: \\d+"), Map.entry("ping", "Ping: 42 ms"),
                Map.entry("cps", quote("CPS: 1 | 0")), Map.entry("armor_hud", "350"), Map.entry("keystrokes", "W"),
                Map.entry("coords", quote(String.format("XYZ: %.1f, %.1f, %.1f", 12.3, 64.0, -3.5))),
                Map.entry("speed", quote(String.format("Speed: %.2f b/s", 4.0))), Map.entry("scoreboard", "Kills"),
                Map.entry("compass", "Direction: West"), Map.entry("actionbar", "Now entering Spawn"), Map.entry("bossbar", "Ender Dragon"),
                Map.entry("arrows", "Arrows: 23"), Map.entry("itemupdate", quote("item.minecraft.iron_sword [200/250]")),
                Map.entry("packdisplay", "file/Faithful 32x"), Map.entry("realtime", "Time: \\d\\d:\\d\\d:\\d\\d .+"),
                Map.entry("hotbar", "▶ 1\\. item\\.minecraft\\.iron_sword"),
                Map.entry("memory", "Mem: \\d+MB / " + Runtime.getRuntime().maxMemory() / 1048576L + "MB"),
                Map.entry("playercount", "Players: 2"), Map.entry("tps", "TPS: \\d+[.,]\\d"),
                Map.entry("potions", quote("effect.minecraft.speed 2 (3:04)")), Map.entry("chat", quote("<Alex> hello")));
        // One expected reading per registered HUD.
        assertEquals(names.size(), expected.size());
        List<String> drawn = mc.lastFrame().strings();
        expected.forEach((id, reading) -> assertTrue(drawn.stream().anyMatch(s -> s.matches(reading)), id + " drew no " + reading + " in " + drawn));
        // The coordinates text must be drawn at (10, 10) at scale 1.
        assertTrue(mc.lastFrame().texts.stream().anyMatch(t -> t.text().startsWith("XYZ: ") && t.x() == 10 && t.y() == 10 && t.scale() == 1));
        // The held W key is lit, and the boss bar's purple fill is half its width.
        assertTrue(mc.lastFrame().guiRenderState.elements.stream().anyMatch(e -> e.vertices().get(0).color() == 0x64FFFFFF));
        // Progress 0.5 on the 182 px bar gives a purple progress blit 91 px wide.
        assertTrue(mc.lastFrame().blits.stream().anyMatch(b -> b.texture().getPath().equals("boss_bar/purple_progress") && b.x1() - b.x0() == 91));
    }
}
