// Stand-in for Minecraft's VertexConsumer: receives vertices attribute by attribute.
package com.mojang.blaze3d.vertex;

/**
 * Lacks the game's normal, light and overlay setters.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setColor(int argb);
}
