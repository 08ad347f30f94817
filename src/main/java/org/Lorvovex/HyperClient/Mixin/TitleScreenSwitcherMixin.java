/*
 * Adds two buttons, Layouts and Hyper Mods, to the top-left of the vanilla title screen, or swaps
 * in HyperTitleScreen when that layout is chosen. After vanilla init, the TAIL handler adds the
 * buttons and moves any existing top-left widgets near the bottom, out of their way. When the HEAD
 * handler cancels, init returns early and the TAIL handler does not run.
 */
package org.Lorvovex.HyperClient.Mixin;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Mixin.accessor.ScreenAccessor;
import org.Lorvovex.HyperClient.Screen.HyperTitleScreen;
import org.Lorvovex.HyperClient.Screen.ModMenuScreen;
import org.Lorvovex.HyperClient.Screen.TitleScreenSwitcherScreen;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenSwitcherMixin extends Screen {

    protected TitleScreenSwitcherMixin(Component title) {
        super(title);
    }

    /**
     * Swaps in HyperTitleScreen when the hyper layout is chosen, and cancels, so no vanilla title
     * widgets are built.
     */
    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void feather$overrideTitleScreen(CallbackInfo ci) {
        if (FeatherConfig.useFeatherTitleScreen) {
            Minecraft.getInstance().setScreenAndShow(new HyperTitleScreen());
            ci.cancel();
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void feather$adjustAndAddButtons(CallbackInfo ci) {
        // The buttons are 100 wide and 20 tall and are stacked 24 pixels apart starting at (5, 5),
        // so Hyper Mods sits at y 29.
        int spacing = 24;
        int buttonWidth = 100;
        int startX = 5;
        int startY = 5;

        this.addRenderableWidget(new DarkButton(
                startX, startY, buttonWidth, 20,
                Component.literal("Layouts"),
                b -> minecraft.setScreenAndShow(new TitleScreenSwitcherScreen(this))
        ));

        this.addRenderableWidget(new DarkButton(
                startX, startY + spacing, buttonWidth, 20,
                Component.literal("Hyper Mods"),
                b -> minecraft.setScreenAndShow(new ModMenuScreen(this))
        ));

        List<Renderable> allRenderables = ((ScreenAccessor)this).getRenderables();
        for (Renderable renderable : allRenderables) {
            if (renderable instanceof AbstractWidget widget) {
                // Widgets whose top-left corner lies within the 120 by 80 corner area are moved to
                // 30 pixels above the bottom. The width test skips the two 100-wide buttons added
                // here. A 20-wide widget at (5, 5) on a 240-high screen moves to y 210, while any
                // other 100-wide widget in that area stays put.
                if (widget.getX() < 120 && widget.getY() < 80 && widget.getWidth() != buttonWidth) {
                    widget.setY(this.height - 30);
                }
            }
        }
    }
}
