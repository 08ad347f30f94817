// Stand-in for Minecraft's Font: measures with a fixed plain metric (6 px per character, lines 9 px high).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    /**
     * Wraps at spaces so that each line is at most maxWidth wide; a word wider than that is cut.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        // Every line gets only the root component's style here, while the game's splitter keeps
        // the style of each part of the text.
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.codePointCount(0, rest.length()) > maxChars) {
                int cut = rest.offsetByCodePoints(0, maxChars);
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0) {
                    lines.add(FormattedCharSequence.forward(rest.substring(0, space), text.getStyle()));
                    rest = rest.substring(space + 1);
                } else {
                    lines.add(FormattedCharSequence.forward(rest.substring(0, cut), text.getStyle()));
                    rest = rest.substring(cut);
                }
            }
            lines.add(FormattedCharSequence.forward(rest, text.getStyle()));
        }
        return lines;
    }
}
