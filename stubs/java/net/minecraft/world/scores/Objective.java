// Stand-in for Minecraft's Objective: a named score objective with its display name and number format.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

import org.jetbrains.annotations.Nullable;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    /**
     * Nothing here changes this after construction, unlike Minecraft's Objective, whose setters
     * for display name and number format notify the scoreboard.
     */
    private Component displayName;
    private @Nullable NumberFormat numberFormat;

    public Objective(Scoreboard scoreboard, String name, Component displayName, @Nullable NumberFormat numberFormat) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
        this.numberFormat = numberFormat;
    }

    public Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    public String getName() {
        return this.name;
    }

    public Component getDisplayName() {
        return this.displayName;
    }

    public @Nullable NumberFormat numberFormat() {
        return this.numberFormat;
    }

    public NumberFormat numberFormatOrDefault(NumberFormat defaultFormat) {
        return this.numberFormat != null ? this.numberFormat : defaultFormat;
    }
}
