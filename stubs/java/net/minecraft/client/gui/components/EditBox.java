// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, a maximum length, an
// editable flag and a responder told of every change; typing reaches it while it has focus.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * There is no text selection, filter or clipboard, whereas Minecraft's EditBox keeps a highlight
 * position and checks a filter before each change.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean bordered = true;
    private boolean isEditable = true;
    private @Nullable Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String text) {
        this.value = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
        this.cursorPos = this.value.length();
        this.onValueChange();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (this.value.length() > maxLength) {
            this.value = this.value.substring(0, maxLength);
            this.cursorPos = Math.min(this.cursorPos, maxLength);
            this.onValueChange();
        }
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Inserts at the cursor, dropping characters that are not allowed and whatever exceeds the
     * maximum length.
     */
    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        text.codePoints().filter(cp -> new CharacterEvent(cp, 0).isAllowedChatCharacter()).forEach(allowed::appendCodePoint);
        int room = this.maxLength - this.value.length();
        if (room <= 0 || allowed.length() == 0) {
            return;
        }
        String inserted = allowed.length() > room ? allowed.substring(0, room) : allowed.toString();
        this.value = this.value.substring(0, this.cursorPos) + inserted + this.value.substring(this.cursorPos);
        this.cursorPos += inserted.length();
        this.onValueChange();
    }

    private void deleteChars(int offset) {
        int from = Math.min(this.cursorPos, this.cursorPos + offset);
        int to = Math.max(this.cursorPos, this.cursorPos + offset);
        from = Math.max(0, from);
        to = Math.min(this.value.length(), to);
        if (from >= to) {
            return;
        }
        this.value = this.value.substring(0, from) + this.value.substring(to);
        this.cursorPos = from;
        this.onValueChange();
    }

    private void onValueChange() {
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    private boolean canConsumeInput() {
        return this.visible && this.isFocused() && this.isEditable;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!this.canConsumeInput()) {
            return false;
        }
        if (event.isAllowedChatCharacter()) {
            this.insertText(event.codepointAsString());
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!this.canConsumeInput()) {
            return false;
        }
        // Only single-character deletion and plain cursor moves are handled, whereas Minecraft's
        // EditBox also handles Ctrl word steps, Shift selection, select-all and copy, cut and
        // paste here.
        switch (event.key()) {
            case GLFW.GLFW_KEY_BACKSPACE -> this.deleteChars(-1);
            case GLFW.GLFW_KEY_DELETE -> this.deleteChars(1);
            case GLFW.GLFW_KEY_LEFT -> this.cursorPos = Math.max(0, this.cursorPos - 1);
            case GLFW.GLFW_KEY_RIGHT -> this.cursorPos = Math.min(this.value.length(), this.cursorPos + 1);
            case GLFW.GLFW_KEY_HOME -> this.cursorPos = 0;
            case GLFW.GLFW_KEY_END -> this.cursorPos = this.value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        int textX = this.bordered ? this.getX() + 4 : this.getX();
        double offset = event.x() - textX;
        int pos = 0;
        while (pos < this.value.length() && this.font.width(this.value.substring(0, pos + 1)) <= offset) {
            pos++;
        }
        this.cursorPos = pos;
    }

    @Override
    public void playDownSound(SoundManager soundManager) {
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.getX();
        int y = this.getY();
        if (this.bordered) {
            graphics.fill(x, y, x + this.width, y + this.height, this.isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.fill(x + 1, y + 1, x + this.width - 1, y + this.height - 1, 0xFF000000);
        }
        int textX = this.bordered ? x + 4 : x;
        int textY = this.bordered ? y + (this.height - 8) / 2 : y;
        int innerWidth = this.bordered ? this.width - 8 : this.width;

        // Scrolls so the cursor stays in view: the shown part ends at or after the cursor.
        int start = 0;
        while (start < this.cursorPos && this.font.width(this.value.substring(start, this.cursorPos)) > innerWidth) {
            start++;
        }
        int end = start;
        while (end < this.value.length() && this.font.width(this.value.substring(start, end + 1)) <= innerWidth) {
            end++;
        }
        String shown = this.value.substring(start, end);
        int color = this.isEditable ? 0xFFE0E0E0 : 0xFF707070;
        graphics.text(this.font, shown, textX, textY, color);

        if (this.isFocused() && this.isEditable && (System.currentTimeMillis() / 300) % 2 == 0) {
            int cursorX = textX + this.font.width(this.value.substring(start, Math.min(this.cursorPos, end)));
            graphics.fill(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFD0D0D0);
        }
    }

    /**
     * Narrates nothing, whereas Minecraft's EditBox adds a title naming the current value.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
