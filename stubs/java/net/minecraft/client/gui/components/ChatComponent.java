// Stand-in for Minecraft's ChatComponent: the chat history, newest message first, capped at 100.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private static final int MAX_CHAT_HISTORY = 100;

    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Keeps only the raw message, whereas Minecraft's ChatComponent also logs it and splits it
     * into wrapped display lines.
     */
    public void addMessage(Component message) {
        this.allMessages.add(0, new GuiMessage(this.minecraft.gui.hud.getGuiTicks(), message));
        while (this.allMessages.size() > MAX_CHAT_HISTORY) {
            this.allMessages.remove(this.allMessages.size() - 1);
        }
    }

    /**
     * The chat is focused while the chat screen is open; the stand-in has no chat screen.
     */
    public boolean isChatFocused() {
        return false;
    }
}
