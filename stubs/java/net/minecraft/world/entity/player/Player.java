// Stand-in for Minecraft's Player: a named living entity with an inventory and abilities.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();

    public Player(Level level, GameProfile gameProfile) {
        super("player", level, 0.6F, 1.8F);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    @Override
    public Component getName() {
        return Component.literal(this.gameProfile.name());
    }

    @Override
    public String getScoreboardName() {
        return this.gameProfile.name();
    }

    @Override
    public float getEyeHeight() {
        // Always the standing value, while in Minecraft a crouching, swimming or sleeping player's
        // eyes sit lower.
        return 1.62F;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            this.inventory.setItem(this.inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }
}
