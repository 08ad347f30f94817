/*
 * Stores hand-item scaling for an overlay: a global scale per hand, per-item overrides keyed by a
 * string, and fire scale and offset values, all saved whole by Gson to feather/uhc_overlay.json.
 * getInstance loads lazily, and the scale helpers read itemScales, using 1.0 for items without an
 * entry.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class UHCOverlayConfig {
    private static UHCOverlayConfig INSTANCE;
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/uhc_overlay.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = false;

    public Map<String, Float> itemScales = new HashMap<>();

    public float globalFireScale = 1.0f;
    public float globalFireOffsetY = 0.0f;
    public float globalRightHandScale = 1.0f;
    public float globalLeftHandScale = 1.0f;

    public float getFinalScale(String itemPath, boolean isRight) {
        // isRight picks the right-hand global scale, otherwise the left-hand one.
        float globalScale = isRight ? globalRightHandScale : globalLeftHandScale;

        float individualScale = itemScales.getOrDefault(itemPath, 1.0f);

        // An item scaled 1.5 in the right hand with globalRightHandScale 2.0 gives 3.0; an item
        // with no entry gives just the global scale.
        return individualScale * globalScale;
    }

    public static UHCOverlayConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public float getScale(String itemName) {
        // Same lookup as getFinalScale, without the hand factor.
        return itemScales.getOrDefault(itemName, 1.0f);
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (!FILE.exists()) {
            INSTANCE = new UHCOverlayConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, UHCOverlayConfig.class);
        } catch (Exception e) {
            INSTANCE = new UHCOverlayConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new UHCOverlayConfig();
    }
}
