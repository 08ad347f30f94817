/*
 * Screen for choosing a cape. A left sidebar holds a show-cape toggle, a manual URL box and
 * buttons, and the right side shows a scrolling grid of preset cape cards. The grid layout is
 * computed twice from the same constants, once for drawing and once in mouseClicked for hit tests,
 * so the two copies must stay in step. Picking a card or applying a URL stores the URL in
 * SkinConfig, saves the config and passes the URL to SkinHandler. The card whose URL matches the
 * saved one is highlighted, and SkinHandler supplies each card's preview texture, with a spinner
 * shown until one is available.
 */
package org.Lorvovex.HyperClient.Screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.HyperClient.Util.SpinnerRenderer;
import org.Lorvovex.HyperClient.handler.SkinHandler;

public class CapeManagerScreen extends Screen {
    private final Screen lastScreen;
    private DarkEditBox capeUrlField;
    /**
     * Vertical scroll offset in pixels, subtracted from each card's y; it is clamped only at zero.
     */
    private double scrollAmount = 0;
    /**
     * Used only to center the title over the area to the right of the sidebar.
     */
    private final int sidebarWidth = 150;
    /**
     * Clicks at or above this y never select a card, even one scrolled up behind the header.
     */
    private final int headerHeight = 40;

    /**
     * The URL does three jobs: it marks which card is selected, it keys the preview texture and it
     * is the value that gets saved.
     */
    private record CapeData(String name, String url) {
    }

    private final List<CapeData> availableCapes = new ArrayList<>();

    public CapeManagerScreen(Screen lastScreen) {
        super(Component.literal("Cape Manager"));
        this.lastScreen = lastScreen;
        // The presets are added once, here in the constructor, so init running again on resize
        // does not duplicate them.
        this.populateCapes();
    }

    /**
     * List order is grid order: the first preset takes the top-left card.
     */
    private void populateCapes() {
        this.availableCapes.add(new CapeData("Feather Legacy", "https://capes.example/legacy.png"));
        this.availableCapes.add(new CapeData("SUS cape", "https://skinmc.net/capes/148214/download"));
        this.availableCapes.add(new CapeData("Warden", "https://skinmc.net/capes/146516/download"));
        this.availableCapes.add(new CapeData("Purple", "https://skinmc.net/capes/147660/download"));
        this.availableCapes.add(new CapeData("Kraken", "https://skinmc.net/capes/147691/download"));
        this.availableCapes.add(new CapeData("Black YNY", "https://skinmc.net/capes/145649/download"));
    }

    @Override
    protected void init() {
        int centerY = this.height / 2;
        SkinConfig config = SkinConfig.getInstance();
        // Starts from an empty widget list, so a repeated init does not stack duplicate widgets.
        this.clearWidgets();
        this.addRenderableWidget(new DarkToggleSwitch(20, centerY - 60, 110, 20,
                Component.literal("Show Cape"), config.capeEnabled, true, button -> {
            config.capeEnabled = ((DarkToggleSwitch) button).isEnabled();
            config.save();
            // The cape is refreshed after the save so that the toggle takes effect at once.
            SkinHandler.refreshCape();
        }
        ));
        this.capeUrlField = new DarkEditBox(20, centerY - 20, 110, 20, Component.literal("Manual URL"));
        this.capeUrlField.setValue(config.capeUrl);
        this.addRenderableWidget(this.capeUrlField);
        // The typed text is applied exactly as entered; nothing checks it here.
        this.addRenderableWidget(new DarkButton(20, centerY + 10, 110, 20,
                Component.literal("Apply URL"), b -> this.applyCape(this.capeUrlField.getValue())
        ));
        this.addRenderableWidget(new DarkButton(20, this.height - 30, 60, 20,
                Component.literal("Back"), b -> this.minecraft.setScreenAndShow(this.lastScreen)
        ));
    }

