// Stand-in for Minecraft's in-game HUD: the crosshair, then the Fabric HUD elements in the order
// added; it also keeps the action bar message, the chat, the boss bars and the spectator menu.
package net.minecraft.client.gui;

import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.spectator.SpectatorGui;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

import org.jetbrains.annotations.Nullable;

public class Hud {
    private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
    private static final int CROSSHAIR_SIZE = 15;
    private static final int OVERLAY_MESSAGE_TICKS = 60;

    private final Minecraft minecraft;
    /**
     * The action bar message; it is cleared once its time runs out.
     */
    private @Nullable Component overlayMessageString;
    private int overlayMessageTime;
    private boolean animateOverlayMessageColor;
    private int tickCount;
    private final ChatComponent chat;
    private final BossHealthOverlay bossOverlay;
    private final SpectatorGui spectatorGui;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
        this.bossOverlay = new BossHealthOverlay();
        this.spectatorGui = new SpectatorGui();
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        // Only the crosshair and the Fabric elements are drawn here, while the game's HUD also
        // draws the hotbar, status bars, chat, boss bars and the action bar message, which this
        // stub holds but never extracts.
        this.extractCrosshair(graphics, deltaTracker);
        HudElementRegistryImpl.renderAll(graphics, deltaTracker);
    }

    private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (this.minecraft.options.getCameraType() != CameraType.FIRST_PERSON) {
            return;
        }
        int x = (graphics.guiWidth() - CROSSHAIR_SIZE) / 2;
        int y = (graphics.guiHeight() - CROSSHAIR_SIZE) / 2;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_SPRITE, x, y, CROSSHAIR_SIZE, CROSSHAIR_SIZE);
    }

    /**
     * The HUD sprite of an effect: "mob_effect/<path>" in the effect's namespace.
     */
    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        Identifier key = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
        return key != null ? key.withPath(path -> "mob_effect/" + path) : Identifier.withDefaultNamespace("missingno");
    }

    public void tick() {
        this.tickCount++;
        if (this.overlayMessageTime > 0 && --this.overlayMessageTime == 0) {
            this.overlayMessageString = null;
        }
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessageString = message;
        this.overlayMessageTime = OVERLAY_MESSAGE_TICKS;
        this.animateOverlayMessageColor = animateColor;
    }

    public int getGuiTicks() {
        return this.tickCount;
    }

    public ChatComponent getChat() {
        return this.chat;
    }

    public BossHealthOverlay getBossOverlay() {
        return this.bossOverlay;
    }

    public SpectatorGui getSpectatorGui() {
        return this.spectatorGui;
    }
}
