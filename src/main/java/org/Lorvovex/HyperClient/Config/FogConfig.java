/*
 * Stores fog settings as one lazily loaded instance that Gson writes whole to feather/fog.json
 * under the game directory; getInstance loads on first use, changes reach disk only through save,
 * and a missing, unreadable or empty file yields the defaults.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

public class FogConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/fog.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static FogConfig INSTANCE;

    public float fogIntensity = 1.0f;
    public boolean enabled = false;
    /**
     * Packed ARGB; the default is opaque white.
     */
    public int color = 0xFFFFFFFF;

    public static FogConfig getInstance() {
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
        // With no file yet, the feather directory is created so a later save can write; nothing is
        // written now.
        if (!FILE.exists()) {
            INSTANCE = new FogConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, FogConfig.class);
        } catch (Exception e) {
            INSTANCE = new FogConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new FogConfig();
    }
}
