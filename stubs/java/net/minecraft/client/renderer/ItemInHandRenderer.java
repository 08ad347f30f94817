// Stand-in for Minecraft's ItemInHandRenderer: the first-person items, main hand on the right, offhand on the left.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemModelResolver itemModelResolver;
    private final ItemStackRenderState mainHandState = new ItemStackRenderState();
    private final ItemStackRenderState offHandState = new ItemStackRenderState();

    public ItemInHandRenderer(ItemModelResolver itemModelResolver) {
        this.itemModelResolver = itemModelResolver;
    }

    public void renderHandsWithItems(float partialTick, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int light) {
        // The main hand always goes on the right here, and there is no swing or equip animation,
        // unlike Minecraft, which swaps the sides for a left-handed main arm and animates both.
        renderItem(player, player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, 1.0F, this.mainHandState, poseStack, collector, light);
        renderItem(player, player.getOffhandItem(), ItemDisplayContext.FIRST_PERSON_LEFT_HAND, -1.0F, this.offHandState, poseStack, collector, light);
    }

    private void renderItem(LocalPlayer player, ItemStack stack, ItemDisplayContext displayContext, float side,
                            ItemStackRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        if (stack.isEmpty()) {
            return;
        }
        this.itemModelResolver.updateForTopItem(state, stack, displayContext, player.level(), player, player.getId());
        poseStack.pushPose();
        poseStack.translate(side * 0.56F, -0.52F, -0.72F);
        state.submit(poseStack, collector, light, LivingEntityRenderer.NO_OVERLAY, 0);
        poseStack.popPose();
    }
}
