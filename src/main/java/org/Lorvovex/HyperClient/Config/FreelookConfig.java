/*
 * Keeps free-look settings in static fields and persists them to config/freelook.json through a
 * ConfigData snapshot. init must run before save or load, since it sets configFile; it then loads,
 * and a missing file is written from the current values.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.client.Minecraft;

public class FreelookConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File configFile;

    public static float sensitivity = 1.0f;
    public static boolean toggleMode = false;
    public static boolean orbitEnabled = true;

    public static void init() {
        configFile = new File(Minecraft.getInstance().gameDirectory, "config/freelook.json");
        load();
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(new ConfigData(), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (!configFile.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(configFile)) {
            // Gson builds ConfigData with its no-arg constructor, whose initialisers copy the
            // current statics, so keys absent from the file keep their present values.
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            if (data != null) {
                sensitivity = data.sensitivity;
                toggleMode = data.toggleMode;
                orbitEnabled = data.orbitEnabled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ConfigData {
        float sensitivity = FreelookConfig.sensitivity;
        boolean toggleMode = FreelookConfig.toggleMode;
        boolean orbitEnabled = FreelookConfig.orbitEnabled;
    }

    public static void setSensitivityFromSlider(double val) {
        // Maps a 0..1 slider onto 0.5..2.5: 0.25 gives 0.5 + 0.5 = 1.0, and getSliderValue turns
        // 1.0 back into 0.25.
        FreelookConfig.sensitivity = (float) (0.5 + (val * 2.0));
    }

    public static double getSliderValue() {
        return (FreelookConfig.sensitivity - 0.5) / 2.0;
    }
}
