/*
 * Holds block-outline settings (toggle, ARGB color, thickness, full-block mode) as a lazily loaded
 * instance written whole by Gson to feather/outline.json; getInstance loads on first use and edits
 * reach disk only through save.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

public class OutlineConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/outline.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static OutlineConfig INSTANCE;

    public boolean enabled = false;

    /**
     * ARGB; the default 0xFFFFFFFF is opaque white and, as a Java int, equals -1.
     */
    public int color = 0xFFFFFFFF;
    public float thickness = 2.0f;
    public boolean fullBlock = false;

    public static OutlineConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Each getter shifts its channel down and masks it to 0..255; for the default color all four
     * return 255.
     */
    public int getAlpha() { return (color >> 24) & 0xFF; }
    public int getRed() { return (color >> 16) & 0xFF; }
    public int getGreen() { return (color >> 8) & 0xFF; }
    public int getBlue() { return color & 0xFF; }

    public static void load() {
        // A missing file gives defaults, and the feather directory is created for the later save.
        if (!FILE.exists()) {
            INSTANCE = new OutlineConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, OutlineConfig.class);
        } catch (Exception e) {
            INSTANCE = new OutlineConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new OutlineConfig();
    }
}
