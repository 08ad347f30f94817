/*
 * Shows recent chat messages wrapped to the box width, fading out over time unless chat is
 * focused. updateTrimmedLines rebuilds the chatLines cache only when the newest message object
 * changes. Both shouldShowBackground and render call it before reading the cache. render draws
 * lines upward from the bottom of the 100-pixel box, newest first.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.Mixin.accessor.ChatComponentAccessor;

public class ChatHud extends HudComponent {
    /**
     * Lines are rebuilt only when the newest message changes, so a full history still shows new
     * messages.
     */
    private GuiMessage lastNewest = null;
    /**
     * Wrapped lines, newest first, reused across frames until the newest message changes.
     */
    private final List<GuiMessage.Line> chatLines = new ArrayList<>();

    public ChatHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/chat_icon.png"));
        this.id = "chat";
        this.name = "Modern Chat";
        this.description = "Clean, OLED-friendly chat overlay.";
    }

    private void updateTrimmedLines() {
        Minecraft mc = Minecraft.getInstance();
        // Reads the chat's full message list through the mixin accessor interface.
        List<GuiMessage> allMessages = ((ChatComponentAccessor) mc.gui.hud.getChat()).getAllMessages();

        // Index 0 holds the newest message. The check compares object identity, so a new message
        // object triggers a rebuild even when its text is the same.
        GuiMessage newest = allMessages.isEmpty() ? null : allMessages.get(0);
        if (newest == lastNewest) return;

        chatLines.clear();
        int maxWidth = getWidth() - 8;

        for (GuiMessage message : allMessages) {
            List<FormattedCharSequence> lines = message.splitLines(mc.font, maxWidth);
            // Wrapped lines are added last-first, so that in the newest-first list the bottom line
            // of each message comes before its top line. The flag is true only for the message's
            // final wrapped line.
            for (int i = lines.size() - 1; i >= 0; i--) {
                chatLines.add(new GuiMessage.Line(message, lines.get(i), i == lines.size() - 1));
            }
            // The cutoff is checked only after a whole message, so the cache can exceed 10 lines.
            // For example, 9 lines plus a 3-line message gives 12.
            if (chatLines.size() > 10) break;
        }
        lastNewest = newest;
    }

    @Override
    protected boolean shouldShowBackground() {
        updateTrimmedLines();
        // Hide background if there are no lines to show (empty space)
        return !chatLines.isEmpty();
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        Minecraft mc = Minecraft.getInstance();

        updateTrimmedLines();
        if (chatLines.isEmpty()) return;

        drawBackground(graphics, getWidth(), getHeight());

        int currentTick = mc.gui.hud.getGuiTicks();
        // Rows go 88, 79, 70 and so on down to 7, which is 10 rows. Lines past that are dropped by
        // the y < 4 check.
        int y = getHeight() - 12;

        for (GuiMessage.Line line : chatLines) {
            if (y < 4) break;

            int age = currentTick - line.addedTime();
            float alpha = 1.0f;

            if (!mc.gui.hud.getChat().isChatFocused()) {
                // Alpha is (1 - age/200) squared. An age of 100 ticks gives 0.5 squared, or 0.25.
                // An age of 200 ticks or more gives 0.
                double t = age / 200.0;
                t = Mth.clamp(1.0 - t, 0.0, 1.0);
                alpha = (float) (t * t);
            }

            if (alpha > 0.01f) {
                // The alpha goes in the top byte over white. Lines below 0.01 alpha are skipped
                // but still take up their row.
                int color = ((int) (alpha * 255.0f) << 24) | 0xFFFFFF;
                graphics.text(mc.font, line.content(), 4, y, color, true);
            }
            y -= 9;
        }
    }

    @Override public int getWidth() { return 200; }
    @Override public int getHeight() { return 100; }
}
