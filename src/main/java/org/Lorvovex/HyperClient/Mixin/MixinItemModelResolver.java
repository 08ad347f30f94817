/*
 * Hooks the start of ItemModelResolver.updateForTopItem and stamps the render state with the
 * registry key of the item being resolved, through the ItemStateExtensions interface the state is
 * cast to. Because it runs at HEAD, the id is set before the state is filled. Each call overwrites
 * the previous id, so a state that is updated again takes the new item's id.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.Lorvovex.HyperClient.Util.ItemStateExtensions;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells each filled render state which item it shows, e.g. "minecraft:shield", for the per-item
 * hand scale.
 */
@Mixin(ItemModelResolver.class)
public class MixinItemModelResolver {

    @Inject(method = "updateForTopItem", at = @At("HEAD"))
    private void feather$setItemId(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity owner, int seed, CallbackInfo ci) {
        ((ItemStateExtensions) state).feather$setItemId(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }
}
