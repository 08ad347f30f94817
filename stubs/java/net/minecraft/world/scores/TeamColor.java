// Stand-in for Minecraft's TeamColor: the 16 team colours, each with its chat formatting and team sidebar slot.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public enum TeamColor {
    BLACK(ChatFormatting.BLACK, DisplaySlot.TEAM_BLACK),
    DARK_BLUE(ChatFormatting.DARK_BLUE, DisplaySlot.TEAM_DARK_BLUE),
    DARK_GREEN(ChatFormatting.DARK_GREEN, DisplaySlot.TEAM_DARK_GREEN),
    DARK_AQUA(ChatFormatting.DARK_AQUA, DisplaySlot.TEAM_DARK_AQUA),
    DARK_RED(ChatFormatting.DARK_RED, DisplaySlot.TEAM_DARK_RED),
    DARK_PURPLE(ChatFormatting.DARK_PURPLE, DisplaySlot.TEAM_DARK_PURPLE),
    GOLD(ChatFormatting.GOLD, DisplaySlot.TEAM_GOLD),
    GRAY(ChatFormatting.GRAY, DisplaySlot.TEAM_GRAY),
    DARK_GRAY(ChatFormatting.DARK_GRAY, DisplaySlot.TEAM_DARK_GRAY),
    BLUE(ChatFormatting.BLUE, DisplaySlot.TEAM_BLUE),
    GREEN(ChatFormatting.GREEN, DisplaySlot.TEAM_GREEN),
    AQUA(ChatFormatting.AQUA, DisplaySlot.TEAM_AQUA),
    RED(ChatFormatting.RED, DisplaySlot.TEAM_RED),
    LIGHT_PURPLE(ChatFormatting.LIGHT_PURPLE, DisplaySlot.TEAM_LIGHT_PURPLE),
    YELLOW(ChatFormatting.YELLOW, DisplaySlot.TEAM_YELLOW),
    WHITE(ChatFormatting.WHITE, DisplaySlot.TEAM_WHITE);

    private final ChatFormatting formatting;
    private final DisplaySlot displaySlot;

    TeamColor(ChatFormatting formatting, DisplaySlot displaySlot) {
        this.formatting = formatting;
        this.displaySlot = displaySlot;
    }

    public ChatFormatting formatting() {
        return this.formatting;
    }

    public DisplaySlot displaySlot() {
        return this.displaySlot;
    }
}
