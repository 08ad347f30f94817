/*
 * Shows the held main-hand item's name together with either its stack count or its remaining
 * durability. getText builds the string, which render draws and getWidth measures.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class ItemUpdateHud extends HudComponent {
    public ItemUpdateHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/itemupdate_icon.png"));
        this.id = "itemupdate";
        this.name = "Item Info";
        this.description = "Displays your held item name, count, and durability.";
    }

    private String getText() {
        LocalPlayer player = Minecraft.getInstance().player;
        // A missing player and an empty hand both give "Item: None".
        if (player == null) return "Item: None";
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return "Item: None";

        String name = stack.getHoverName().getString();
        // Non-damageable items show their count, for example "x16".
        String info = "x" + stack.getCount();

        if (stack.isDamageableItem()) {
            // Damageable items show their durability instead of their count. A max of 250 with 10
            // damage gives "240/250".
            int dur = stack.getMaxDamage() - stack.getDamageValue();
            info = dur + "/" + stack.getMaxDamage();
        }
        return name + " [" + info + "]";
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, getText(), 0, 0, getActiveColor(), false);
    }

    /**
     * The width is measured from a freshly built string, so it changes as the item or durability
     * changes.
     */
    @Override public int getWidth() { return Minecraft.getInstance().font.width(getText()); }
    @Override public int getHeight() { return 8; }
}
