// Stand-in for Minecraft's ClientAsset: an asset id and, for textures, where the texture is registered.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    Identifier id();

    interface Texture extends ClientAsset {
        Identifier texturePath();
    }

    /** A texture asset whose texture lives at textures/<path>.png in the id's namespace. */
    record ResourceTexture(Identifier id, Identifier texturePath) implements Texture {
        public ResourceTexture(Identifier id) {
            this(id, id.withPath(path -> "textures/" + path + ".png"));
        }
    }
}
