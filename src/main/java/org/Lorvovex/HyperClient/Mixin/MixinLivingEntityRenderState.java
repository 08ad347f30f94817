package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.Lorvovex.HyperClient.Util.ILivingEntityRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds a hurt flag to each render state, false by default, reached through
 * ILivingEntityRenderState.
 */
@Mixin(LivingEntityRenderState.class)
public class MixinLivingEntityRenderState implements ILivingEntityRenderState {

    @Unique
    private boolean feather$isHurt = false;

    @Override
    public boolean feather$isHurt() {
        return feather$isHurt;
    }

    @Override
    public void feather$setHurt(boolean value) {
        this.feather$isHurt = value;
    }
}
