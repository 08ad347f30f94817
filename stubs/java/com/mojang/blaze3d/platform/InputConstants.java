// Stand-in for Blaze3D's input constants: keys by type and GLFW code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Minecraft shows translated key names, but this stub shows the GLFW key name in upper case, or
 * "Key" or "Button" plus the code.
 */
public final class InputConstants {
    private InputConstants() {}

    public enum Type {
        KEYSYM, SCANCODE, MOUSE, KEYBOARD;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(this, c));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public Component getDisplayName() {
            String name = type == Type.MOUSE ? null : GLFW.glfwGetKeyName(value, 0);
            if (name != null) return Component.literal(name.toUpperCase());
            return Component.literal((type == Type.MOUSE ? "Button " : "Key ") + value);
        }
    }
}
