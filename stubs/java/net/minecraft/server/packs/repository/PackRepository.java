// Stand-in for Minecraft's resource pack repository: the selected packs, the game's own first.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private final List<Pack> selected = new ArrayList<>(List.of(new Pack("vanilla")));

    public Collection<Pack> getSelectedPacks() {
        return selected;
    }
}
