/*
 * Lets the player pick between two title screen layouts, hyper and vanilla, by clicking one of two
 * preview cards. A click updates selected and at once writes FeatherConfig.useFeatherTitleScreen.
 * The Select button then opens the title screen that matches selected. drawPreviewCards and
 * mouseClicked each work out the same card positions from the screen centre, so a change to one
 * must be copied to the other. Each frame draws the panorama, a dark overlay, the widgets, the
 * header and then the cards.
 */
package org.Lorvovex.HyperClient.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.ui.render.Render2D;

public class TitleScreenSwitcherScreen extends Screen {

    private final Screen parent;
    private static final int PREVIEW_W = 160;
    private static final int PREVIEW_H = 90;
    private static final int PREVIEW_GAP = 20;
    private static final float CARD_RADIUS = 4f;
    private static final float LOGO_RADIUS = 2f;

    /**
     * 0 means the hyper layout and 1 means vanilla; the same values are used by the click and draw
     * code.
     */
    private int selected = 0;
    /**
     * These hover flags are set again during every frame's card drawing and only affect the border
     * colour.
     */
    private boolean hoverFeather = false;
    private boolean hoverVanilla = false;

    public TitleScreenSwitcherScreen(Screen parent) {
        super(Component.literal("Title Screen"));
        this.parent = parent;
        FeatherConfig.getInstance();
        // Starts from the saved choice, so a stored true marks the hyper card and false marks
        // vanilla.
        this.selected = FeatherConfig.useFeatherTitleScreen ? 0 : 1;
    }

    @Override
    protected void init() {
        // Done sits at cy + 85 and Select at cy + 46, both below the cards, which end at cy + 25.
        int cx = width / 2;
        int cy = height / 2;

        // Done button at absolute bottom center
        this.addRenderableWidget(new DarkButton(
                cx - 60, cy + 85, 120, 20,
                Component.literal("Done"),
                b -> minecraft.setScreenAndShow(parent)
        ));

        // Toggle / Select button between cards and Done button
        this.addRenderableWidget(new DarkButton(
                cx - 55, cy + 46, 110, 18,
                Component.literal("Select"),
                b -> {
                    // Select opens a new title screen rather than going back to the parent; Done
                    // is the button that returns to the parent.
                    if (this.selected == 0) {
                        minecraft.setScreenAndShow(new HyperTitleScreen());
                    } else {
                        minecraft.setScreenAndShow(new TitleScreen());
                    }
                }
        ));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // 1. Draw Vanilla Panorama Background
        extractPanorama(graphics, partialTick);

        // 2. Draw Semi-Transparent Dark Overlay so text is readable
        drawOverlay(graphics);

        // Widgets are drawn over the overlay, and the header and cards are drawn after them so
        // they appear on top.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        drawHeader(graphics);
        drawPreviewCards(graphics, mouseX, mouseY);
    }

    private void drawOverlay(GuiGraphicsExtractor graphics) {
        // The 0xCC alpha lets some of the panorama show through the black.
        graphics.fill(0, 0, this.width, this.height, 0xCC000000); // Semi-transparent black overlay
        // Draw thin lines along the top and bottom edges to match theme
        graphics.fill(0, 0, this.width, 1, 0xFF333333);
        graphics.fill(0, this.height - 1, this.width, this.height, 0xFF333333);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        // Disable vanilla blur; the panorama is drawn directly instead.
    }

    private void drawHeader(GuiGraphicsExtractor graphics) {
        // Moving to the next stratum puts the text above everything already drawn this frame.
        graphics.nextStratum();
        int cx = width / 2;
        graphics.centeredText(font, Component.literal("TITLE SCREEN"), cx, 16, 0xFFFFFFFF);
        graphics.centeredText(font, Component.literal("Select a layout to apply it instantly"), cx, 27, 0xFF888888);
    }

