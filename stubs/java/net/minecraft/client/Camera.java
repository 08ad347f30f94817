// Stand-in for Minecraft's Camera: follows its entity's eyes and rotation, backs off in third person, gives the FOV.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    /** How far the third-person camera sits from the eyes. */
    public static final float THIRD_PERSON_DISTANCE = 4.0F;

    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private boolean detached;

    /** Points the camera from the entity for this frame. */
    public void setup(Level level, Entity entity, float partialTick) {
        this.entity = entity;
        alignWithEntity(partialTick);
    }

    /**
     * Takes the entity's interpolated rotation and eye position, then turns for the camera type
     * (the front view looks back at the entity) and, when detached, moves back from the eyes.
     */
    public void alignWithEntity(float partialTick) {
        setRotation(this.entity.getViewYRot(partialTick), this.entity.getViewXRot(partialTick));
        setPosition(this.entity.getEyePosition(partialTick));
        boolean mirrored = Minecraft.getInstance().options.getCameraType().isMirrored();
        setRotation(this.yRot + (mirrored ? 180.0F : 0.0F), mirrored ? -this.xRot : this.xRot);
        this.detached = !Minecraft.getInstance().options.getCameraType().isFirstPerson();
        if (this.detached) {
            // The camera always moves back the full distance, whereas Minecraft shortens it when
            // blocks are in the way.
            setPosition(this.position.subtract(new Vec3(this.forwards.x, this.forwards.y, this.forwards.z).scale(THIRD_PERSON_DISTANCE)));
        }
    }

    protected void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        Vec3 view = Vec3.directionFromRotation(xRot, yRot);
        this.forwards.set((float) view.x, (float) view.y, (float) view.z);
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    /** The field of view in degrees: the FOV option. */
    public float calculateFov(float partialTick) {
        // Only the option value is used, whereas Minecraft also applies effects such as sprinting
        // and being underwater.
        return ((Number) Minecraft.getInstance().options.fov().get()).floatValue();
    }

    public Vec3 position() {
        return this.position;
    }

    public Entity entity() {
        return this.entity;
    }

    public float xRot() {
        return this.xRot;
    }

    public float yRot() {
        return this.yRot;
    }

    public boolean isDetached() {
        return this.detached;
    }
}
