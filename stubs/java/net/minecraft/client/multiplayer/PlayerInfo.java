// Stand-in for Minecraft's PlayerInfo: one entry of the server's player list (profile, latency, game mode, skin).
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private final GameProfile profile;
    private int latency;
    private GameType gameMode;
    private Supplier<PlayerSkin> skinLookup;

    public PlayerInfo(GameProfile profile, int latency, GameType gameMode) {
        this.profile = profile;
        this.latency = latency;
        this.gameMode = gameMode;
    }

    public int getLatency() {
        return this.latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public GameType getGameMode() {
        return this.gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    /** The skin from the skin manager, looked up once per entry. */
    public PlayerSkin getSkin() {
        if (this.skinLookup == null) {
            this.skinLookup = Minecraft.getInstance().getSkinManager().createLookup(this.profile, false);
        }
        return this.skinLookup.get();
    }
}
