// Stand-in for Fabric API's HUD element registry implementation: the registered elements in order,
// drawn by the Hud each frame.
package net.fabricmc.fabric.impl.client.rendering.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistryImpl {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistryImpl() {
    }

    /**
     * Registering an id again replaces its element and keeps its place.
     */
    public static synchronized void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    public static void renderAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        List<HudElement> elements;
        synchronized (HudElementRegistryImpl.class) {
            elements = new ArrayList<>(ELEMENTS.values());
        }
        for (HudElement element : elements) {
            element.render(graphics, deltaTracker);
        }
    }
}
