// Stand-in for Minecraft's GuiMessage: a chat message with the GUI tick it arrived on; Line is one
// wrapped line of it.
package net.minecraft.client.multiplayer.chat;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Lacks the message signature and tag that Minecraft's GuiMessage carries.
 */
public record GuiMessage(int addedTime, Component content) {
    public List<FormattedCharSequence> splitLines(Font font, int maxWidth) {
        return font.split(this.content, maxWidth);
    }

    public record Line(GuiMessage parent, FormattedCharSequence content, boolean endOfEntry) {
        public int addedTime() {
            return this.parent.addedTime();
        }
    }
}
