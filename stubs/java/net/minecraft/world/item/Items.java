// Stand-in for Minecraft's Items: a handful of vanilla items, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STONE = register("stone", new Item.Properties());
    public static final Item ARROW = register("arrow", new Item.Properties());
    public static final Item SHIELD = register("shield", new Item.Properties().durability(336));
    public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().durability(250));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item.Properties().durability(363));

    private Items() {
    }

    /** Loads this class, which registers every item above. */
    public static void bootstrap() {
    }

    private static Item register(String path, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), new Item(properties));
    }
}
