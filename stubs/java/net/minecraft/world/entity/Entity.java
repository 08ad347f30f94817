// Stand-in for Minecraft's Entity: position, rotation, motion, fire and name of a thing in the level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.jetbrains.annotations.Nullable;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final String typeName;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float width;
    private float height;
    private int remainingFireTicks;
    private @Nullable Component customName;
    private boolean removed;

    public Entity(String typeName, Level level) {
        this(typeName, level, 0.6F, 1.8F);
    }

    public Entity(String typeName, Level level, float width, float height) {
        this.typeName = typeName;
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public Level level() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public Vec3 position() {
        return new Vec3(this.x, this.y, this.z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the entity there without interpolating from the old position. */
    public void snapTo(double x, double y, double z) {
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
    }

    public double getX(float partialTick) {
        return Mth.lerp(partialTick, this.xo, this.x);
    }

    public double getY(float partialTick) {
        return Mth.lerp(partialTick, this.yo, this.y);
    }

    public double getZ(float partialTick) {
        return Mth.lerp(partialTick, this.zo, this.z);
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Mth.clamp(xRot, -90.0F, 90.0F);
    }

    public float getViewYRot(float partialTick) {
        return Mth.lerp(partialTick, this.yRotO, this.yRot);
    }

    public float getViewXRot(float partialTick) {
        return Mth.lerp(partialTick, this.xRotO, this.xRot);
    }

    public Vec3 getViewVector(float partialTick) {
        return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    /** Turns by mouse movement: 0.15 degrees per unit, pitch held within -90..90. */
    public void turn(double yRotDelta, double xRotDelta) {
        float dy = (float) yRotDelta * 0.15F;
        float dx = (float) xRotDelta * 0.15F;
        float oldXRot = this.xRot;
        setXRot(this.xRot + dx);
        setYRot(this.yRot + dy);
        this.xRotO += this.xRot - oldXRot;
        this.yRotO += dy;
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getBbWidth() {
        return this.width;
    }

    public float getBbHeight() {
        return this.height;
    }

    public float getEyeHeight() {
        return this.height * 0.85F;
    }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(getX(partialTick), getY(partialTick) + getEyeHeight(), getZ(partialTick));
    }

    public boolean isOnFire() {
        return this.remainingFireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public boolean isSpectator() {
        return false;
    }

    public Component getName() {
        return this.customName != null ? this.customName : Component.translatable("entity.minecraft." + this.typeName);
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public String getScoreboardName() {
        return this.uuid.toString();
    }

    public @Nullable PlayerTeam getTeam() {
        return this.level == null ? null : this.level.getScoreboard().getPlayersTeam(getScoreboardName());
    }

    /** The name decorated by the entity's team. */
    public Component getDisplayName() {
        return PlayerTeam.formatNameForTeam(getTeam(), getName());
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        // Fire only counts down here, while in Minecraft a burning entity also takes fire damage
        // at intervals.
        if (this.remainingFireTicks > 0) {
            this.remainingFireTicks--;
        }
        // Adds the whole motion with no collision, while Minecraft's Entity.tick does not move the
        // entity and leaves that to subclasses calling move, which checks blocks.
        setPos(this.x + this.deltaMovement.x, this.y + this.deltaMovement.y, this.z + this.deltaMovement.z);
    }
}
