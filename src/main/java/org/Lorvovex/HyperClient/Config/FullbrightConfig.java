/*
 * Persists the fullbright toggle and brightness level as one lazily loaded instance that Gson
 * writes whole to feather/fullbright.json; getInstance loads on first use, and a missing,
 * unreadable or empty file gives the defaults, with the feather directory created so a later save
 * can write.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

public class FullbrightConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/fullbright.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static FullbrightConfig INSTANCE;

    public boolean enabled = false;

    /**
     * Held as a double and written to the file as it is; this class puts no range on it.
     */
    public double brightnessLevel = 1200.0;

    public static FullbrightConfig getInstance() {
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

    public static void load() {
        if (!FILE.exists()) {
            INSTANCE = new FullbrightConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, FullbrightConfig.class);
        } catch (Exception e) {
            INSTANCE = new FullbrightConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new FullbrightConfig();
    }
}
