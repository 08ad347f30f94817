// Stand-in for Minecraft's resource reload: the stand-in loads nothing heavy, so progress advances one
// step a game tick until the reload is done.
package net.minecraft.server.packs.resources;

public class TickedReload implements ReloadInstance {
    private final int steps;
    private int done;

    public TickedReload(int steps) {
        this.steps = steps;
    }

    public void tick() {
        if (done < steps) done++;
    }

    @Override
    public float getActualProgress() {
        return (float) done / steps;
    }

    @Override
    public boolean isDone() {
        return done >= steps;
    }
}
