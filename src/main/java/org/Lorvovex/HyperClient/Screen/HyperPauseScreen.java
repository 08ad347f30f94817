/*
 * Replaces the pause menu with a centred stack of buttons and a profile button at the top left
 * that opens the account switcher. Beside them is a left column of extra screens. The Mod Menu and
 * Replay buttons appear only when those Fabric mods are loaded, and their screens are built by
 * reflection from class names. Each frame draws the widgets over a blurred background, then moves
 * to a new stratum for the version text and the player's head, drawn on the profile button at the
 * stored profileX/profileY.
 */
package org.Lorvovex.HyperClient.Screen;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Constructor;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ErrorScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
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

public class HyperPauseScreen extends Screen {
    private static final Logger LOGGER = LoggerFactory.getLogger("Feather/PauseScreen");
    int buttonwidth = 180;
    int buttonheight = 20;
    int buttongap = 5;
    /**
     * Two half-width buttons plus one gap span 87 + 5 + 87 = 179, within the 180 px full row.
     */
    int buttonwidthhalf = 87;

    int sqGap = 5;

    // Keep track of where to put the profile widget
    private int profileX, profileY;

    public HyperPauseScreen() {
        super(Component.empty());
    }

    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    protected void init() {
        int centerx = this.width / 2 - buttonwidth / 2;
        // The stack's top sits one button height plus 30 above the vertical centre.
        int centery = this.height / 2 - buttonheight - 30;

        // --- MAIN MENU BUTTONS ---
        addRenderableWidget(new DarkButton(
                centerx, centery,
                buttonwidth, buttonheight,
                Component.literal("Back to Game"),
                b -> onClose()));

        addRenderableWidget(new DarkButton(
                centerx, centery + buttonheight + buttongap,
                buttonwidth, buttonheight,
                Component.literal("Settings"),
                b -> minecraft.setScreenAndShow(new ModMenuScreen(this))));

        // Opens the same ModMenuScreen as the Settings button.
        addRenderableWidget(new DarkButton(
                centerx, centery + (buttonheight + buttongap) * 2,
                buttonwidthhalf, buttonheight,
                Component.literal("Hyper Options"),
                b -> minecraft.setScreenAndShow(new ModMenuScreen(this))));

        addRenderableWidget(new DarkButton(
                centerx + buttonwidthhalf + buttongap, centery + (buttonheight + buttongap) * 2,
                buttonwidthhalf, buttonheight,
                Component.literal("Options"),
                b -> minecraft.setScreenAndShow(new OptionsScreen(this, minecraft.options))));

        // Disconnect / Save & Quit
        boolean isLocal = minecraft.isLocalServer();
        // Shows "Save & Quit" on an integrated server and "Disconnect" otherwise. It disconnects
        // the level first if one exists, then the client, landing on HyperTitleScreen.
        addRenderableWidget(new DarkButton(
                centerx, centery + (buttonheight + buttongap) * 3,
                buttonwidthhalf, buttonheight,
                Component.literal(isLocal ? "Save & Quit" : "Disconnect"),
                b -> {
                    if (minecraft.level != null)
                        minecraft.level.disconnect(title);
                    minecraft.disconnect(new HyperTitleScreen(), isLocal);
                }));

        addRenderableWidget(new DarkButton(
                centerx + buttonwidthhalf + buttongap, centery + (buttonheight + buttongap) * 3,
                buttonwidthhalf, buttonheight,
                Component.literal("Modrinth"),
                b -> minecraft.setScreenAndShow(new ModrinthBrowserScreen(this))));

        // --- Account EDITOR BUTTON (HEADER) ---
        int acctW = 120;
        int acctH = 22;
        // PLACE DIRECTLY ON HEADER
        this.profileX = 10;
        this.profileY = 10;

        // The leading spaces in the label shift the name right of the head that renderHead draws
        // at the button's left edge.
        addRenderableWidget(new DarkButton(
                this.profileX, this.profileY,
                acctW, acctH,
                Component.literal("  " + minecraft.getUser().getName()),
                b -> minecraft.setScreenAndShow(new AccountSwitcherScreen(this))));

        // Extra Buttons
        int btnW = 80;
        int btnH = 20;
        int leftX = 10;
        // Each left-column button moves leftY down by one button height plus the gap, so the
        // optional buttons stack below without overlapping.
        int leftY = centery; // Left column starts level with the main buttons

        addRenderableWidget(new DarkButton(leftX, leftY, btnW, btnH, Component.literal("Language"),
                b -> minecraft.setScreenAndShow(new LanguageSelectScreen(this, minecraft.options,
                        minecraft.getLanguageManager()))));
        leftY += btnH + buttongap;

        addRenderableWidget(new DarkButton(leftX, leftY, btnW, btnH, Component.literal("Shots"),
                b -> minecraft.setScreenAndShow(new ScreenshotViewerScreen(this))));
        leftY += btnH + buttongap;

        addRenderableWidget(new DarkButton(leftX, leftY, btnW, btnH, Component.literal("Switch UI"),
                b -> minecraft.setScreenAndShow(new ScreenSwitcherScreen(this))));

        // Mod Menu support is optional; the button exists only when the mod with id "modmenu" is
        // loaded.
        if (isModLoaded("modmenu")) {
            leftY += btnH + buttongap;
            addRenderableWidget(new DarkButton(leftX, leftY, btnW, btnH, Component.literal("Mod Menu"),
                    b -> openDynamicScreen("com.terraformersmc.modmenu.gui.ModsScreen")));
        }

        if (isModLoaded("replaymod")) {
            leftY += btnH + buttongap;
            addRenderableWidget(new DarkButton(leftX, leftY, btnW, btnH, Component.literal("Replay"),
                    b -> openDynamicScreen("com.replaymod.gui.screen.GuiReplayViewer")));
        }
    }

