// Stand-in for Minecraft's Overlay: drawn over everything else (e.g. the loading overlay).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;

public abstract class Overlay implements Renderable {
    public void tick() {
    }
}
