// Stand-in for Minecraft's Screen: a full-window GUI with a title, its widgets (children and
// renderables), the focused child and mouse/keyboard routing; init(width, height) clears the widgets
// and calls init(). The Gui draws extractBackground then extractRenderState each frame.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public abstract class Screen {
    private static final Identifier PANORAMA = Identifier.withDefaultNamespace("textures/gui/title/background/panorama_0.png");
    private static final Identifier MENU_BACKGROUND = Identifier.withDefaultNamespace("textures/gui/menu_background.png");
    private static final Identifier INWORLD_MENU_BACKGROUND = Identifier.withDefaultNamespace("textures/gui/inworld_menu_background.png");

    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    protected final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private @Nullable GuiEventListener focused;
    private boolean isDragging;

    protected Screen(Component title) {
        this.title = title;
        this.minecraft = Minecraft.getInstance();
        this.font = this.minecraft != null ? this.minecraft.font : null;
    }

    /**
     * Sizes the screen to the GUI and builds its widgets again from scratch.
     */
    public void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = this.minecraft.font;
        this.width = width;
        this.height = height;
        this.rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        this.clearWidgets();
        this.setFocused(null);
        this.init();
    }

    protected void clearWidgets() {
        this.renderables.clear();
        this.children.clear();
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        this.renderables.add(widget);
        this.children.add(widget);
        return widget;
    }

    public void setFocused(@Nullable GuiEventListener listener) {
        if (this.focused == listener) {
            return;
        }
        if (this.focused != null) {
            this.focused.setFocused(false);
        }
        if (listener != null) {
            listener.setFocused(true);
        }
        this.focused = listener;
    }

    public void setDragging(boolean dragging) {
        this.isDragging = dragging;
    }

    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener child : this.children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    // --- drawing ---

    /**
     * What the Gui draws each frame: the background, then (on a new stratum) the screen itself.
     */
    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // No tooltip or subtitle overlay is drawn after the screen, unlike Minecraft, which draws
        // the screen's deferred tooltip here.
        this.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();
        this.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(this.renderables)) {
            renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (this.minecraft.level == null) {
            this.extractPanorama(graphics, partialTick);
        }
        this.extractBlurredBackground(graphics);
        this.extractMenuBackground(graphics);
    }

    protected void extractPanorama(GuiGraphicsExtractor graphics, float partialTick) {
        // Draws one flat panorama image stretched over the window, where Minecraft renders a
        // rotating cube-map panorama.
        graphics.blit(RenderPipelines.GUI_TEXTURED, PANORAMA, 0, 0, 0.0F, 0.0F, this.width, this.height, this.width, this.height);
    }

    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        graphics.blurBeforeThisStratum();
    }

    protected void extractMenuBackground(GuiGraphicsExtractor graphics) {
        Identifier texture = this.minecraft.level == null ? MENU_BACKGROUND : INWORLD_MENU_BACKGROUND;
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, 0, 0, 0.0F, 0.0F, this.width, this.height, 32, 32);
    }

    // --- lifecycle ---

    public void tick() {
    }

    public void removed() {
    }

    public void onClose() {
        this.minecraft.setScreenAndShow(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    // --- input ---

    public void mouseMoved(double mouseX, double mouseY) {
    }

    /**
     * The first child that takes the click gains focus; a left click also starts a drag. A click
     * no child takes clears the focus.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (GuiEventListener child : List.copyOf(this.children)) {
            if (child.mouseClicked(event, doubleClick)) {
                this.setFocused(child);
                if (event.button() == 0) {
                    this.setDragging(true);
                }
                return true;
            }
        }
        this.setFocused(null);
        return false;
    }

    /**
     * Ends a left-button drag on the focused child; otherwise goes to the child under the mouse.
     */
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0 && this.isDragging) {
            this.setDragging(false);
            if (this.focused != null) {
                return this.focused.mouseReleased(event);
            }
        }
        return this.getChildAt(event.x(), event.y()).filter(child -> child.mouseReleased(event)).isPresent();
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return this.focused != null && this.isDragging && event.button() == 0 && this.focused.mouseDragged(event, dragX, dragY);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return this.getChildAt(mouseX, mouseY).filter(child -> child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)).isPresent();
    }

    /**
     * Called after each mouse event the screen was given.
     */
    public void afterMouseAction() {
    }

    /**
     * Escape closes the screen (when it allows that); other keys go to the focused child.
     */
    public boolean keyPressed(KeyEvent event) {
        // Only Escape and the focused child are handled, while Minecraft's Screen also moves focus
        // with Tab and the arrow keys.
        if (event.isEscape() && this.shouldCloseOnEsc()) {
            this.onClose();
            return true;
        }
        return this.focused != null && this.focused.keyPressed(event);
    }

    public boolean keyReleased(KeyEvent event) {
        return this.focused != null && this.focused.keyReleased(event);
    }

    public boolean charTyped(CharacterEvent event) {
        return this.focused != null && this.focused.charTyped(event);
    }
}
