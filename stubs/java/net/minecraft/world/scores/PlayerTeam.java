// Stand-in for Minecraft's PlayerTeam: a team's colour as the mod reads it.
package net.minecraft.world.scores;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.Nullable;

public class PlayerTeam {
    private @Nullable TeamColor color;

    PlayerTeam() {
    }

    /** The name in the team's colour; a copy of the name when there is no team. */
    public static MutableComponent formatNameForTeam(@Nullable PlayerTeam team, Component name) {
        MutableComponent coloured = Component.empty().append(name);
        // Only the colour is applied here; Minecraft also wraps the name in the team's prefix and
        // suffix.
        if (team != null && team.color != null) {
            coloured.withStyle(team.color.formatting());
        }
        return coloured;
    }

    public Optional<TeamColor> getColor() {
        return Optional.ofNullable(this.color);
    }

    public void setColor(@Nullable TeamColor color) {
        this.color = color;
    }
}
