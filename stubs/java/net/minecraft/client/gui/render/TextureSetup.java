// Stand-in for Minecraft's TextureSetup: the texture a GUI element samples, or none.
package net.minecraft.client.gui.render;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public record TextureSetup(@Nullable Identifier texture) {
    private static final TextureSetup NO_TEXTURE = new TextureSetup(null);

    public static TextureSetup noTexture() {
        return NO_TEXTURE;
    }
}
