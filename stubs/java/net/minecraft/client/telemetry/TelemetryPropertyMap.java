// Stand-in for Minecraft's telemetry property values.
package net.minecraft.client.telemetry;

import java.util.HashMap;
import java.util.Map;

public class TelemetryPropertyMap {
    private final Map<TelemetryProperty<?>, Object> values = new HashMap<>();

    public <T> void put(TelemetryProperty<T> property, T value) {
        values.put(property, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(TelemetryProperty<T> property) {
        return (T) values.get(property);
    }
}
