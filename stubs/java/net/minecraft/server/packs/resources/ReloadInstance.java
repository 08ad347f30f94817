// Stand-in for Minecraft's resource reload progress.
package net.minecraft.server.packs.resources;

public interface ReloadInstance {
    float getActualProgress();

    boolean isDone();
}
