/*
 * Screen for changing the offline session name, with links to the skin and cape screens. init
 * builds a toggle, a name box and buttons whose callbacks write SkinConfig fields and save them at
 * once; the toggle also locks or unlocks the name box, and the login button does nothing while the
 * toggle is off. switchAccount builds an offline User, swaps it into Minecraft through
 * MinecraftAccessor, clears the skin cache and reapplies the configured skin. Rendering draws a
 * dim backdrop and the widgets, then a head preview and the active name on a later stratum.
 */
package org.Lorvovex.HyperClient.Screen;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.Mixin.accessor.MinecraftAccessor;
import org.Lorvovex.HyperClient.Mixin.accessor.SkinManagerAccessor;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.HyperClient.handler.SkinHandler;

public class AccountSwitcherScreen extends Screen {
    /**
     * Screen restored by both the Done button and onClose.
     */
    private final Screen lastScreen;
    private EditBox usernameField;

    public AccountSwitcherScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        SkinConfig config = SkinConfig.getInstance();
        
        this.addRenderableWidget(new DarkToggleSwitch(centerX - 100, centerY - 60, 200, 20, 
            Component.literal("Enable Switcher"), config.accountSwitcherEnabled, true, (button) -> {
                config.accountSwitcherEnabled = ((DarkToggleSwitch)button).isEnabled();
                config.save();
                // On the first init the toggle is built before usernameField is assigned, so the
                // callback must allow for a null field.
                if (this.usernameField != null) {
                    this.usernameField.setEditable(config.accountSwitcherEnabled);
                }
            }
        ));

        this.usernameField = new DarkEditBox(centerX - 100, centerY - 20, 200, 20, Component.literal("New Username"));
        // Sixteen characters is the vanilla player name limit.
        this.usernameField.setMaxLength(16);
        this.usernameField.setValue(config.savedUsername);
        this.usernameField.setEditable(config.accountSwitcherEnabled);
        this.addRenderableWidget(this.usernameField);

        this.addRenderableWidget(new DarkButton(centerX - 100, centerY + 5, 200, 20, 
            Component.literal("Login / Switch"), (b) -> {
                // Clicks are ignored while the switcher is disabled, even though the button stays
                // visible and clickable.
                if (config.accountSwitcherEnabled) {
                    switchAccount(this.usernameField.getValue());
                }
            }
        ));

        this.addRenderableWidget(new DarkButton(centerX - 100, centerY + 30, 98, 20, 
            Component.literal("Change Skin"), (b) -> this.minecraft.setScreenAndShow(new SkinManagerScreen(this))
        ));

        this.addRenderableWidget(new DarkButton(centerX + 2, centerY + 30, 98, 20, 
            Component.literal("Change Cape"), (b) -> this.minecraft.setScreenAndShow(new CapeManagerScreen(this))
        ));

        this.addRenderableWidget(new DarkButton(centerX - 100, this.height - 35, 200, 20, 
            Component.literal("Done"), (b) -> this.minecraft.setScreenAndShow(this.lastScreen)
        ));
    }

    private void switchAccount(String name) {
        // Only the empty string is rejected, before anything is saved; a name made only of spaces
        // still goes through.
        if (name.isEmpty()) return;
        
        SkinConfig config = SkinConfig.getInstance();
        config.savedUsername = name;
        config.save();
        
        // nameUUIDFromBytes builds a type 3 (MD5) UUID, so the same name always yields the same
        // UUID; this is the scheme vanilla uses for offline-mode players.
        UUID offlineUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        User newUser = new User(name, offlineUuid, "0", Optional.empty(), Optional.empty());
        
        Minecraft mc = Minecraft.getInstance();
        // The final 'user' field is replaced through the accessor
        ((MinecraftAccessor) mc).setUser(newUser);
        
        // Force skin reload
        ((SkinManagerAccessor) mc.getSkinManager()).getSkinCache().invalidateAll();
        
        // Apply the existing skin config
        SkinHandler.updateSkin(config.currentSkinSource, config.sourceType);
        
        // Output goes only to standard output; the only on-screen sign of the switch is the Active
        // label.
        System.out.println("[Feather] Switched session to: " + name);
    }

	private void drawHeadPreview(GuiGraphicsExtractor graphics, int x, int y) {
		// Rewrites the skin id's path, so a path p becomes textures/p.png under the same
		// namespace.
		Identifier registeredPath = SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");

		// Border
		drawPixelatedRoundedRect(graphics, x - 2, y - 2, 52, 52, 0xFFFFFFFF);
		// The black square fills the 48x48 interior of the 52x52 border, which starts 2 pixels up
		// and left.
		graphics.fill(x, y, x + 48, y + 48, 0xFF000000);

		if (SkinHandler.CUSTOM_SKIN_ASSET != null) {
			// Takes the 8x8 face region at (8,8) of a 64x64 skin and scales it to 48x48; the next
			// blit draws the (40,8) hat layer over it in the same place.
			graphics.blit(RenderPipelines.GUI_TEXTURED, registeredPath, x, y, 8.0F, 8.0F, 48, 48, 8, 8, 64, 64);
			graphics.blit(RenderPipelines.GUI_TEXTURED, registeredPath, x, y, 40.0F, 8.0F, 48, 48, 8, 8, 64, 64);
		} else {
			// With no custom skin asset loaded, a grey question mark is drawn near the middle of
			// the black square.
			graphics.centeredText(this.font, Component.literal("?"), x + 24, y + 18, 0xFF555555);
		}
	}

	/**
	 * The middle strip leaves out one column on each side, and the two side columns leave out
	 * their top and bottom pixel, so the four corner pixels stay unpainted and the corners look
	 * rounded.
	 */
	private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
		graphics.fill(x + 1, y, x + w - 1, y + h, color);
		graphics.fill(x, y + 1, x + 1, y + h - 1, color);
		graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
	}
    
    @Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Translucent black over the whole screen, drawn before the widgets so they appear on top
		// of it.
		graphics.fill(0, 0, this.width, this.height, 0xAA000000);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        this.usernameField.extractRenderState(graphics, mouseX, mouseY, partialTick);

		// A new stratum keeps the head preview and the labels drawn after it above the widgets.
		graphics.nextStratum();

		int centerX = this.width / 2;
		int centerY = this.height / 2;

        // The preview is 48 wide, so x = centerX - 24 centers it; its top is 125 above center,
        // well above the toggle at centerY - 60.
        drawHeadPreview(graphics, centerX - 24, centerY - 125);

    graphics.centeredText(this.font, this.title, centerX, 15, 0xFFFFFFFF);
    // The name is read from the live session on every frame, so the label changes right after a
    // switch.
    graphics.centeredText(this.font, Component.literal("Active: " + this.minecraft.getUser().getName()), centerX, centerY - 35, 0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        // Escape returns to the previous screen instead of leaving the menus.
        this.minecraft.setScreenAndShow(this.lastScreen);
    }
}
