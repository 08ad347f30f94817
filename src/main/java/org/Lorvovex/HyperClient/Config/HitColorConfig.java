/*
 * Holds the hit-color tint (toggle, packed ARGB color and intensity) as a lazily loaded instance
 * that Gson saves whole to feather/hitcolor.json, and splits the color into channels for callers.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

public class HitColorConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/hitcolor.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static HitColorConfig INSTANCE;

    public boolean enabled = false;
    /**
     * ARGB: 0xFFFF4444 is alpha 255, red 255, green 68, blue 68.
     */
    public int color = 0xFFFF4444;
    public float intensity = 0.6f;

    public static HitColorConfig getInstance() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mask drops the sign bits that >> copies in when alpha is 0x80 or more, so an alpha of
     * 0xFF yields 255 rather than -1.
     */
    public int getAlpha() { return (color >> 24) & 0xFF; }
    public int getRed() { return (color >> 16) & 0xFF; }
    public int getGreen() { return (color >> 8) & 0xFF; }
    public int getBlue() { return color & 0xFF; }

    public static void load() {
        if (!FILE.exists()) {
            INSTANCE = new HitColorConfig();
            // Only the directory is created; the file appears on the first save.
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, HitColorConfig.class);
        } catch (Exception e) {
            INSTANCE = new HitColorConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new HitColorConfig();
    }
}
