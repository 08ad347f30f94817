// Stand-in for authlib's telemetry property container.
package com.mojang.authlib.minecraft;

public interface TelemetryPropertyContainer {
    void addProperty(String id, String value);
}
