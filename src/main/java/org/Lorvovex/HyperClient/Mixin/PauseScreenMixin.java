/*
 * Either replaces the vanilla pause menu with HyperPauseScreen or adds a layout-switcher button to
 * it, depending on FeatherConfig.useFeatherPauseScreen. The HEAD handler swaps screens and cancels
 * init, so in that case the TAIL handler is not reached.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Screen.HyperPauseScreen;
import org.Lorvovex.HyperClient.Screen.ScreenSwitcherScreen;
import org.Lorvovex.HyperClient.Screen.Widget.TexturedDarkButton;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {

    /**
     * Exists so the class can extend Screen, which the use of width and addRenderableWidget needs.
     */
    protected PauseScreenMixin() {
        super(Component.empty());
    }

    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void feather$overridePauseScreen(CallbackInfo ci) {
        if (FeatherConfig.useFeatherPauseScreen) {
            Minecraft.getInstance().setScreenAndShow(new HyperPauseScreen());
            ci.cancel();
            return;
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void feather$addSwitcherButton(CallbackInfo ci) {
        if (FeatherConfig.useFeatherPauseScreen) return;

        int sqW = 20, sqH = 20;
        // The 20x20 button sits 4 pixels in from the top-right corner; on a 320-wide screen, x is
        // 296.
        int x = this.width - sqW - 4;
        int y = 4;

        Identifier normal = Identifier.fromNamespaceAndPath("feather", "textures/gui/switcher.png");
        Identifier hover  = Identifier.fromNamespaceAndPath("feather", "textures/gui/switcher_hover.png");

        // The switcher screen is handed this pause screen, cast through Object to PauseScreen.
        PauseScreen self = (PauseScreen)(Object)this;
        this.addRenderableWidget(new TexturedDarkButton(
                x, y, sqW, sqH,
                normal, hover,
                sqW, sqH,
                b -> Minecraft.getInstance().setScreenAndShow(new ScreenSwitcherScreen(self))
        ));
    }
}
