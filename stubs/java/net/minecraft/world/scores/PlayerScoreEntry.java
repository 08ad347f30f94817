// Stand-in for Minecraft's PlayerScoreEntry: one score holder's value in an objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.numbers.NumberFormat;

import org.jetbrains.annotations.Nullable;

public record PlayerScoreEntry(String owner, int value, @Nullable Component display, @Nullable NumberFormat numberFormatOverride) {
    /** Holders whose name starts with '#' are not shown. */
    public boolean isHidden() {
        return this.owner.startsWith("#");
    }

    public Component ownerName() {
        return this.display != null ? this.display : Component.literal(this.owner);
    }

    public MutableComponent formatValue(NumberFormat defaultFormat) {
        return (this.numberFormatOverride != null ? this.numberFormatOverride : defaultFormat).format(this.value);
    }
}