	@Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);

        // Render Gallery
        int startX = 170;
        int startY = 50;
        int cardWidth = 60;
        int cardHeight = 85;
        int gap = 15;
        // Columns are fitted into the width right of the gallery start, leaving a 20 pixel margin;
        // a width of 480 gives (480 - 170 - 20) / 75 = 3 columns, and Math.max keeps at least one
        // column on narrow screens.
        int columns = Math.max(1, (this.width - startX - 20) / (cardWidth + gap));

        for (int i = 0; i < this.availableCapes.size(); ++i) {
            CapeData cape = this.availableCapes.get(i);
            int col = i % columns;
            // Cards fill each row left to right; with 3 columns, index 4 lands at column 1, row 1,
            // so x = 170 + 75 = 245 and y = 50 + 100 = 150 before scrolling.
            int row = i / columns;
            int x = startX + col * (cardWidth + gap);
            int y = (int) (startY + row * (cardHeight + gap) - this.scrollAmount);
            // Cards lying wholly above or below the screen are skipped.
            if (y + cardHeight < 0 || y > this.height) continue;

            // Selection needs an exact string match, so a manual URL that differs in any character
            // highlights no card.
            boolean isSelected = SkinConfig.getInstance().capeUrl.equals(cape.url);
            boolean isHovered = mouseX >= x && mouseX <= x + cardWidth && mouseY >= y && mouseY <= y + cardHeight;

            // The selected colour takes priority over the hover colour.
            int borderColor = isSelected ? 0xFF00AAFF : (isHovered ? 0xFFFFFFFF : 0xFF222222);
            this.drawPixelatedRoundedRect(graphics, x, y, cardWidth, cardHeight, borderColor);
            graphics.fill(x + 1, y + 1, x + cardWidth - 1, y + cardHeight - 1, 0xFF080808);

            Identifier tex = SkinHandler.getPreviewTexture(cape.url);
            if (tex != null) {
					// Draws the 10x16 front region at (1,1) of a 64x32 cape texture, scaled to
					// 40x65 and inset 10 and 8 pixels inside the card.
					graphics.blit(RenderPipelines.GUI_TEXTURED, tex, x + 10, y + 8, 1.0f, 1.0f, 40, 65, 10, 16, 64, 32);
            } else {
                graphics.fill(x + 15, y + 15, x + 45, y + 55, 0xFF151515);
                int spinnerCX = x + cardWidth / 2;
                int spinnerCY = y + 37;
                // The spinner shows while getPreviewTexture returns null and sits centered on the
                // dark box.
                SpinnerRenderer.render(graphics, spinnerCX, spinnerCY, 200);
            }
            graphics.centeredText(this.font, Component.literal(cape.name), x + 30, y + cardHeight - 12, isHovered ? 0xFFFFFFFF : 0xFF888888);
        }

            // The title and widgets go on a later stratum so they stay above the cards.
            graphics.nextStratum();

        // (width + sidebarWidth) / 2 is the midpoint of the area right of the sidebar; a width of
        // 480 puts the title at 315.
        graphics.centeredText(this.font, this.title, (this.width + this.sidebarWidth) / 2, 15, 0xFFFFFFFF);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Each notch moves 25 pixels; an upward notch (scrollY 1) lowers the offset toward the
        // top, and the offset stops at 0. The event is always reported as handled.
        this.scrollAmount = Math.max(0.0, this.scrollAmount - scrollY * 25.0);
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int startX = 170;
        int startY = 50;
        int cardWidth = 60;
        int cardHeight = 85;
        int gap = 15;
        // These values must match the layout in extractRenderState, or clicks will select the
        // wrong card.
        int columns = Math.max(1, (this.width - startX - 20) / (cardWidth + gap));
        for (int i = 0; i < this.availableCapes.size(); ++i) {
            int col = i % columns;
            int row = i / columns;
            int x = startX + col * (cardWidth + gap);
            int y = (int) (startY + row * (cardHeight + gap) - this.scrollAmount);
            // Cards scrolled under the header are not clickable
            if (event.y() <= headerHeight || event.x() < x || event.x() > x + cardWidth || event.y() < y || event.y() > y + cardHeight)
                continue;
            // The URL is saved first and then copied into the text box, so that Apply URL would
            // reapply the same cape.
            this.applyCape(this.availableCapes.get(i).url);
            this.capeUrlField.setValue(this.availableCapes.get(i).url);

				this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));

			// The first card that contains the click consumes it; clicks that miss every card go
			// to the sidebar widgets through super.
			return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Shared by card clicks and the Apply URL button: store the URL, save the config, then update
     * the cape through SkinHandler.
     */
    private void applyCape(String url) {
        SkinConfig.getInstance().capeUrl = url;
        SkinConfig.getInstance().save();
        SkinHandler.updateCape(url);
    }

    /**
     * Same cross-shaped fill as the account screen, leaving the four corner pixels unpainted.
     */
    private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x + 1, y, x + w - 1, y + h, color);
        graphics.fill(x, y + 1, x + 1, y + h - 1, color);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
