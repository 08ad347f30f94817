// Stand-in for Minecraft's Scoreboard: objectives, display slots, scores and the players' teams.
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

import org.jetbrains.annotations.Nullable;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Objective> displayObjectives = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, Map<String, PlayerScoreEntry>> scores = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public Objective addObjective(String name, Component displayName, @Nullable NumberFormat numberFormat) {
        if (this.objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        Objective objective = new Objective(this, name, displayName, numberFormat);
        this.objectives.put(name, objective);
        this.scores.put(objective, new LinkedHashMap<>());
        return objective;
    }

    public void setDisplayObjective(DisplaySlot slot, @Nullable Objective objective) {
        if (objective == null) {
            this.displayObjectives.remove(slot);
        } else {
            this.displayObjectives.put(slot, objective);
        }
    }

    public @Nullable Objective getDisplayObjective(DisplaySlot slot) {
        return this.displayObjectives.get(slot);
    }

    public void setScore(String owner, Objective objective, int value) {
        setScore(owner, objective, value, null, null);
    }

    public void setScore(String owner, Objective objective, int value, @Nullable Component display, @Nullable NumberFormat numberFormat) {
        this.scores.get(objective).put(owner, new PlayerScoreEntry(owner, value, display, numberFormat));
    }

    /** The scores in the objective, in the order they were first set. */
    public Collection<PlayerScoreEntry> listPlayerScores(Objective objective) {
        Map<String, PlayerScoreEntry> entries = this.scores.get(objective);
        return entries == null ? List.of() : new ArrayList<>(entries.values());
    }

    public PlayerTeam addPlayerTeam(String name) {
        // Ignores the name and records no team, unlike Minecraft, which stores the team under that
        // name and throws when the name is taken.
        return new PlayerTeam();
    }

    /** Puts the player on the team, leaving the team it was on. */
    public void addPlayerToTeam(String player, PlayerTeam team) {
        this.teamsByPlayer.put(player, team);
    }

    public @Nullable PlayerTeam getPlayersTeam(String player) {
        return this.teamsByPlayer.get(player);
    }
}
