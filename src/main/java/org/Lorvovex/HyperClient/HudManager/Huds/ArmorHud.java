/*
 * Draws the four worn armor pieces, from head to feet, as icons in a column with their remaining
 * durability beside each one. shouldShowBackground reports whether any of the four slots holds an
 * item. render draws the background and then one 18-pixel row per slot. Empty slots show a faint
 * dash instead of an icon.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class ArmorHud extends HudComponent {
    public ArmorHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/armor_icon.png"));
        this.id = "armor_hud";
        this.name = "Armor HUD";
        this.description = "Displays remaining hits for equipped armor.";
    }

    /**
     * Returns false when there is no player, and also when all four slots are empty.
     */
    @Override
    protected boolean shouldShowBackground() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;

        // Loop through the slots to check if any contain an item
        return Arrays.stream(new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
                .anyMatch(slot -> !mc.player.getItemBySlot(slot).isEmpty());
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        drawBackground(graphics, getWidth(), getHeight());

        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        int yOffset = 0;

        for (EquipmentSlot slot : slots) {
            ItemStack stack = mc.player.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                graphics.fakeItem(stack, 0, yOffset);

                // Remaining hits are max damage minus damage taken. For example, 250 - 230 = 20.
                int remainingHits = stack.getMaxDamage() - stack.getDamageValue();
                int maxHits = stack.getMaxDamage();

                // Turns red when 10% durability or less remains
                int displayColor = getActiveColor();

                // 20 / 250 = 0.08, which is at or below 0.10, so that row turns red. The
                // isDamageableItem check comes first, so items with no durability never reach the
                // division. Rainbow mode keeps its own color.
                if (!rainbowMode && stack.isDamageableItem() && ((float) remainingHits / maxHits) <= 0.10f) {
                    displayColor = 0xFFFF3333; // Red
                }

                // If it cannot be damaged, display an Infinity symbol.
                String text = stack.isDamageableItem() ? remainingHits + "" : "∞";

                graphics.text(mc.font, text, 20, yOffset + 4, displayColor, false);
            } else {
                // Show a dim dash for empty slots
                graphics.text(mc.font, "-", 25, yOffset + 4, 0x40FFFFFF, false);
            }
            // Rows start at y = 0, 18, 36 and 54, one per slot.
            yOffset += 18;
        }
    }

    @Override public int getWidth() { return 60; }
    @Override public int getHeight() { return 70; }
}
