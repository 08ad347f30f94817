// Stand-in for Minecraft's BuiltInRegistries: the item and mob effect registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    static {
        // Loading this class fills both registries, with no separate bootstrap step as in
        // Minecraft.
        Items.bootstrap();
        MobEffects.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
