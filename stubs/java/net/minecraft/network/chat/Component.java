// Stand-in for Minecraft's Component: literal or translatable text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /**
     * The plain text of this component and its siblings, in order.
     */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /**
     * Without a language table the key itself is the text.
     */
    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }
}
