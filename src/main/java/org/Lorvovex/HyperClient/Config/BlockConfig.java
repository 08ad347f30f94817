/*
 * Keeps the Blocks Modifier switches in one lazily created shared instance, read from and written
 * to a pretty-printed JSON file in the game directory with Gson. getInstance calls load only the
 * first time. load replaces the shared instance, so calling it again drops any unsaved changes.
 * Changes made through the public fields reach disk only when save is called.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

/**
 * Blocks Modifier settings, created lazily and stored as JSON under feather/blocks.json. The
 * sub-options only take effect while enabled is true.
 */
public class BlockConfig {
    /**
     * Resolved once, when the class is first used, so Minecraft must already have an instance by
     * then.
     */
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/blocks.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static BlockConfig INSTANCE;

    public boolean enabled = false;
    public boolean clearWater = false;
    public boolean fullGrass = false;

    /**
     * The first call loads from disk; later calls return the same object.
     */
    public static BlockConfig getInstance() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    /**
     * Overwrites the whole file with every field of this object; a write error is printed, and the
     * values in memory stay as they are.
     */
    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        // A missing file gives defaults and creates the folder so a later save can write into it.
        if (!FILE.exists()) {
            INSTANCE = new BlockConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, BlockConfig.class);
        } catch (Exception e) {
            INSTANCE = new BlockConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new BlockConfig();
    }
}
