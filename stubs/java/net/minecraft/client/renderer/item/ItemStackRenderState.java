// Stand-in for Minecraft's ItemStackRenderState: the resolved item model for one display, submitted with a pose.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
    public ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private String modelId = "";
    /**
     * The stub keeps one model id, where the game keeps a list of model layers.
     */
    private boolean empty = true;

    public void clear() {
        this.displayContext = ItemDisplayContext.NONE;
        this.modelId = "";
        this.empty = true;
    }

    public void setModel(String modelId) {
        this.modelId = modelId;
        this.empty = false;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outline) {
        if (!this.empty) {
            collector.submitItem(poseStack, this.displayContext, this.modelId, light, overlay, outline);
        }
    }
}
