// Stand-in for Fabric API's HudElementRegistry: registers HUD elements, drawn by the game's Hud in
// the order added, after the game's own elements.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private HudElementRegistry() {
    }

    public static void addLast(Identifier id, HudElement element) {
        HudElementRegistryImpl.addLast(id, element);
    }
}
