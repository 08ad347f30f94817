/*
 * Lists the ids of the selected resource packs, one per 10-pixel line, or the placeholder "Packs:
 * None" when nothing remains after filtering. getLines re-reads the repository on each call, and
 * render, getWidth and getHeight each call it, so the panel size follows the current selection.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.Pack;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class PackDisplayHud extends HudComponent {

    public PackDisplayHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/pack_icon.png"));
        this.id = "packdisplay";
        this.name = "Pack Display";
        this.description = "Displays currently loaded resource packs.";
    }

    private List<String> getLines() {
        Collection<Pack> packs = Minecraft.getInstance().getResourcePackRepository().getSelectedPacks();
        return packs.stream()
                .map(Pack::getId)
                .filter(id -> !id.equals("vanilla") && !id.startsWith("fabric"))
                .collect(Collectors.toList());
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        List<String> lines = getLines();
        if (lines.isEmpty()) {
            drawBackground(graphics, getWidth(), getHeight());
            graphics.text(Minecraft.getInstance().font, "Packs: None", 0, 0, getActiveColor(), false);
            return;
        }
        drawBackground(graphics, getWidth(), getHeight());
        int y = 0;
        for (String line : lines) {
            graphics.text(Minecraft.getInstance().font, line, 0, y, getActiveColor(), false);
            y += 10;
        }
    }

    @Override
    public int getWidth() {
        // The width never falls below the placeholder's; with no lines the stream max is empty and
        // 50 is used, giving max(placeholder width, 50).
        return Math.max(
                Minecraft.getInstance().font.width("Packs: None"),
                getLines().stream().mapToInt(l -> Minecraft.getInstance().font.width(l)).max().orElse(50)
        );
    }

    @Override
    public int getHeight() {
        int count = getLines().size();
        // Three packs give 3 * 10 = 30; an empty list gives 8, the height of the single
        // placeholder line.
        return count == 0 ? 8 : count * 10;
    }
}
