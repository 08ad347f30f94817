// Stand-in for Minecraft's LivingEntityRenderState: body and head rotation and the red hurt overlay.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float xRot;
    public boolean hasRedOverlay;
    public boolean isUpsideDown;
}
