// Stand-in for Minecraft's NarrationElementOutput: collects what a widget would have narrated.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(NarratedElementType type, Component contents);
}
