/*
 * Loads custom skin, cape and preview images from URLs or files on background threads and
 * registers them as dynamic textures on the client thread. updateSkin and updateCape read an image
 * asynchronously and hand it to applyTexture, which registers it under a textures path and then
 * publishes a ClientAsset for the base identifier through the static asset fields. refreshCape
 * drives updateCape from SkinConfig. getPreviewTexture returns null until a download finishes and
 * then serves the cached identifier. detectModelType chooses arm width by sampling one pixel of an
 * already registered texture.
 */
package org.Lorvovex.HyperClient.handler;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.PlayerModelType;

import org.Lorvovex.HyperClient.Config.SkinConfig;

public class SkinHandler {
    /**
     * These stay null until applyTexture publishes an asset; null means no custom texture is in
     * use.
     */
    public static ClientAsset.Texture CUSTOM_SKIN_ASSET = null;
    public static ClientAsset.Texture CUSTOM_CAPE_ASSET = null;

    /**
     * Preview identifiers keyed by URL string; nothing here removes entries, so each URL is
     * downloaded once after success.
     */
    private static final Map<String, Identifier> PREVIEW_CACHE = new HashMap<>();
    private static final Map<String, Boolean> LOADING_URLS = new HashMap<>();

    public static final Identifier SKIN_ID = Identifier.fromNamespaceAndPath("feather", "custom_skin");
    public static final Identifier CAPE_ID = Identifier.fromNamespaceAndPath("feather", "custom_cape");

    /**
     * A null or empty URL clears the cape right away; otherwise the previous asset stays until the
     * new image is registered, and it also stays if the load fails.
     */
    public static void updateCape(String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            CUSTOM_CAPE_ASSET = null;
            return;
        }

        CompletableFuture.runAsync(() -> {
            try (InputStream is = new URL(urlString).openStream()) {
                NativeImage image = NativeImage.read(is);
                applyTexture(image, CAPE_ID, false);
            } catch (Exception e) {
                System.err.println("[Hyper] Cape load failed: " + e.getMessage());
            }
        });
    }

    /**
     * Any failure, a texture that is not a DynamicTexture, or missing pixels all fall back to
     * SLIM.
     */
    public static PlayerModelType detectModelType(Identifier resolvedTextureId) {
        try {
            AbstractTexture texture = Minecraft.getInstance().getTextureManager().getTexture(resolvedTextureId);
            if (texture instanceof DynamicTexture dynamicTexture) {
                NativeImage image = dynamicTexture.getPixels();
                if (image != null) {
                    // A pixel with any opacity at this position selects WIDE; a fully transparent
                    // one selects SLIM.
                    int alpha = ARGB.alpha(image.getPixel(54, 20));
                    return alpha > 0 ? PlayerModelType.WIDE : PlayerModelType.SLIM;
                }
            }
        } catch (Exception ignored) {}
        return PlayerModelType.SLIM;
    }

    /**
     * Only the exact type "FILE" reads a local path; any other value, including null, treats
     * source as a URL.
     */
    public static void updateSkin(String source, String type) {
        CompletableFuture.runAsync(() -> {
            try {
                NativeImage image;
                if ("FILE".equals(type)) {
                    try (InputStream is = new FileInputStream(new File(source))) {
                        image = NativeImage.read(is);
                    }
                } else {
                    try (InputStream is = new URL(source).openStream()) {
                        image = NativeImage.read(is);
                    }
                }

                // On an exception, nothing is published and the current skin asset is kept.
                if (image != null) {
                    applyTexture(image, SKIN_ID, true);
                }
            } catch (Exception e) {
                System.err.println("[Hyper] Skin load failed: " + e.getMessage());
            }
        });
    }

    public static Identifier getPreviewTexture(String urlString) {
        if (urlString == null || urlString.isEmpty()) return null;

        if (PREVIEW_CACHE.containsKey(urlString)) {
            return PREVIEW_CACHE.get(urlString);
        }

        // A URL that is already downloading returns null again without starting a second fetch.
        if (LOADING_URLS.getOrDefault(urlString, false)) return null;
        LOADING_URLS.put(urlString, true);

        CompletableFuture.runAsync(() -> {
            try (InputStream is = new URL(urlString).openStream()) {
                NativeImage image = NativeImage.read(is);
                // The texture path is built from the URL's hash code, not the URL text.
                String safeName = "preview_" + Math.abs(urlString.hashCode());
                Identifier id = Identifier.fromNamespaceAndPath("feather", "textures/" + safeName + ".png");

                // Registration and both map updates are deferred to the client thread.
                Minecraft.getInstance().execute(() -> {
                    DynamicTexture texture = new DynamicTexture(() -> safeName, image);
                    Minecraft.getInstance().getTextureManager().register(id, texture);
                    PREVIEW_CACHE.put(urlString, id);
                    LOADING_URLS.put(urlString, false);
                });
            } catch (Exception e) {
                System.err.println("[Hyper] Preview failed: " + urlString);
                // Clearing the flag after a failure lets a later call retry the URL. Like the cache
                // update above, it runs on the client thread, which alone touches both maps.
                Minecraft.getInstance().execute(() -> LOADING_URLS.put(urlString, false));
            }
        });

        // The first call for a URL always returns null, so callers must ask again to get the
        // identifier once loading finishes.
        return null;
    }

    public static void applyTexture(NativeImage image, Identifier id, boolean isSkin) {
        // Registration runs on the client thread, and the asset field is assigned only after the
        // texture is registered and uploaded, so an asset is never published before its texture
        // exists.
        Minecraft.getInstance().execute(() -> {
            TextureManager tm = Minecraft.getInstance().getTextureManager();

            String debugName = isSkin ? "feather_custom_skin" : "feather_custom_cape";
            DynamicTexture dynamicTexture = new DynamicTexture(() -> debugName, image);

            // For example, feather:custom_skin is registered as feather:textures/custom_skin.png,
            // while the published asset keeps the bare identifier.
            Identifier texturePath = id.withPath(p -> "textures/" + p + ".png");
            tm.register(texturePath, dynamicTexture);

            dynamicTexture.upload();

            ClientAsset.ResourceTexture asset = new ClientAsset.ResourceTexture(id);
            if (isSkin) CUSTOM_SKIN_ASSET = asset;
            else CUSTOM_CAPE_ASSET = asset;
        });
    }

    public static void refreshCape() {
        SkinConfig config = SkinConfig.getInstance();
        // A disabled cape or an empty URL clears the asset synchronously instead of starting a
        // download.
        if (config.capeEnabled && !config.capeUrl.isEmpty()) {
            updateCape(config.capeUrl);
        } else {
            CUSTOM_CAPE_ASSET = null;
        }
    }
}
