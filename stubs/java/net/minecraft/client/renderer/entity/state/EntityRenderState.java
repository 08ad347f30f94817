// Stand-in for Minecraft's EntityRenderState: what one frame draws of an entity (position, light, name tag).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class EntityRenderState {
    public String entityType = "";
    public double x;
    public double y;
    public double z;
    public float boundingBoxHeight;
    public int lightCoords = 0xF000F0;
    public @Nullable Component nameTag;
}
