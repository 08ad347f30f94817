/*
 * Mixin accessor that exposes the chat component's private list of all messages through a
 * generated getter, so other client code can read chat history.
 */
package org.Lorvovex.HyperClient.Mixin.accessor;

import java.util.List;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChatComponent.class)
public interface ChatComponentAccessor {
    @Accessor("allMessages")
	List<GuiMessage> getAllMessages();
}
