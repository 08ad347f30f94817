// Stand-in for Minecraft's BossHealthOverlay: the active boss bars by id, in the order they came.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public void addEvent(LerpingBossEvent event) {
        synchronized (this.events) {
            this.events.put(event.getId(), event);
        }
    }
}
