// Stand-in for Minecraft's SpectatorGui: the spectator's hotbar menu, opened by choosing a slot; the
// mouse wheel moves the selection around its 9 slots.
package net.minecraft.client.gui.components.spectator;

public class SpectatorGui {
    private boolean menuActive;
    private int selectedSlot;

    public boolean isMenuActive() {
        return this.menuActive;
    }

    public void onMouseScrolled(int amount) {
        this.selectedSlot = Math.floorMod(this.selectedSlot + amount, 9);
    }

    public int getSelectedSlot() {
        return this.selectedSlot;
    }
}
