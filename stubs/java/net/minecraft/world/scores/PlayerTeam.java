// Stand-in for Minecraft's PlayerTeam: a team's colour, prefix and suffix as the mod reads them.
package net.minecraft.world.scores;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.Nullable;

public class PlayerTeam {
    private final Scoreboard scoreboard;
    private final String name;
    private @Nullable TeamColor color;
    private Component playerPrefix = Component.empty();
    private Component playerSuffix = Component.empty();

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    /** The name with the team's prefix, colour and suffix; a copy of the name when there is no team. */
    public static MutableComponent formatNameForTeam(@Nullable PlayerTeam team, Component name) {
        return team == null ? Component.empty().append(name) : team.getFormattedName(name);
    }

    public MutableComponent getFormattedName(Component name) {
        MutableComponent coloured = Component.empty().append(name);
        if (this.color != null) {
            coloured.withStyle(this.color.formatting());
        }
        return Component.empty().append(this.playerPrefix).append(coloured).append(this.playerSuffix);
    }

    public Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    public String getName() {
        return this.name;
    }

    public Optional<TeamColor> getColor() {
        return Optional.ofNullable(this.color);
    }

    public void setColor(@Nullable TeamColor color) {
        this.color = color;
    }
}
