// Stand-in for Minecraft's in-memory texture: holds its image; nothing is uploaded to the GPU.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void upload() {
    }

    @Override
    public void close() {
        // The stub drops the image without closing it, unlike the game, which also closes the
        // image.
        pixels = null;
    }
}
