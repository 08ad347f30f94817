/*
 * Shows a panel in one of two modes, chosen by whether settingsScreen is null: a filterable,
 * scrollable three-column grid of mod cards, or the settings screen of one selected mod, embedded
 * in the panel. Cards come from HudManager's entries, filtered by a category button and the search
 * text. init rebuilds the widgets for the current mode, and every mode switch runs it again: a
 * card click sets selectedMod and settingsScreen, while Back, Escape and onClose clear both. In
 * settings mode, keys, typed text and mouse input are forwarded to the embedded screen. The wheel
 * and scrollbar drag set targetScroll, and each frame eases scrollAmount toward it.
 */
package org.Lorvovex.HyperClient.Screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.Lorvovex.HyperClient.Screen.Widget.ModCardWidget;
import org.Lorvovex.HyperClient.Screen.Widget.ModEntry;
import org.Lorvovex.HyperClient.ui.render.Blur;
import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.lwjgl.glfw.GLFW;

public class ModMenuScreen extends Screen {

    /**
     * The screen that onClose returns to when it is called in grid mode.
     */
    private final Screen lastScreen;
    /**
     * Refilled from HudManager on each grid-mode init; modCards holds the filtered subset in grid
     * order.
     */
    private final List<ModEntry> allMods = new ArrayList<>();
    private final List<ModCardWidget> modCards = new ArrayList<>();
    private DarkEditBox searchBar;
    private boolean isDraggingScrollbar = false;

    /**
     * The offset actually drawn, which eases toward targetScroll; both are reset to 0 whenever the
     * cards are rebuilt.
     */
    private double scrollAmount = 0.0;

    private double targetScroll = 0.0;
    private String currentCategory = "All";

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    /**
     * 3 * 130 + 2 * 12 = 414 pixels.
     */
    private final int totalGridWidth = (columns * cardWidth) + ((columns - 1) * gap);
    /**
     * The scroll maths treats 251 - 40 - 15 = 196 pixels of this height as the visible content.
     */
    private final int totalGridHeight = 251;
    private final int padding = 12;

    /**
     * A non-null value means settings mode; it is created by the selected mod's settingsProvider.
     */
    private Screen settingsScreen = null;
    private ModEntry selectedMod = null;

