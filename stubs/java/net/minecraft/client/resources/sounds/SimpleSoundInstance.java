// Stand-in for Minecraft's SimpleSoundInstance: a sound with a fixed volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final Identifier location;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(Identifier location, float volume, float pitch) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
    }

    /**
     * A GUI sound, played at a quarter of full volume.
     */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.location(), 0.25F, pitch);
    }

    @Override
    public Identifier getIdentifier() {
        return this.location;
    }

    @Override
    public float getVolume() {
        return this.volume;
    }

    @Override
    public float getPitch() {
        return this.pitch;
    }
}
