// Stand-in for Minecraft's LivingEntity: health, hurt animation, equipment and status effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = 20.0F;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public float yBodyRot;
    public float yBodyRotO;

    public LivingEntity(String typeName, Level level) {
        super(typeName, level);
    }

    public LivingEntity(String typeName, Level level, float width, float height) {
        super(typeName, level, width, height);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return this.activeEffects.values();
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect);
    }

    public void addEffect(MobEffectInstance instance) {
        // Replaces any instance of the same effect, while Minecraft merges the new one into the
        // existing one, keeping the stronger or longer.
        this.activeEffects.put(instance.getEffect(), instance);
    }

    public void removeEffect(Holder<MobEffect> effect) {
        this.activeEffects.remove(effect);
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        // Fixed here, while Minecraft reads it from the max health attribute.
        return 20.0F;
    }

    public boolean isDeadOrDying() {
        return this.health <= 0.0F;
    }

    /** Takes damage: health drops and the hurt animation (10 ticks) starts. */
    public void hurt(float amount) {
        // Takes the full amount, while Minecraft's version needs a damage source and first applies
        // invulnerability time, armour and resistance.
        setHealth(this.health - amount);
        this.hurtDuration = 10;
        this.hurtTime = this.hurtDuration;
    }

    @Override
    public void tick() {
        this.yBodyRotO = this.yBodyRot;
        super.tick();
        this.yBodyRot = getYRot();
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (isDeadOrDying()) {
            this.deathTime++;
        }
        Iterator<MobEffectInstance> effects = this.activeEffects.values().iterator();
        while (effects.hasNext()) {
            if (!effects.next().tick()) {
                effects.remove();
            }
        }
    }
}
