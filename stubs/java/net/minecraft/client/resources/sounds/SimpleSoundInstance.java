// Stand-in for Minecraft's SimpleSoundInstance: a sound to play; the stand-in plays none.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        // The stub ignores the sound and pitch, unlike the game, which keeps both for playback.
        return new SimpleSoundInstance();
    }
}
