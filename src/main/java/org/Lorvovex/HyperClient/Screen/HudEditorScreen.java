/*
 * Editor screen for moving and scaling the HUD components held by HudManager. A press on the 5x5
 * handle past a component's bottom-right corner starts a resize, and a press inside its box starts
 * a drag; mouseDragged then sets the position or scale from the mouse offset since that press.
 * selectedComponent, isDragging and isResizing carry state from press through drag to release, and
 * every release saves the registry as the default preset. Rendering draws each enabled component
 * under a translated and scaled pose, then its outline, plus edge guide lines during a snapped
 * drag.
 */
package org.Lorvovex.HyperClient.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.HyperClient.ui.render.Blur;
import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class HudEditorScreen extends Screen {
    
    /**
     * The last component pressed; it stays selected after release and is cleared by a press on
     * empty space.
     */
    private HudComponent selectedComponent = null;
    /**
     * A single press sets at most one of isDragging and isResizing, and every release clears both.
     */
    private boolean isDragging = false;
    private boolean isResizing = false;
    
    // --- SNAPPING SETTINGS ---
    private boolean snapToGrid = false;
    private final int gridSize = 10; // Snaps to every 10 pixels
    
    /**
     * Mouse position at the press; resizing uses only the x value.
     */
    private double dragStartX, dragStartY;
    private int initialX, initialY;
    private float initialScale;

    public HudEditorScreen() {
        super(Component.literal("HUD Editor"));
    }
    
    
    
    @Override
    protected void init() {
        // Mod Menu Button
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int buttonWidth = 120;
        int buttonHeight = 20;
        
        this.addRenderableWidget(new DarkButton(
            centerX - buttonWidth / 2, 
            centerY - buttonHeight / 2, 
            buttonWidth, 
            buttonHeight, 
            Component.literal("Open Mod Menu"),
            btn -> {
                // Passing this screen as the parent lets the mod menu return here.
                this.minecraft.setScreenAndShow(new ModMenuScreen(this)); 
            }
        ));

        this.addRenderableWidget(new DarkToggleSwitch(
				centerX - buttonWidth / 2,
				centerY + buttonHeight / 2 + 5,
				buttonWidth, buttonHeight,
				Component.literal("  Snap to Grid"), snapToGrid, true,
				btn -> snapToGrid = ((DarkToggleSwitch) btn).isEnabled()
		));
    }

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // 1. Draw guide lines along the selected component while dragging with snapping
        // (This helps you align things)
        if (isDragging && snapToGrid && selectedComponent != null) {
            drawGridLines(graphics);
        }

        // 2. Render HUDs
        for (HudComponent hud : HudManager.INSTANCE.getRegistry()) {
            if (!hud.enabled) continue;
            
            // Components draw in their own unscaled coordinates, and the translate then scale maps
            // them onto the screen, so a component 100 wide at scale 1.5 covers 150 pixels.
            graphics.pose().pushMatrix();
            graphics.pose().translate(hud.x, hud.y);
            graphics.pose().scale(hud.scale);
            
            hud.render(graphics, partialTick);
            
            // Popping restores the pose so the next component starts untransformed.
            graphics.pose().popMatrix();
        }

        // 3. Draw Selection Borders
        for (HudComponent hud : HudManager.INSTANCE.getRegistry()) {
            if (!hud.enabled) continue;
            
            int x = hud.x;
            int y = hud.y;
            // Box size is the unscaled size times scale, truncated to int, the same figures
            // mouseClicked tests against.
            int w = (int)(hud.getWidth() * hud.scale);
            int h = (int)(hud.getHeight() * hud.scale);
            
            int boxColor = (hud == selectedComponent) ? Theme.ACCENT : 0x21FFFFFF;
            // The outline sits 2 pixels outside the box on every side.
            Render2D.roundedRectOutline(graphics, x - 2, y - 2, w + 4, h + 4, 4.0f, boxColor);
            
            if (hud == selectedComponent) {
                // The resize handle is a 5x5 square just past the bottom-right corner, matching
                // the hit area in mouseClicked.
                Render2D.roundedRect(graphics, x + w, y + h, 5, 5, 2.5f, 0xFFFFFFFF);
                Render2D.roundedRectOutline(graphics, x + w, y + h, 5, 5, 2.5f, Theme.ACCENT);
            }
        }

        Fonts.drawCentered(graphics, "HUD Editor", this.width / 2, 10, 9, 0xFFF5F5F7, Fonts.REGULAR);
        // Widgets are drawn last, over the HUD previews.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
    
    // --- VISUAL HELPER ---
    private void drawGridLines(GuiGraphicsExtractor graphics) {
        // Simplified version focusing on the object bounds
        int x = selectedComponent.x;
        // Draws four one-pixel lines across the whole screen along the selected component's edges,
        // not a full grid; it is called only while selectedComponent is non-null.
        int y = selectedComponent.y;
        int w = (int)(selectedComponent.getWidth() * selectedComponent.scale);
        int h = (int)(selectedComponent.getHeight() * selectedComponent.scale);
        
        int gridColor = 0x4D007AFF; // Translucent blue
        
        // Lines along the component's edges
        graphics.fill(0, y, this.width, y + 1, gridColor); // Top
        graphics.fill(x, 0, x + 1, this.height, gridColor); // Left
        graphics.fill(0, y + h, this.width, y + h + 1, gridColor); // Bottom
        graphics.fill(x + w, 0, x + w + 1, this.height, gridColor); // Right
    }

    // --- INTERACTION ---

    @Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		double mouseX = event.x();
		double mouseY = event.y();
        for (HudComponent hud : HudManager.INSTANCE.getRegistry()) {
            if (!hud.enabled) continue;

            int w = (int)(hud.getWidth() * hud.scale);
            int h = (int)(hud.getHeight() * hud.scale);
            
            // The handle is tested first because its corner point (x + w, y + h) also lies on the
            // box's edge and would otherwise start a drag. Registry order decides between
            // overlapping components, since the first match returns.
            if (mouseX >= hud.x + w && mouseX <= hud.x + w + 5 &&
                mouseY >= hud.y + h && mouseY <= hud.y + h + 5) {
                
                selectedComponent = hud;
                isResizing = true;
                dragStartX = mouseX;
                // Resizing follows only horizontal motion, so only the start x and the starting
                // scale are kept.
                initialScale = hud.scale;
                return true;
            }
            else if (mouseX >= hud.x && mouseX <= hud.x + w &&
                     mouseY >= hud.y && mouseY <= hud.y + h) {
                
                selectedComponent = hud;
                isDragging = true;
                initialX = hud.x;
                initialY = hud.y;
                dragStartX = mouseX;
                dragStartY = mouseY;
                return true;
            }
        }

        // A press on empty space deselects, then lets the widgets handle the click.
        selectedComponent = null;
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (selectedComponent != null) {
            if (isDragging) {
                // Calculate target position
                int newX = (int) (initialX + (event.x() - dragStartX));
                int newY = (int) (initialY + (event.y() - dragStartY));

                // --- SNAPPING LOGIC ---
                if (snapToGrid) {
                    // Truncate to a multiple of gridSize
                    newX = (newX / gridSize) * gridSize;
                    newY = (newY / gridSize) * gridSize;
                }

                selectedComponent.x = newX;
                selectedComponent.y = newY;

            } else if (isResizing) {
                // Each 100 pixels of horizontal travel adds 1.0 to scale; starting at 1.0 and
                // moving 50 pixels right gives 1.5, and the result is clamped to 0.5 through 3.0.
                float diff = (float) ((event.x() - dragStartX) / 100.0);
                selectedComponent.scale = Math.max(0.5f, Math.min(3.0f, initialScale + diff));
            }
            // Drag events are consumed whenever a component is selected, even when neither flag is
            // set.
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
	public boolean mouseReleased(MouseButtonEvent event) {
        isDragging = false;
        isResizing = false;
        // Every release saves, including releases that changed nothing and those that end a widget
        // click.
        HudManager.INSTANCE.savePreset("default");

		return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape()) {
            // Escape is handled here directly and closes the screen through onClose.
            this.onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        // Replaces the default background blur with the client's own Blur.render.
        Blur.render(graphics, 4.0f);
    }

    @Override
    public boolean isPauseScreen() { return true; }
}
