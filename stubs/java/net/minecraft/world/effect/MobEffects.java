// Stand-in for Minecraft's MobEffects: a few vanilla status effects, registered by id.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed", true, 0x33EBFF);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", false, 0x8BAFE0);
    public static final Holder<MobEffect> HASTE = register("haste", true, 0xD9C043);
    public static final Holder<MobEffect> STRENGTH = register("strength", true, 0xFFC700);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", true, 0xCD5CAB);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", true, 0x9146F0);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", true, 0xFF9900);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", true, 0xC2FF66);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", true, 0xF6F6F6);
    public static final Holder<MobEffect> POISON = register("poison", false, 0x87A363);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", true, 0x2552A5);

    private MobEffects() {
    }

    /** Loads this class, which registers every effect above. */
    public static void bootstrap() {
    }

    private static Holder<MobEffect> register(String path, boolean beneficial, int color) {
        return BuiltInRegistries.MOB_EFFECT.registerForHolder(Identifier.withDefaultNamespace(path), new MobEffect(beneficial, color));
    }
}
