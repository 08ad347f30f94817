package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.Lorvovex.HyperClient.Util.ItemStateExtensions;
import org.spongepowered.asm.mixin.Mixin;

/**
 * Separate mixin to implement the interface into the class.
 */
@Mixin(ItemStackRenderState.class)
public class MixinItemStackRenderStateInternal implements ItemStateExtensions {

    /**
     * Empty until feather$setItemId is called. It selects the per-item hand scale.
     */
    private String feather$itemId = "";

    @Override
    public void feather$setItemId(String id) {
        this.feather$itemId = id;
    }

    @Override
    public String feather$getItemId() {
        return this.feather$itemId;
    }
}
