/*
 * Holds the Time Changer switch and the held time of day in one lazily created shared instance,
 * kept as pretty-printed Gson JSON. getInstance loads on first use. Callers set the public fields
 * and call save to keep them, and a later load replaces the instance. The default fixedTime of
 * 6000 is a quarter of the 24000-tick day.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

/**
 * Time Changer settings, created lazily and stored as JSON under feather/time.json.
 */
public class TimeConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/time.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static TimeConfig INSTANCE;

    public boolean enabled = false;

    /**
     * Time of day in ticks that the level is held at while enabled; a day is 24000 ticks.
     */
    public long fixedTime = 6000L;

    /**
     * The first call loads from disk; later calls return the same object.
     */
    public static TimeConfig getInstance() {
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
     * Any read or parse failure falls back to defaults without a message, so a damaged file is
     * overwritten by the next save.
     */
    public static void load() {
        // A missing file gives defaults and creates the folder so a later save can write into it.
        if (!FILE.exists()) {
            INSTANCE = new TimeConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, TimeConfig.class);
        } catch (Exception e) {
            INSTANCE = new TimeConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new TimeConfig();
    }
}
