// Stand-in for Minecraft's SoundInstance: one request to play a sound.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
