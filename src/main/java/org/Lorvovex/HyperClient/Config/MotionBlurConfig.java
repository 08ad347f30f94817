package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;

/**
 * Motion blur settings, stored as JSON under feather/motionblur.json.
 */
public class MotionBlurConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/motionblur.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static MotionBlurConfig INSTANCE;

    public boolean enabled = false;

    public int blurAmount = 5;

    public static MotionBlurConfig getInstance() {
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
     * Does nothing while blur is disabled.
     */
    public void updateBlur() {
        if (!this.enabled) return;

        // The cast avoids integer division; blurAmount 5 gives 0.5 and 10 gives 0.0.
        float factor = 1.0f - ((float) this.blurAmount / 10.0f);
    }

    public static void load() {
        // A missing file yields defaults; nothing is written until save is called.
        if (!FILE.exists()) {
            INSTANCE = new MotionBlurConfig();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, MotionBlurConfig.class);
        } catch (Exception e) {
            INSTANCE = new MotionBlurConfig();
        }
    }
}
