// Stand-in for Minecraft's telemetry property values: the type the hooked export method takes.
package net.minecraft.client.telemetry;

public class TelemetryPropertyMap {
}
