// Stand-in for Minecraft's TextureAtlasSprite: a named sprite in a texture atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/**
 * Holds only atlas and sprite names; Minecraft's sprite also carries pixel contents and UV bounds.
 */
public class TextureAtlasSprite {
    public static final Identifier BLOCKS_ATLAS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");

    private final Identifier atlasLocation;
    private final Identifier name;

    public TextureAtlasSprite(Identifier atlasLocation, Identifier name) {
        this.atlasLocation = atlasLocation;
        this.name = name;
    }

    public Identifier atlasLocation() {
        return this.atlasLocation;
    }

    public Identifier name() {
        return this.name;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + this.name + " in " + this.atlasLocation + "}";
    }
}
