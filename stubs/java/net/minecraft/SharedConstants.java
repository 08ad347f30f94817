// Stand-in for Minecraft's version constants.
package net.minecraft;

public final class SharedConstants {
    public record Version(String name) {}

    /**
     * The name is always this fixed string, not the game's release name.
     */
    private static final Version CURRENT = new Version("stand-in");

    private SharedConstants() {}

    public static Version getCurrentVersion() {
        return CURRENT;
    }
}
