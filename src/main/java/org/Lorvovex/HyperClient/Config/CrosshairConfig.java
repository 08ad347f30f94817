/*
 * Holds the crosshair settings in one lazily loaded instance that Gson writes whole to
 * feather/crosshair.json under the game directory. applyPreset and reset save at once, while
 * direct field edits and setPixel reach disk only through save. customPixels is a 15 by 15 grid
 * stored row by row.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.client.Minecraft;

public class CrosshairConfig {
    /**
     * Null until the first getInstance or load call; load always leaves it set to an instance.
     */
    private static CrosshairConfig INSTANCE;
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/crosshair.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = false;
    public boolean customMode = false;
    public int color = 0xFFFFFFFF;

    public float size = 5.0f;
    public float thickness = 1.0f;
    public float gap = 2.0f;
    public float scale = 1.0f;
    public boolean showDot = true;

    public enum Preset {
        DEFAULT("Default", 5.0f, 2.0f, 1.0f),
        SMALL_DOT("Small Dot", 1.0f, 0.0f, 0.5f),
        WIDE_GAUGE("Wide", 8.0f, 5.0f, 1.2f),
        SQUARED("Squared", 4.0f, 1.0f, 1.5f);

        public final String name;
        public final float size, gap, scale;

        Preset(String name, float size, float gap, float scale) {
            this.name = name;
            this.size = size;
            this.gap = gap;
            this.scale = scale;
        }
    }

    /**
     * Cell (x, y) sits at index y * 15 + x, so (3, 2) is index 33, and Gson writes the grid as a
     * flat array of 225 ints.
     */
    public int[] customPixels = new int[15 * 15];

    public static CrosshairConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public void setThickness(float val) {
        // Clamps to a floor of 0.5, so 0.2 is stored as 0.5; there is no ceiling.
        this.thickness = Math.max(0.5f, val);
    }

    public void setPixel(int x, int y, int val) {
        if (x >= 0 && x < 15 && y >= 0 && y < 15) customPixels[y * 15 + x] = val;
    }

    public int getPixel(int x, int y) {
        // x and y must each be in 0..14, as setPixel enforces; other values read a different cell
        // or throw ArrayIndexOutOfBoundsException.
        return customPixels[y * 15 + x];
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void load() {
        if (!FILE.exists()) {
            INSTANCE = new CrosshairConfig();
            // Only the directory is made here; the file is first written by save.
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, CrosshairConfig.class);
        } catch (Exception e) { INSTANCE = new CrosshairConfig(); }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new CrosshairConfig();
    }

    public void applyPreset(Preset preset) {
        // Only size, gap and scale come from the preset; thickness, color and showDot keep their
        // values.
        this.customMode = false;
        this.size = preset.size;
        this.gap = preset.gap;
        this.scale = preset.scale;
        this.save();
    }

    public void reset() {
        this.size = 5.0f;
        this.thickness = 1.0f;
        this.gap = 2.0f;
        this.scale = 1.0f;
        this.customMode = false;
        // All custom pixels go back to 0, while enabled, color and showDot are left as they are.
        this.customPixels = new int[15 * 15];
        this.save();
    }
}
