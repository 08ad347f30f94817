// Stand-in for Minecraft's FormattedCharSequence: one run of text with its style (e.g. a wrapped line).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/**
 * A plain record holding one string with a single style, unlike Minecraft, where this is an
 * interface that feeds styled characters to a sink.
 */
public record FormattedCharSequence(String text, Style style) {
    public static final FormattedCharSequence EMPTY = new FormattedCharSequence("", Style.EMPTY);

    public static FormattedCharSequence forward(String text, Style style) {
        return new FormattedCharSequence(text, style);
    }
}
