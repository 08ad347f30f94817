/*
 * Holds the scroll key bindings and an on/off switch in one lazily created shared instance, backed
 * by a pretty-printed Gson JSON file. Unlike the plain settings classes, its mutators save at
 * once, so each setEnabled, setKey or removeKey call rewrites the file. getInstance loads on first
 * use, and load replaces the shared instance as a whole.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Scroll key bindings, stored as JSON under feather/scroll_keys.json. Slots are "scroll_up" and
 * "scroll_down"; each maps to a GLFW key code.
 */
public class ScrollKeybindConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/scroll_keys.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ScrollKeybindConfig INSTANCE;

    public boolean enabled = false;

    /**
     * A slot without an entry is unbound.
     */
    private Map<String, Integer> keys = new HashMap<>();

    /**
     * The first call loads from disk; later calls return the same object.
     */
    public static ScrollKeybindConfig getInstance() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        save();
    }

    /**
     * The bound key code, or -1 when the slot is unbound.
     */
    public int getKey(String slot) {
        // Example: with scroll_up bound to 70 and nothing stored for scroll_down,
        // getKey("scroll_up") gives 70 and getKey("scroll_down") gives -1.
        Integer key = keys.get(slot);
        return key != null ? key : -1;
    }

    public void setKey(String slot, int key) {
        // put replaces any code already bound to the slot, so each slot holds at most one key.
        keys.put(slot, key);
        save();
    }

    public void removeKey(String slot) {
        keys.remove(slot);
        save();
    }

    /**
     * Writes enabled and the whole map. Failures are printed and otherwise ignored, so a setter
     * that saves does not throw when the write fails.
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
            INSTANCE = new ScrollKeybindConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, ScrollKeybindConfig.class);
        } catch (Exception e) {
            INSTANCE = new ScrollKeybindConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new ScrollKeybindConfig();
    }
}
