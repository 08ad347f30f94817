// Stand-in for Minecraft's resource pack repository: the selected packs, the game's own first. The
// stand-in has no pack files, so any id the user selects is taken as an available pack.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private final List<Pack> selected = new ArrayList<>(List.of(new Pack("vanilla")));

    public Collection<Pack> getSelectedPacks() {
        return selected;
    }

    /** Selects these packs, in this order, in place of the current selection. */
    public void setSelected(Collection<String> ids) {
        // The stub drops vanilla unless ids names it, unlike the game, which keeps required packs
        // such as vanilla selected.
        selected.clear();
        ids.forEach(id -> selected.add(new Pack(id)));
    }
}