    /**
     * Loads the class by name and calls its public constructor taking a Screen, passing this
     * screen as the parent. Any failure, such as a missing class or constructor or a constructor
     * that throws, is logged and leads to an ErrorScreen instead.
     */
    private void openDynamicScreen(String className) {
        try {
            Class<?> screenClass = Class.forName(className);
            Constructor<?> constructor = screenClass.getConstructor(Screen.class);
            minecraft.setScreenAndShow((Screen) constructor.newInstance(this));
        } catch (Exception e) {
            LOGGER.error("Failed to open dynamic screen: " + className, e);
            minecraft.setScreenAndShow(
                    new ErrorScreen(Component.literal("Error"), Component.literal("Failed to open screen.\nCheck logs for details.")));
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Standard render of the widgets over the blurred background
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Later draws go on a new stratum, so the version text and head land above the widgets.
        graphics.nextStratum(); // Ensure text is not obscured

        String versionString = "Hyper v1.0.0";

        // Centred 15 px above the bottom edge at size 9.
        Fonts.drawCentered(graphics, versionString, this.width / 2, this.height - 15, 9, 0xFFF5F5F7, Fonts.REGULAR);

        renderHead(graphics);
    }

    /**
     * Uses the custom skin only when it is enabled in SkinConfig and SkinHandler has loaded its
     * asset. Otherwise it builds a GameProfile from the user's id and name and takes the body
     * texture from the skin manager's lookup.
     */
    private void renderHead(GuiGraphicsExtractor graphics) {
        User user = minecraft.getUser();
        if (user == null)
            return;

        SkinConfig config = SkinConfig.getInstance();
        Identifier skinTexture;

        // Use the global asset for custom local skin
        if (config.skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET != null) {
            // Turns SKIN_ID's path into the texture location "textures/<path>.png".
            skinTexture = SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");
        } else {
            // Fallback to Mojang skin
            GameProfile profile = new GameProfile(user.getProfileId(), user.getName());
            PlayerSkin skin = minecraft.getSkinManager().createLookup(profile, false).get();
            skinTexture = skin.body().texturePath();
        }

        // The 8x8 face and hat regions of the 64x64 skin are each scaled to 12 px, with the hat
        // blitted second so it overlays the face.
        int headSize = 12;
        int headX = profileX + 4;
        // Centres the head in the 22 px button: (22 - 12) / 2 = 5, so headY = 15.
        int headY = profileY + (22 - headSize) / 2;

        // Draw Skin Head (8, 8 to 16, 16)
        graphics.blit(RenderPipelines.GUI_TEXTURED, skinTexture, headX, headY, 8, 8, headSize, headSize, 8, 8, 64, 64);
        // Draw Hat Layer (40, 8 to 48, 16)
        graphics.blit(RenderPipelines.GUI_TEXTURED, skinTexture, headX, headY, 40, 8, headSize, headSize, 8, 8, 64, 64);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        // Draws a blur behind the widgets in place of the default background.
        Blur.render(graphics, 4.0f);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning true makes the game treat this screen as a pause screen.
        return true;
    }
}
