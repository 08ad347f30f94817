// Stand-in for Minecraft's DisplaySlot: where an objective is shown (the sidebar and the per-team sidebars).
package net.minecraft.world.scores;

public enum DisplaySlot {
    /**
     * Lacks Minecraft's LIST and BELOW_NAME slots.
     */
    SIDEBAR,
    TEAM_BLACK,
    TEAM_DARK_BLUE,
    TEAM_DARK_GREEN,
    TEAM_DARK_AQUA,
    TEAM_DARK_RED,
    TEAM_DARK_PURPLE,
    TEAM_GOLD,
    TEAM_GRAY,
    TEAM_DARK_GRAY,
    TEAM_BLUE,
    TEAM_GREEN,
    TEAM_AQUA,
    TEAM_RED,
    TEAM_LIGHT_PURPLE,
    TEAM_YELLOW,
    TEAM_WHITE
}
