// Stand-in for Minecraft's FogData: the fog start and end distances (in blocks) for one frame.
package net.minecraft.client.renderer.fog;

public class FogData {
    public float environmentalStart;
    public float renderDistanceStart;
    public float environmentalEnd;
    public float renderDistanceEnd;
}
