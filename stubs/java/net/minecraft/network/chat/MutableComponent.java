// Stand-in for Minecraft's MutableComponent: a Component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private final @Nullable String text;
    private final @Nullable String translationKey;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String translationKey) {
        this.text = text;
        this.translationKey = translationKey;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(this.text != null ? this.text : this.translationKey);
        for (Component sibling : this.siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    @Override
    public Style getStyle() {
        return this.style;
    }

    @Override
    public List<Component> getSiblings() {
        return this.siblings;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return setStyle(this.style.applyFormat(formatting));
    }

    public MutableComponent append(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent other && Objects.equals(this.text, other.text)
                && Objects.equals(this.translationKey, other.translationKey) && this.style.equals(other.style)
                && this.siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.text, this.translationKey, this.style, this.siblings);
    }

    @Override
    public String toString() {
        // Gives the plain text, unlike Minecraft, whose toString prints the contents, siblings and
        // style for debugging.
        return getString();
    }
}
