/*
 * Keeps the general client settings (logo, zoom, title and pause screen choices) in static fields
 * and mirrors them to feather.json in the loader's config directory. load lays values from the
 * file over the current fields, or writes the current values out when the file is missing; save
 * rebuilds the JSON key by key. The single instance exists only to reach getLogoIdentifier, which
 * reads the same static path.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

public class FeatherConfig {
    public static boolean showLogo = true;
    public static String logoTexturePath = "feather_legacy:textures/gui/logo_white.png";
    public static float zoomIntensity = 100.0f;
    public static float zoomDuration = 0.150f;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "feather.json");
    public static boolean useFeatherTitleScreen = true;
    public static boolean useFeatherPauseScreen = false;
    private static final FeatherConfig INSTANCE = new FeatherConfig();
    public static FeatherConfig getInstance() {
        return INSTANCE;
    }

    public static void load() {
        // A first run writes the defaults, so the file then holds all six keys.
        if (!FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(FILE)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            // Each key is applied only if present, so a file lacking a key keeps the current value
            // for it.
            if (json.has("showLogo")) showLogo = json.get("showLogo").getAsBoolean();

            if (json.has("logoTexturePath")) logoTexturePath = json.get("logoTexturePath").getAsString();

            if (json.has("zoomIntensity")) zoomIntensity = json.get("zoomIntensity").getAsFloat();

            if (json.has("zoomDuration")) zoomDuration = json.get("zoomDuration").getAsFloat();

            if (json.has("useFeatherTitleScreen")) {
                useFeatherTitleScreen = json.get("useFeatherTitleScreen").getAsBoolean();
            }

            if (json.has("useFeatherPauseScreen")) {
                useFeatherPauseScreen = json.get("useFeatherPauseScreen").getAsBoolean();
            }

        } catch (Exception e) {
            // Values read before the failure stay applied: if zoomIntensity holds a non-numeric
            // string, showLogo and logoTexturePath are already set from the file and the later
            // fields keep their values. A root that is not a JSON object fails before any field
            // changes.
            System.err.println("[Feather] Failed to load config! Using defaults.");
            e.printStackTrace();
        }
    }

    public Identifier getLogoIdentifier() {
        // A null or empty path falls back to the built-in white logo, the same as the field's
        // default.
        if (logoTexturePath == null || logoTexturePath.isEmpty()) {
            return Identifier.parse("feather_legacy:textures/gui/logo_white.png");
        }
        return Identifier.parse(logoTexturePath);
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            // Keys match the ones load checks, so a save followed by a load round-trips all six
            // settings.
            JsonObject json = new JsonObject();

            json.addProperty("showLogo", showLogo);
            json.addProperty("logoTexturePath", logoTexturePath);
            json.addProperty("zoomIntensity", zoomIntensity);
            json.addProperty("zoomDuration", zoomDuration);
            json.addProperty("useFeatherTitleScreen", useFeatherTitleScreen);
            json.addProperty("useFeatherPauseScreen", useFeatherPauseScreen);
            GSON.toJson(json, writer);
        } catch (Exception e) {
            System.err.println("[Feather] Failed to save config!");
            e.printStackTrace();
        }
    }
}
