// Stand-in for Minecraft's FogRenderer: fog distances from the render distance and the camera's medium, fog colour from the sky.
package net.minecraft.client.renderer.fog;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

public class FogRenderer {
    /** Water fog colour (the default water tint). */
    public static final int WATER_FOG_COLOR = 0x3F76E4;
    /** Sky colour at full daylight. */
    public static final float SKY_RED = 0.47F;
    public static final float SKY_GREEN = 0.65F;
    public static final float SKY_BLUE = 1.0F;

    /**
     * The render-distance fog ends at the render distance and starts a tenth before it (4 to 64
     * blocks); the environmental fog is short under water and at three quarters of the render
     * distance in air.
     */
    public FogData setupFog(Camera camera, int renderDistanceInChunks, DeltaTracker deltaTracker, float darkenWorldAmount, ClientLevel level) {
        // The stub ignores deltaTracker and darkenWorldAmount; only the render distance and
        // whether the camera block is water shape the result.
        float renderDistance = renderDistanceInChunks * 16.0F;
        FogData data = new FogData();
        data.renderDistanceEnd = renderDistance;
        data.renderDistanceStart = renderDistance - Mth.clamp(renderDistance / 10.0F, 4.0F, 64.0F);
        if (isInWater(camera, level)) {
            data.environmentalStart = -8.0F;
            data.environmentalEnd = 96.0F;
        } else {
            data.environmentalStart = renderDistance * 0.75F;
            data.environmentalEnd = renderDistance;
        }
        return data;
    }

    /**
     * Writes the fog colour into dest: the water colour under water, else the sky colour scaled
     * by daylight (full at noon, dark at midnight). The stand-in never darkens the world.
     */
    public void computeFogColor(Camera camera, float partialTicks, ClientLevel level, int viewDist, float darkenWorldAmount, Vector4f dest) {
        float red;
        float green;
        float blue;
        if (isInWater(camera, level)) {
            red = (WATER_FOG_COLOR >> 16 & 0xFF) / 255.0F;
            green = (WATER_FOG_COLOR >> 8 & 0xFF) / 255.0F;
            blue = (WATER_FOG_COLOR & 0xFF) / 255.0F;
        } else {
            float daylight = daylight(level, partialTicks);
            red = SKY_RED * (daylight * 0.94F + 0.06F);
            green = SKY_GREEN * (daylight * 0.94F + 0.06F);
            blue = SKY_BLUE * (daylight * 0.91F + 0.09F);
        }
        dest.set(red, green, blue, 1.0F);
    }

    /** 1 around noon, 0 around midnight, from the time of day. */
    public static float daylight(ClientLevel level, float partialTicks) {
        float angle = (level.getTimeOfDay(partialTicks) - 0.25F) * Mth.PI * 2.0F;
        return Mth.clamp(Mth.cos(angle) * 2.0F + 0.5F, 0.0F, 1.0F);
    }

    private static boolean isInWater(Camera camera, ClientLevel level) {
        Vec3 pos = camera.position();
        return level.isWaterAt(BlockPos.containing(pos.x, pos.y, pos.z));
    }
}