    private void drawPreviewCards(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int cx = width / 2;
        int cy = height / 2;
        // With a width of 160 and a gap of 20, the left card starts at cx - 170 and the right one
        // at cx + 10, leaving a 20 pixel space centred on cx. cardY is cy - 45 - 20, which is cy -
        // 65.
        int featherX = cx - PREVIEW_W - PREVIEW_GAP / 2;
        int vanillaX = cx + PREVIEW_GAP / 2;
        int cardY = cy - PREVIEW_H / 2 - 20;

        // Track hover states
        this.hoverFeather = isInside(mouseX, mouseY, featherX, cardY, PREVIEW_W, PREVIEW_H);
        this.hoverVanilla = isInside(mouseX, mouseY, vanillaX, cardY, PREVIEW_W, PREVIEW_H);

        // --- SELECTION LOGIC ---
        // Blue border if selected, otherwise gray based on hover
        int featherBorder = (selected == 0) ? 0xFF00AAFF : (hoverFeather ? 0xFF888888 : 0xFF2A2A2A);
        drawCard(graphics, featherX, cardY, PREVIEW_W, PREVIEW_H, featherBorder, 0xFF050505);
        // The preview is inset 4 pixels on each side so the card border stays visible around it.
        drawFeatherPreview(graphics, featherX + 4, cardY + 4, PREVIEW_W - 8, PREVIEW_H - 8);
        graphics.nextStratum();
        // The label sits 6 pixels below the card and turns blue when its card is selected.
        graphics.centeredText(font, Component.literal("hyper"), featherX + PREVIEW_W / 2, cardY + PREVIEW_H + 6, (selected == 0) ? 0xFF00AAFF : 0xFFCCCCCC);

        int vanillaBorder = (selected == 1) ? 0xFF00AAFF : (hoverVanilla ? 0xFF888888 : 0xFF2A2A2A);
        drawCard(graphics, vanillaX, cardY, PREVIEW_W, PREVIEW_H, vanillaBorder, 0xFF050505);
        drawVanillaPreview(graphics, vanillaX + 4, cardY + 4, PREVIEW_W - 8, PREVIEW_H - 8);
        graphics.nextStratum();
        graphics.centeredText(font, Component.literal("Vanilla"), vanillaX + PREVIEW_W / 2, cardY + PREVIEW_H + 6, (selected == 1) ? 0xFF00AAFF : 0xFFCCCCCC);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The card positions here must match drawPreviewCards exactly, or clicks would miss the
        // cards as drawn.
        double mouseX = event.x();
        double mouseY = event.y();
        int cx = width / 2;
        int cy = height / 2;
        int featherX = cx - PREVIEW_W - PREVIEW_GAP / 2;
        int vanillaX = cx + PREVIEW_GAP / 2;
        int cardY = cy - PREVIEW_H / 2 - 20;

        // The mouse position is cut to whole pixels before testing; the left card is checked
        // first.
        if (isInside((int) mouseX, (int) mouseY, featherX, cardY, PREVIEW_W, PREVIEW_H)) {
            updateSelection(0);
            return true;
        }
        if (isInside((int) mouseX, (int) mouseY, vanillaX, cardY, PREVIEW_W, PREVIEW_H)) {
            updateSelection(1);
            return true;
        }
        // Clicks outside both cards go to the normal widget handling, so the buttons still work.
        return super.mouseClicked(event, doubleClick);
    }

    private void updateSelection(int index) {
        this.selected = index;
        FeatherConfig.getInstance();
        // Saves straight away, so the choice is kept even if the player leaves with Done instead
        // of Select.
        FeatherConfig.useFeatherTitleScreen = (index == 0);
        FeatherConfig.save();
    }

    private void drawFeatherPreview(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        graphics.fill(x, y, x + w, y + h, 0xFF000000);

        int logoW = 50; int logoH = 10;
        // Draws a grey bar standing in for the logo, centred 8 pixels below the top of the
        // preview.
        Render2D.roundedRect(graphics, x + w / 2f - logoW / 2f, y + 8, logoW, logoH, LOGO_RADIUS, 0xFF444444);

        int buttonW = 40; int buttonH = 6; int buttonX = x + w / 2 - buttonW / 2;
        // Four thin bars at y + 24, 33, 42 and 51 stand in for the hyper menu buttons.
        for (int i = 0; i < 4; i++) {
            Render2D.roundedRect(graphics, buttonX, y + 24 + i * 9, buttonW, buttonH, 2f, 0xFF1A1A1A);
        }
    }

    private void drawVanillaPreview(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        // A vertical sky-blue to darker blue gradient stands in for the vanilla panorama.
        graphics.fillGradient(x, y, x + w, y + h, 0xFF87CEEB, 0xFF1A6EA0);

        int logoW = 50; int logoH = 12;
        graphics.fill(x + w/2 - logoW/2, y + 8, x + w/2 + logoW/2, y + 8 + logoH, 0xFFFFFFFF);

        int buttonW = 44; int buttonH = 7;
        // Three bars spaced 10 apart, at y + 26, 36 and 46, stand in for the vanilla buttons.
        for (int i = 0; i < 3; i++) {
            graphics.fill(x + w/2 - buttonW/2, y + 26 + i * 10, x + w/2 + buttonW/2, y + 26 + i * 10 + buttonH, 0xFFAAAAAA);
        }
    }

    private void drawCard(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int border, int bg) {
        // The fill is drawn before the outline so the border is not covered by the background.
        Render2D.roundedRect(graphics, x, y, w, h, CARD_RADIUS, bg);
        Render2D.roundedRectOutline(graphics, x, y, w, h, CARD_RADIUS, border);
    }

    private boolean isInside(int mx, int my, int x, int y, int w, int h) {
        // The right and bottom edges are excluded, so a point at x + w or y + h counts as outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means this screen does not ask the game to pause while it is open.
        return false;
    }
}
