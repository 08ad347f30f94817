// Stand-in for authlib's telemetry property container: the type the hooked export method takes.
package com.mojang.authlib.minecraft;

public interface TelemetryPropertyContainer {
}
