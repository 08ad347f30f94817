// Stand-in for Minecraft's PlayerModelType: the wide (Steve) and slim (Alex) arm models.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    SLIM("slim"),
    WIDE("default");

    private final String id;

    PlayerModelType(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }
}
