/*
 * Redraws the sidebar scoreboard from the client's world scoreboard. getVanillaObjective picks the
 * objective, getEntries turns its scores into sorted display rows, and render lays out a centred
 * title above left-aligned names and right-aligned scores. getWidth and getHeight each repeat the
 * objective lookup and measurement, so their sizes track the current scores; getHeight clamps to
 * 15 rows just as getEntries does. With no world, player or objective, render draws nothing and
 * the size falls back to 80 by 0.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.resources.Identifier;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.TeamColor;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class ScoreboardHud extends HudComponent {

    /**
     * Holds the formatted name, the formatted score and that score's pixel width, measured once
     * for right alignment.
     */
    private record DisplayEntry(Component name, Component score, int scoreWidth) {}

    public ScoreboardHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/scoreboard_icon.png"));
        this.id = "scoreboard";
        this.name = "Scoreboard";
        this.description = "Exact vanilla scoreboard implementation.";
    }

    /** Returns the team-colour sidebar objective if set, otherwise the regular sidebar objective */
    private Objective getVanillaObjective() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return null;

        Scoreboard sb = mc.level.getScoreboard();
        PlayerTeam team = sb.getPlayersTeam(mc.player.getScoreboardName());
        Objective teamObj = null;

        if (team != null) {
            Optional<TeamColor> color = team.getColor();
            // A team colour maps to that colour's own sidebar slot; if the team has no colour, or
            // the slot holds no objective, the plain sidebar slot is used.
            DisplaySlot slot = color.map(TeamColor::displaySlot).orElse(null);
            if (slot != null) teamObj = sb.getDisplayObjective(slot);
        }

        return teamObj != null ? teamObj : sb.getDisplayObjective(DisplaySlot.SIDEBAR);
    }

    /** Visible scores, highest first, at most 15 */
    private List<DisplayEntry> getEntries(Objective objective, Scoreboard scoreboard) {
        NumberFormat format = objective.numberFormatOrDefault(StyledFormat.SIDEBAR_DEFAULT);
        return scoreboard.listPlayerScores(objective).stream()
                .filter(score -> !score.isHidden())
                .sorted((a, b) -> Integer.compare(b.value(), a.value()))
                .limit(15)
                .map(score -> {
                    PlayerTeam team = scoreboard.getPlayersTeam(score.owner());
                    // The owner's name gets their team's formatting, if they are in a team.
                    Component formattedName = PlayerTeam.formatNameForTeam(team, score.ownerName());
                    // The objective's own number format wins, falling back to the sidebar default.
                    Component scoreComp = score.formatValue(format);
                    int scoreWidth = Minecraft.getInstance().font.width(scoreComp);
                    return new DisplayEntry(formattedName, scoreComp, scoreWidth);
                }).collect(Collectors.toList());
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        Objective objective = getVanillaObjective();
        if (objective == null) return;

        Minecraft mc = Minecraft.getInstance();
        Scoreboard sb = mc.level.getScoreboard();
        List<DisplayEntry> entries = getEntries(objective, sb);

        // --- Layout ---
        int spacerWidth = mc.font.width(": ");
        int maxInnerWidth = mc.font.width(objective.getDisplayName());

        for (DisplayEntry entry : entries) {
            int entryWidth = mc.font.width(entry.name) + (entry.scoreWidth > 0 ? spacerWidth + entry.scoreWidth : 0);
            maxInnerWidth = Math.max(maxInnerWidth, entryWidth);
        }

        // --- Render ---
        drawBackground(graphics, getWidth(), getHeight());

        // Title
        Component title = objective.getDisplayName();
        // White title centred across the full panel width, 2 pixels from the top.
        graphics.text(mc.font, title, getWidth() / 2 - mc.font.width(title) / 2, 2, -1, false);

        // Entries — each line is slotHeight(9) tall
        int y = 12; // title top(2) + font height(9) + gap(1)
        for (DisplayEntry e : entries) {
            // Name left-aligned
            graphics.text(mc.font, e.name, 2, y, -1, false);
            // Score right-aligned against the right edge of the panel interior
            graphics.text(mc.font, e.score, getWidth() - e.scoreWidth - 2, y, -1, false);
            y += 9; // slotHeight — must match getHeight() exactly
        }
    }

    @Override
    public int getWidth() {
        Objective obj = getVanillaObjective();
        if (obj == null) return 80;
        Minecraft mc = Minecraft.getInstance();
        List<DisplayEntry> entries = getEntries(obj, mc.level.getScoreboard());
        int spacerWidth = mc.font.width(": ");
        int biggest = mc.font.width(obj.getDisplayName());
        for (DisplayEntry e : entries) {
            int w = mc.font.width(e.name) + (e.scoreWidth > 0 ? spacerWidth + e.scoreWidth : 0);
            biggest = Math.max(biggest, w);
        }
        // A row is name width plus, only when the score has a nonzero width, the ": " spacer and
        // score width; the widest row or the title, plus 8, is the width.
        return biggest + 8; // 4px padding each side
    }

    @Override
    public int getHeight() {
        Objective obj = getVanillaObjective();
        if (obj == null) return 0;
        int count = (int) Minecraft.getInstance().level.getScoreboard().listPlayerScores(obj)
                .stream().filter(s -> !s.isHidden()).count();
        // top padding(2) + title(9) + gap(1) + entries(9 each) + bottom padding(2)
        return Math.min(count, 15) * 9 + 14;
    }
}