    public ModMenuScreen(Screen lastScreen) {
        super(Component.literal("Feather Mods"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // init runs again on every mode or filter change, so old widgets and cards are dropped
        // first to avoid duplicates.
        this.clearWidgets();
        this.modCards.clear();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int bgY1 = centerY - totalGridHeight / 2;
        int bgX1 = centerX - totalGridWidth / 2;

        int xButtonSize = 16;
        // Right-aligns the close button with the grid's right edge.
        int xButtonX = centerX + totalGridWidth / 2 - xButtonSize;
        this.addRenderableWidget(new DarkButton(xButtonX, bgY1 + 8, xButtonSize, xButtonSize, Component.literal("×"), b -> onClose()));

        if (settingsScreen != null) {
            this.addRenderableWidget(new DarkButton(bgX1 + 8, bgY1 + 8, 40, 16, Component.literal("Back"), b -> {
                settingsScreen.onClose();
                settingsScreen = null;
                selectedMod = null;
                this.init();
            }));

            if (this.minecraft != null) {

                // Lays out the embedded screen at this screen's size, so its widgets are
                // positioned before it is drawn.
                settingsScreen.init(this.width, this.height);
            }

        } else {

            this.allMods.clear();
            this.allMods.addAll(HudManager.INSTANCE.getModEntries());

            // The search bar is recreated on every init, so its text and focus are carried over
            // from the old one.
            String prevSearch = searchBar != null ? searchBar.getValue() : "";
            boolean prevFocused = searchBar != null && searchBar.isFocused();

            searchBar = new DarkEditBox(xButtonX - 105, bgY1 + 8, 100, 16, Component.literal("Search..."));
            searchBar.setValue(prevSearch);
            this.addRenderableWidget(searchBar);

            if (prevFocused) {
                searchBar.setFocused(true);
            }

            int catX = bgX1;
            String[] cats = {"All", "HUD", "Mod", "Visual"};
            for (String cat : cats) {
                // Each button captures its own category; a click stores it and refreshes the grid.
                this.addRenderableWidget(new DarkButton(catX, bgY1 + 8, 35, 16, Component.literal(cat), b -> {
                    currentCategory = cat;
                    updateFilters();
                }));
                catX += 40;
            }

            // Cards are created at (0, 0); their real positions are assigned each frame in
            // extractRenderState.
            rebuildModCards();
        }
    }

    private void rebuildModCards() {

        this.modCards.clear();
        // Matching is a case-insensitive substring test, and an empty query matches every mod.
        String query = searchBar != null ? searchBar.getValue().toLowerCase() : "";

        for (ModEntry mod : allMods) {

            // "All" matches any category; otherwise categories are compared ignoring case.
            boolean matchesCat = currentCategory.equals("All") || mod.category().equalsIgnoreCase(currentCategory);

            boolean matchesSearch = query.isEmpty() || mod.name().getString().toLowerCase().contains(query);

            if (matchesCat && matchesSearch) {
                // Clicking a card enters settings mode, with this screen passed to
                // settingsProvider as the parent.
                ModCardWidget card = new ModCardWidget(0, 0, cardWidth, cardHeight, mod, selected -> {
                    selectedMod = selected;
                    settingsScreen = selected.settingsProvider().apply(this);
                    this.init();
                });
                this.modCards.add(card);
            }
        }
        // A new filtered list starts at the top, with no leftover easing.
        this.scrollAmount = 0.0;
        this.targetScroll = 0.0;
    }

    private void updateFilters() {
        rebuildModCards();

        if (this.minecraft != null) {
            // Rebuilds the widgets so the grid reflects the new filter; in grid mode init rebuilds
            // the cards itself.
            init(this.width, this.height);
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {

        if (settingsScreen != null) {
            // In settings mode, Escape leaves settings instead of being forwarded. Every other key
            // goes to the settings screen.
            if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
                settingsScreen.onClose();
                settingsScreen = null;
                selectedMod = null;
                this.init();
                return true;
            }

            return settingsScreen.keyPressed(event);
        }

        // While the search bar is focused, Escape or Enter re-filters and is consumed, so the
        // screen does not close; otherwise the key falls through to the default handling.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE || event.key() == GLFW.GLFW_KEY_ENTER) {

            if (searchBar != null && searchBar.isFocused()) {
                updateFilters();
                return true;
            }
        }

        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Typed text goes to the settings screen too, so its text boxes can be filled in.
        if (settingsScreen != null) return settingsScreen.charTyped(event);
        return super.charTyped(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = width / 2;
        int centerY = height / 2;

        // Moves 20% of the remaining distance each frame, e.g. 0 toward 100 gives 20, 36, 48.8;
        // within 0.1 it snaps to the target.
        if (Math.abs(scrollAmount - targetScroll) > 0.1) {
            scrollAmount = Mth.lerp(0.2f, (float) scrollAmount, (float) targetScroll);
        } else {
            scrollAmount = targetScroll;
        }

        // The panel extends padding past the grid on both sides: 414 + 24 = 438 pixels wide.
        int bgX1 = centerX - totalGridWidth / 2 - padding;
        int bgX2 = centerX + totalGridWidth / 2 + padding;
        int bgY1 = centerY - totalGridHeight / 2;
        int bgY2 = bgY1 + totalGridHeight;

        // The content area starts 40 pixels below the panel top, under the header and divider, and
        // ends 5 above the bottom.
        int scrollAreaTop = bgY1 + 40;
        int scrollAreaBottom = bgY2 - 5;

        Blur.render(graphics, 1f);
        Render2D.roundedRect(graphics, bgX1, bgY1, bgX2 - bgX1, bgY2 - bgY1, 9, 0x990A0A0C);
        Render2D.roundedRectOutline(graphics, bgX1, bgY1, bgX2 - bgX1, bgY2 - bgY1, 9, 0x21FFFFFF);

        Render2D.roundedRect(graphics, bgX1 + 10, bgY1 + 32, bgX2 - bgX1 - 20, 1, 0, 0x21FFFFFF);

        graphics.nextStratum();

        if (settingsScreen != null) {
            if (selectedMod != null) {
                Fonts.drawText(graphics, selectedMod.name().getString(), bgX1 + 65, bgY1 + 12, 7.5f, 0xFFF5F5F7, Fonts.MEDIUM);
            }

            // Clips the embedded screen to the content area, so it cannot draw over the header.
            Render2D.pushScissor(graphics, bgX1 + 1, scrollAreaTop, (bgX2 - bgX1) - 2, scrollAreaBottom - scrollAreaTop);
            settingsScreen.extractRenderState(graphics, mouseX, mouseY, partialTick);
            Render2D.popScissor(graphics);

        } else {

            Render2D.pushScissor(graphics, bgX1 + 1, scrollAreaTop, (bgX2 - bgX1) - 2, scrollAreaBottom - scrollAreaTop);

            int startX = centerX - totalGridWidth / 2;
            int listTop = scrollAreaTop + 5;

            for (int i = 0; i < modCards.size(); i++) {
                ModCardWidget card = modCards.get(i);
                int col = i % columns;
                int row = i / columns;

                int x = startX + (col * (cardWidth + gap));

                // For example, card 4 is at column 4 % 3 = 1 and row 4 / 3 = 1, so x = startX +
                // 142 and y = listTop + 104 - scrollAmount.
                int y = (int) (listTop + (row * (cardHeight + gap)) - scrollAmount);

                // Cards wholly outside the content area are hidden, and mouseClicked and
                // mouseReleased skip hidden cards.
                if (y + cardHeight >= scrollAreaTop && y <= scrollAreaBottom) {
                    card.visible = true;
                    card.updatePosition(x, y);
                    card.extractRenderState(graphics, mouseX, mouseY, partialTick);
                } else {
                    card.visible = false;
                }
            }
            Render2D.popScissor(graphics);
            renderScrollbar(graphics, bgX2, scrollAreaTop, scrollAreaBottom);
        }

        // Drawn last so the close, search and category widgets sit on top of the panel.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void renderScrollbar(GuiGraphicsExtractor graphics, int bgX2, int scrollAreaTop, int scrollAreaBottom) {

        // Rounds up for a partial last row, e.g. 7 cards give 3 rows and 3 * 104 = 312 pixels,
        // more than 196, so a bar is shown.
        int rows = (int) Math.ceil(modCards.size() / (double) columns);
        int totalContentHeight = rows * (cardHeight + gap);
        int visibleHeight = totalGridHeight - 40 - 15;

        if (totalContentHeight > visibleHeight) {
            int scrollBarX = bgX2 - 8;
            int scrollBarY1 = scrollAreaTop + 5;
            int scrollBarY2 = scrollAreaBottom - 5;
            int scrollBarHeight = scrollBarY2 - scrollBarY1;

            Render2D.roundedRect(graphics, scrollBarX, scrollBarY1, 4, scrollBarHeight, 2, 0x990A0A0C);

            // The thumb is proportional with a 20-pixel minimum, e.g. 196 / 312 * 196 = 123; with
            // maxScroll 116, it moves over the remaining 73 pixels.
            int thumbHeight = Math.max(20, (int) ((double) visibleHeight / totalContentHeight * scrollBarHeight));
            int maxScroll = totalContentHeight - visibleHeight;
            int thumbOffset = (int) ((scrollAmount / maxScroll) * (scrollBarHeight - thumbHeight));

            Render2D.roundedRect(graphics, scrollBarX, scrollBarY1 + thumbOffset, 4, thumbHeight, 2, 0xFFF5F5F7);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // This screen's own widgets get the click first, ahead of the embedded screen and the
        // cards.
        if (super.mouseClicked(event, doubleClick)) return true;

        if (settingsScreen != null) return settingsScreen.mouseClicked(event, doubleClick);

        for (ModCardWidget card : modCards) {
            if (card.visible && card.mouseClicked(event, doubleClick)) return true;
        }

        int centerX = this.width / 2;
        int scrollBarX = centerX + totalGridWidth / 2 + padding - 8;
        // A click anywhere in the bar's 4-pixel-wide column starts a drag; only x is checked.
        if (event.x() >= scrollBarX && event.x() <= scrollBarX + 4) {
            isDraggingScrollbar = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (settingsScreen != null) return settingsScreen.mouseReleased(event);

        isDraggingScrollbar = false;
        for (ModCardWidget card : modCards) {
            if (card.visible) card.mouseReleased(event);
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (settingsScreen != null) {
            return settingsScreen.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        int rows = (int) Math.ceil(modCards.size() / (double) columns);
        int totalHeight = rows * (cardHeight + gap);
        int viewHeight = (totalGridHeight - 40 - 15);

        if (totalHeight > viewHeight) {

            // Each wheel step moves 30 pixels, clamped to 0 through totalHeight - viewHeight; when
            // the content fits, the event is not consumed.
            targetScroll = Mth.clamp(targetScroll - (verticalAmount * 30), 0, totalHeight - viewHeight);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (settingsScreen != null) return settingsScreen.mouseDragged(event, dx, dy);

        if (isDraggingScrollbar) {
            int rows = (int) Math.ceil(modCards.size() / (double) columns);
            int maxScroll = Math.max(0, (rows * (cardHeight + gap)) - (totalGridHeight - 40 - 15));

            // The content moves 2.5 pixels per pixel of mouse movement; the floor of 0 on
            // maxScroll keeps the clamp range valid when the content fits.
            targetScroll = Mth.clamp(targetScroll + (dy * 2.5), 0, maxScroll);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public void onClose() {
        // The close button also calls this, so in settings mode it returns to the grid instead of
        // leaving the screen.
        if (settingsScreen != null) {
            settingsScreen.onClose();
            settingsScreen = null;
            selectedMod = null;
            this.init();
        } else {
            minecraft.setScreenAndShow(this.lastScreen);
        }
    }
}
