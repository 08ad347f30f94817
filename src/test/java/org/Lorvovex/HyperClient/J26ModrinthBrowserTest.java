/*
 * Points the Modrinth browser at a server the test starts, opens it from the title screen and
 * checks its list against typed queries, then a failed search once that server stops, then the
 * Back button. Every check goes through drawn, which renders a new frame on each call, so a
 * waiting loop always reads the latest results.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.modrinth.ModrinthStandInServer;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.Screen.HyperTitleScreen;
import org.Lorvovex.HyperClient.Screen.ModrinthBrowserScreen;
import org.junit.jupiter.api.Test;

/** J26: "Modrinth" on the title screen; typed text searches the projects, which are listed; Back returns. */
class J26ModrinthBrowserTest {
    @Test
    void typedQueryListsTheMatchingProjectsAndAFailureShowsItsMessage() throws Exception {
        ModrinthStandInServer server = ModrinthStandInServer.start();
        // Set before the game starts and the screen opens, so the browser's requests go to this
        // server's base URL.
        System.setProperty(ModrinthBrowserScreen.API_PROPERTY, server.baseUrl());
        Minecraft mc = TestGame.start(TestGame.newGameDir());

        TestGame.clickText(mc, "Modrinth");
        // The first opening lists every project; typing narrows the list to the query's matches.
        TestGame.tickUntil(mc, () -> drawn(mc).contains("Tidy Inventory"));
        TestGame.typeText(mc, "water");
        TestGame.tickUntil(mc, () -> !drawn(mc).contains("Tidy Inventory"));
        // "water" is in Calm Waters' title and in Garden Plus's description ("watering can").
        assertTrue(drawn(mc).containsAll(List.of("Calm Waters", "Garden Plus", "More crops, planters and a watering can.")),
                drawn(mc).toString());
        assertFalse(drawn(mc).contains("Quick Lights"));

        // With the server gone the next search fails and says why.
        server.stop();
        // One more letter makes the query "waters", which needs a new request and so meets the
        // stopped server.
        TestGame.typeText(mc, "s");
        TestGame.tickUntil(mc, () -> drawn(mc).stream().anyMatch(s -> s.startsWith("Search failed: ")));
        // The failed search also clears the earlier results from the list.
        assertFalse(drawn(mc).contains("Calm Waters"));

        TestGame.clickText(mc, "Back");
        assertTrue(mc.gui.screen() instanceof HyperTitleScreen);
    }

    private static List<String> drawn(Minecraft mc) {
        mc.renderFrame();
        return mc.lastFrame().strings();
    }
}
