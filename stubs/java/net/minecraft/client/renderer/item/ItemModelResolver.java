// Stand-in for Minecraft's ItemModelResolver: fills an ItemStackRenderState with the stack's item model.
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext,
                                 @Nullable Level level, @Nullable LivingEntity owner, int seed) {
        state.clear();
        if (stack.isEmpty()) {
            return;
        }
        state.displayContext = displayContext;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // The stub takes the item's registry id as the model and ignores level, owner and seed.
        // The game resolves the model from the stack's item model component instead.
        state.setModel(id == null ? "" : id.toString());
    }
}
