// Stand-in for Minecraft's start: `--gameDir DIR` (default run/), then the game runs until it stops.
package net.minecraft.client.main;

import java.io.File;

import net.minecraft.client.Minecraft;

public class Main {
    public static void main(String[] args) {
        File gameDir = new File("run");
        // Reads only --gameDir; Minecraft's main reads many launch options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = new File(args[i + 1]);
        }
        Minecraft.start(gameDir).run();
    }
}
