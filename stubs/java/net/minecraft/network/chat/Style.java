// Stand-in for Minecraft's Style: an optional text colour and font.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final @Nullable Integer color;
    private final @Nullable FontDescription font;

    private Style(@Nullable Integer color, @Nullable FontDescription font) {
        this.color = color;
        this.font = font;
    }

    public Style withColor(@Nullable ChatFormatting formatting) {
        return new Style(formatting != null ? formatting.getColor() : null, this.font);
    }

    public Style withFont(@Nullable FontDescription font) {
        return new Style(this.color, font);
    }

    /**
     * A colour sets the colour; RESET clears the style.
     */
    public Style applyFormat(ChatFormatting formatting) {
        // Any format other than RESET becomes just the colour that getColor gives for it. The game
        // instead sets flags such as bold or italic and keeps the colour.
        return formatting == ChatFormatting.RESET ? EMPTY : withColor(formatting);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style other && Objects.equals(this.color, other.color) && Objects.equals(this.font, other.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.color, this.font);
    }
}
