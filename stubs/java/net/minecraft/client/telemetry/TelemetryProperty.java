// Stand-in for Minecraft's telemetry property: exports its value from a map into a container.
package net.minecraft.client.telemetry;

import com.mojang.authlib.minecraft.TelemetryPropertyContainer;

public class TelemetryProperty<T> {
    private final String id;

    public TelemetryProperty(String id) {
        this.id = id;
    }

    public void export(TelemetryPropertyMap input, TelemetryPropertyContainer output) {
        T value = input.get(this);
        if (value != null) output.addProperty(id, value.toString());
    }
}
