// Stand-in for Minecraft's key mapping: a named key whose presses are counted and whose state is held.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final InputConstants.Key key;
    private final Category category;
    private boolean isDown;
    private int clickCount;

    public record Category(Identifier id) {
        public static final List<Category> CATEGORIES = new ArrayList<>();
        public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));
        public static final Category GAMEPLAY = register(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MISC = register(Identifier.withDefaultNamespace("misc"));

        public static Category register(Identifier id) {
            Category category = new Category(id);
            CATEGORIES.add(category);
            return category;
        }
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.add(this);
    }

    /** Key presses and releases from the keyboard or mouse handler. */
    public static void set(InputConstants.Key key, boolean down) {
        // Every mapping bound to the key is updated, matched by identity, and a press is counted
        // right here, whereas Minecraft's map holds one mapping per key and counts clicks in a
        // separate call.
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.isDown = down;
                if (down) mapping.clickCount++;
            }
        }
    }

    public boolean isDown() {
        return isDown;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
