/*
 * Stores the skin, cape and account switcher options in one lazily created shared instance, kept
 * as pretty-printed Gson JSON in the game directory. getInstance loads on first use and returns
 * that same object afterwards. Callers edit the public fields and must call save to keep them.
 * Gson builds the object through its no-argument constructor, so keys missing from the file keep
 * their declared defaults.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

/**
 * Custom skin, cape and account switcher settings, stored as JSON under feather/skin.json. The
 * loaded textures themselves live in SkinHandler.
 */
public class SkinConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/skin.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static SkinConfig INSTANCE;

    public boolean skinEnabled = false;
    /**
     * A URL or a local file path, depending on sourceType; null until a skin is chosen.
     */
    public String currentSkinSource = null;
    /**
     * "URL" or "FILE".
     */
    public String sourceType = "URL";

    public boolean capeEnabled = false;
    /**
     * Never null: an empty string means no cape URL.
     */
    public String capeUrl = "";

    public boolean accountSwitcherEnabled = false;
    public String savedUsername = "";

    /**
     * The first call loads from disk; later calls return the same object.
     */
    public static SkinConfig getInstance() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    /**
     * Every save rewrites the full file with all three feature groups, so there is no partial
     * update; write errors are only printed.
     */
    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared instance, so references taken earlier from getInstance keep pointing at
     * the old object.
     */
    public static void load() {
        // A missing file gives defaults and creates the folder so a later save can write into it.
        if (!FILE.exists()) {
            INSTANCE = new SkinConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, SkinConfig.class);
        } catch (Exception e) {
            INSTANCE = new SkinConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new SkinConfig();
    }
}
