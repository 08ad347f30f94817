/*
 * Shows a custom main menu whose buttons each open another screen, quit the game, or, for two
 * optional mods, open that mod's screen by reflection. init lays out three groups: a centred stack
 * of main buttons, an account button at the top left, and a left column whose length depends on
 * which of those mods are loaded. init stores the account button's corner in profileX and
 * profileY, and renderHead reads them to draw the player's face inside that button. Each frame
 * draws the default screen content and widgets, then a title, then a version line and the head on
 * a later stratum.
 */
package org.Lorvovex.HyperClient.Screen;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Constructor;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ErrorScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.Lorvovex.HyperClient.ui.render.Blur;
import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HyperTitleScreen extends Screen {

    private static final Logger LOGGER = LoggerFactory.getLogger(HyperTitleScreen.class);
    private final int buttonWidth = 160;
    private final int buttonHeight = 18;
    private final int gap = 4;
    /**
     * Two half buttons plus the gap fill one full row: 78 + 4 + 78 = 160, the value of
     * buttonWidth.
     */
    private final int halfButtonWidth = 78;
    /**
     * Set in init and read by renderHead, so the head stays aligned with the account button.
     */
    private int profileX;
    private int profileY;

    public HyperTitleScreen() {
        super(Component.empty());
    }

    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    protected void init() {
        // Centres the stack horizontally, e.g. width 480 gives 240 - 80 = 160.
        int centerStackX = this.width / 2 - this.buttonWidth / 2;
        // Places the first row 42 pixels above 58% of the height, e.g. height 270 gives 156 - 42 =
        // 114.
        int centerStackY = (int) (this.height * 0.58f) - 42;

        this.profileX = 16;
        this.profileY = 16;

        this.addRenderableWidget(new DarkButton(centerStackX, centerStackY,
                this.buttonWidth, this.buttonHeight,
                Component.literal("Singleplayer"),
                b -> minecraft.setScreenAndShow(new SelectWorldScreen(this))));

        // Each later row moves down by buttonHeight + gap = 22 pixels.
        int currentY = centerStackY + this.buttonHeight + this.gap;
        this.addRenderableWidget(new DarkButton(centerStackX, currentY,
                this.buttonWidth, this.buttonHeight,
                Component.literal("Multiplayer"),
                b -> minecraft.setScreenAndShow(new JoinMultiplayerScreen(this))));

        currentY += this.buttonHeight + this.gap;
        this.addRenderableWidget(new DarkButton(centerStackX, currentY,
                this.halfButtonWidth, this.buttonHeight,
                Component.literal("Hyper Options"),
                b -> minecraft.setScreenAndShow(new HudEditorScreen())));

        // Starts 82 pixels right of the stack's left edge and ends at +160, level with the
        // full-width rows.
        this.addRenderableWidget(new DarkButton(centerStackX + this.halfButtonWidth + this.gap, currentY,
                this.halfButtonWidth, this.buttonHeight,
                Component.literal("Options"),
                b -> minecraft.setScreenAndShow(new OptionsScreen(this, this.minecraft.options))));

        currentY += this.buttonHeight + this.gap;
        this.addRenderableWidget(new DarkButton(centerStackX, currentY,
                this.halfButtonWidth, this.buttonHeight,
                Component.literal("Quit Game"),
                b -> minecraft.stop()));

        this.addRenderableWidget(new DarkButton(centerStackX + this.halfButtonWidth + this.gap, currentY,
                this.halfButtonWidth, this.buttonHeight,
                Component.literal("Modrinth"), b -> {
                    minecraft.setScreenAndShow(new ModrinthBrowserScreen(this));
                }));



        int accountWidth = 90;
        int accountHeight = 18;
        this.addRenderableWidget(new DarkButton(
                this.profileX, this.profileY,
                accountWidth, accountHeight,
                Component.literal("     " + minecraft.getUser().getName()),
                b -> minecraft.setScreenAndShow(new AccountSwitcherScreen(this))
        ));

        int leftMenuWidth = 75;
        int leftMenuHeight = 15;
        int leftMenuX = 16;

        // Centres a five-row column (five 15-pixel buttons plus 16 for four 4-pixel gaps) on 58%
        // of the height, e.g. height 270 gives 156 - 91 / 2 = 156 - 45 = 111; the offset stays the
        // same when the optional rows are absent.
        int leftCurrentY = (int) (this.height * 0.58f) - (leftMenuHeight * 5 + 16) / 2;

        this.addRenderableWidget(new DarkButton(leftMenuX, leftCurrentY, leftMenuWidth, leftMenuHeight, Component.literal("Language"),
                b -> minecraft.setScreenAndShow(new LanguageSelectScreen(this, minecraft.options, minecraft.getLanguageManager()))));

        leftCurrentY += leftMenuHeight + 4;
        this.addRenderableWidget(new DarkButton(leftMenuX, leftCurrentY, leftMenuWidth, leftMenuHeight, Component.literal("Shots"),
                b -> minecraft.setScreenAndShow(new ScreenshotViewerScreen(this))));



        leftCurrentY += leftMenuHeight + 4;
        this.addRenderableWidget(new DarkButton(leftMenuX, leftCurrentY, leftMenuWidth, leftMenuHeight, Component.literal("Switch UI"),
                b -> minecraft.setScreenAndShow(new TitleScreenSwitcherScreen(this))));

        // This row exists only when the mod is loaded; on click its screen class is looked up by
        // name and its constructor taking a parent Screen is called with this screen.
        if (isModLoaded("modmenu")) {
            leftCurrentY += leftMenuHeight + 4;
            this.addRenderableWidget(new DarkButton(leftMenuX, leftCurrentY, leftMenuWidth, leftMenuHeight,
                    Component.literal("Mod Menu"), b -> {
                        try {
                            Class<?> screenClass = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
                            Constructor<?> constructor = screenClass.getConstructor(Screen.class);
                            minecraft.setScreenAndShow((Screen) constructor.newInstance(this));
                        } catch (Exception e) {
                            // On failure the trace is printed and the screen does not change.
                            e.printStackTrace();
                        }
                    }));
        }

        if (isModLoaded("replaymod")) {
            leftCurrentY += leftMenuHeight + 4;
            this.addRenderableWidget(new DarkButton(leftMenuX, leftCurrentY, leftMenuWidth, leftMenuHeight,
                    Component.literal("Replay"), b -> {
                try {

                    Class<?> viewerClass = Class.forName("com.replaymod.gui.screen.GuiReplayViewer");

                    Constructor<?> constructor = viewerClass.getConstructor(Screen.class);

                    minecraft.setScreenAndShow((Screen) constructor.newInstance(this));

                } catch (Exception e) {
                    // Unlike the Mod Menu case, a failure is logged and an ErrorScreen is shown
                    // instead.
                    LOGGER.error("Could not open Replay Viewer: ", e);
                    minecraft.setScreenAndShow(new ErrorScreen(
                            Component.literal("Replay Mod Error"),
                            Component.literal("Failed to open Replay Viewer.\nCheck logs for details.")
                    ));
                }
            }));
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;
        int logoY = (int) (this.height * 0.22f);
        Fonts.drawCentered(graphics, "HYPER CLIENT", centerX, logoY, 18.0f, 0xFFF5F5F7, Fonts.BOLD);

        // Later drawing goes to a new stratum, so the version line and head land above the buttons
        // drawn by super.
        graphics.nextStratum();

        String versionString ="Hyper v1.2.0 (" + SharedConstants.getCurrentVersion().name() + ")";
        float versionWidth = Fonts.textWidth(versionString, 5.5f, Fonts.REGULAR);
        // Centred by subtracting half the measured width, with the text 12 pixels above the bottom
        // edge.
        Fonts.drawText(graphics, versionString, centerX - versionWidth / 2.0f, this.height - 12, 5.5f, 0x80FFFFFF, Fonts.REGULAR);

        renderHead(graphics);
    }

    private void renderHead(GuiGraphicsExtractor graphics) {
        if (this.minecraft.getUser() == null) return;

        SkinConfig config = SkinConfig.getInstance();
        Identifier skinTexture;

        // The custom skin is used only when it is enabled in the config and its asset has loaded;
        // the texture path is built as textures/<path>.png from SKIN_ID.
        if (config.skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET != null) {
            skinTexture = SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");
        } else {
            GameProfile profile = new GameProfile(
                    minecraft.getUser().getProfileId(),
                    minecraft.getUser().getName()
            );
            // Otherwise the skin is looked up through the skin manager, using a profile built from
            // the current user's id and name.
            PlayerSkin skin = minecraft.getSkinManager().createLookup(profile, false).get();
            skinTexture = skin.body().texturePath();
        }

        int headSize = 10;

        int headX = this.profileX + 5;
        // Centres the 10-pixel head in the 18-pixel account button: 16 + (18 - 10) / 2 = 20.
        int headY = this.profileY + (this.buttonHeight - headSize) / 2;

        // Scales the 8x8 face region at (8, 8) of the 64x64 skin texture to 10x10.
        graphics.blit(RenderPipelines.GUI_TEXTURED,
                skinTexture,
                headX, headY,
                8, 8,
                headSize, headSize,
                8, 8,
                64, 64);

        // Draws the region at (40, 8), the overlay layer in the standard skin layout, over the
        // face; drawing it second keeps it on top.
        graphics.blit(RenderPipelines.GUI_TEXTURED,
                skinTexture,
                headX, headY,
                40, 8,
                headSize, headSize,
                8, 8,
                64, 64);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        // Replaces the default blurred background with Blur.render, called with 4.
        Blur.render(graphics, 4f);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}
