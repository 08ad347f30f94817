/*
 * Lets the player switch the custom skin system on or off and choose a skin from a URL, a player
 * name or a local PNG, beside a 3D preview on the right half. Every choice goes through applySkin.
 * It writes the source and type into the SkinConfig singleton, saves it and passes both to
 * SkinHandler.updateSkin. Each frame the preview reads SkinConfig and SkinHandler again. It shows
 * the custom skin when that is enabled and loaded, otherwise the player's own skin, or a default
 * when there is no user.
 */
package org.Lorvovex.HyperClient.Screen;

import com.mojang.authlib.GameProfile;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.ClientAsset;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class SkinManagerScreen extends Screen {
    private final Screen lastScreen;
    private DarkEditBox inputField;
    /**
     * Angle in degrees about the vertical axis, used by the preview rotation.
     */
    private float rotation = 0;

    public SkinManagerScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        this.clearWidgets();

        // The controls column is centred at a quarter of the width. At width 480 that is 120, so
        // the 200-wide widgets span x 20 to 220.
        int uiCenterX = this.width / 4;

        // --- MAIN FUNCTION TOGGLE ---
        int topY = (this.height / 2) - 55;
        SkinConfig config = SkinConfig.getInstance();
        this.addRenderableWidget(new DarkToggleSwitch(uiCenterX - 100, topY, 200, 20,
                Component.literal("Custom Skin System"), config.skinEnabled, true, (btn) -> {
            // The switch saves at once, apart from any source change.
            config.skinEnabled = ((DarkToggleSwitch)btn).isEnabled();
            config.save();
        }));

        inputField = new DarkEditBox(uiCenterX - 100, (this.height / 2) - 10, 200, 20, Component.literal("URL or Username..."));
        // A null stored source shows as an empty box.
        inputField.setValue(config.currentSkinSource != null ? config.currentSkinSource : "");
        this.addRenderableWidget(inputField);

        this.addRenderableWidget(new DarkButton(uiCenterX - 100, (this.height / 2) + 15, 98, 20, Component.literal("Apply URL"), button -> {
            String val = inputField.getValue().trim();
            if (val.isEmpty()) return;
            if (val.startsWith("http://") || val.startsWith("https://")) {
                applySkin(val, "URL");
            } else {
                applySkin("https://minotar.net/skin/" + val, "URL");
            }
        }));

        this.addRenderableWidget(new DarkButton(uiCenterX + 2, (this.height / 2) + 15, 98, 20, Component.literal("NameMC"), button -> {
            String val = inputField.getValue().trim();
            if (val.isEmpty()) return;
            String user = val.replace("https://minotar.net/skin/", "").replace("http://minotar.net/skin/", "").trim();
            applySkin("https://minotar.net/skin/" + user, "URL");
        }));

        this.addRenderableWidget(new DarkButton(uiCenterX - 100, (this.height / 2) + 40, 200, 20, Component.literal("Browse Local File..."), button -> {
            // The game runs without AWT, so the system's own dialog is asked for through LWJGL. It
            // blocks until the player picks a file or cancels (null), so it runs off the render
            // thread, and the pick is applied back on the client thread.
            CompletableFuture.runAsync(() -> {
                try (MemoryStack stack = MemoryStack.stackPush()) {
                    // A one-entry pattern list allocated on the LWJGL stack. flip readies it for
                    // reading by the native call.
                    PointerBuffer filter = stack.mallocPointer(1).put(stack.UTF8("*.png")).flip();
                    // The last argument asks for a single file, not a multiple selection.
                    String file = TinyFileDialogs.tinyfd_openFileDialog("Select Skin", null, filter, "PNG", false);
                    if (file != null) this.minecraft.execute(() -> applySkin(file, "FILE"));
                }
            });
        }));

        this.addRenderableWidget(new DarkButton(this.width / 3 + 7, this.height - 35, 200, 20, Component.literal("Done"), button -> {
            this.onClose();
        }));
    }

    /**
     * Saves the choice before asking SkinHandler to load it, so the config holds the new source
     * either way.
     */
    private void applySkin(String source, String type) {
        SkinConfig config = SkinConfig.getInstance();
        config.currentSkinSource = source;
        config.sourceType = type;
        config.save();
        SkinHandler.updateSkin(source, type);
    }

    private void draw3DPreview(GuiGraphicsExtractor graphics, int cx, int cy, int scale, int mouseX, int mouseY) {
        Identifier targetId;
        PlayerModelType targetModel;

        // The custom skin is used only when the system is on and SkinHandler has loaded an asset.
        if (SkinConfig.getInstance().skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET != null) {
            targetId = SkinHandler.SKIN_ID;
            // Builds the texture file's resource path from SKIN_ID for model detection, so
            // namespace ns with path foo becomes ns:textures/foo.png.
            Identifier path = Identifier.fromNamespaceAndPath(SkinHandler.SKIN_ID.getNamespace(), "textures/" + SkinHandler.SKIN_ID.getPath() + ".png");
            targetModel = SkinHandler.detectModelType(path);
        } else {
            User user = this.minecraft.getUser();
            if (user != null) {
                GameProfile profile = new GameProfile(user.getProfileId(), user.getName());
                Supplier<PlayerSkin> lookup = this.minecraft.getSkinManager().createLookup(profile, false);
                PlayerSkin defaultSkin = lookup.get();
                targetId = defaultSkin.body().id();
                // Any model other than SLIM falls back to WIDE.
                targetModel = defaultSkin.model() == PlayerModelType.SLIM ? PlayerModelType.SLIM : PlayerModelType.WIDE;
            } else {
                // With no user, the preview falls back to the default wide player texture.
                targetId = Identifier.withDefaultNamespace("entity/player/wide/steve");
                targetModel = PlayerModelType.WIDE;
            }
        }

        AvatarRenderState state = new AvatarRenderState();
        // The chosen texture is wrapped as the body asset; cape and elytra are left null.
        ClientAsset.ResourceTexture customAsset = new ClientAsset.ResourceTexture(targetId);
        state.skin = new PlayerSkin(customAsset, null, null, targetModel, true);

        // Fixed pose with every outer layer shown, so the preview displays the whole skin.
        state.bodyRot = 180.0F;
        state.xRot = 0.0F;
        state.showRightSleeve = true;
        state.showLeftSleeve = true;
        state.showRightPants = true;
        state.showLeftPants = true;
        state.showJacket = true;
        state.showHat = true;
        state.isUpsideDown = false;

        Vector3f translation = new Vector3f(0.0F, 0.0F, 0.0F);
        // Rotating π about Z turns the model upright. The stored angle is in degrees.
        Quaternionf rotation = new Quaternionf().rotationZ(Mth.PI).rotateY(this.rotation * Mth.DEG_TO_RAD);

        // The model is drawn into a 200×300 box centred on (cx, cy).
        graphics.entity(state, scale, translation, rotation, null, cx - 100, cy - 150, cx + 100, cy + 150);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn before super, so the widgets appear above the dim layer.
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int uiCenterX = this.width / 4; // Controls sit at 1/4 of the screen
        int modelCenterX = (int)(this.width * 0.75); // Model sits at 3/4 of the screen
        int uiCenterY = this.height / 2;
        // The model centre is 55 below mid-height.
        int modelCenterY = uiCenterY + 55;

        draw3DPreview(graphics, modelCenterX, modelCenterY, 80, mouseX, mouseY);

        graphics.centeredText(this.font, this.title, uiCenterX, 20, 0xFFFFFFFF);

        graphics.centeredText(this.font, Component.literal("System Status"), uiCenterX, (this.height / 2) - 70, 0xFFAAAAAA);
        graphics.centeredText(this.font, Component.literal("Skin Source"), uiCenterX, (this.height / 2) - 25, 0xFFAAAAAA);

        // A 1px translucent divider at half the width, from y 40 to height - 40, between the
        // controls and the preview.
        graphics.fill(this.width / 2, 40, this.width / 2 + 1, this.height - 40, 0x33FFFFFF);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one.
        this.minecraft.setScreenAndShow(lastScreen);
    }
}
