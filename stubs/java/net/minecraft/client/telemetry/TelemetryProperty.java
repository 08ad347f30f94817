// Stand-in for Minecraft's telemetry property: only the export method the mod hooks; the stand-in sends no telemetry.
package net.minecraft.client.telemetry;

import com.mojang.authlib.minecraft.TelemetryPropertyContainer;

public class TelemetryProperty<T> {
    public void export(TelemetryPropertyMap input, TelemetryPropertyContainer output) {
    }
}
