// Stand-in for Fabric API's client lifecycle events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.minecraft.client.Minecraft;

public final class ClientLifecycleEvents {
    /**
     * A plain listener list here, where Fabric's Event also has invoker().
     */
    public static final ClientTickEvents.Event<ClientStarted> CLIENT_STARTED = new ClientTickEvents.Event<>();

    private ClientLifecycleEvents() {}

    @FunctionalInterface
    public interface ClientStarted {
        void onClientStarted(Minecraft client);
    }
}
