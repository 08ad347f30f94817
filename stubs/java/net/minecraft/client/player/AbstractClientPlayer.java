// Stand-in for Minecraft's AbstractClientPlayer: a player seen by the client, with its player-list entry and skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.GameType;

import org.jetbrains.annotations.Nullable;

public class AbstractClientPlayer extends Player {
    private @Nullable PlayerInfo playerInfo;

    public AbstractClientPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    protected @Nullable PlayerInfo getPlayerInfo() {
        if (this.playerInfo == null) {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            if (connection != null) {
                this.playerInfo = connection.getPlayerInfo(getUUID());
            }
        }
        return this.playerInfo;
    }

    @Override
    public boolean isSpectator() {
        PlayerInfo info = getPlayerInfo();
        return info != null && info.getGameMode() == GameType.SPECTATOR;
    }

    /** The skin from the player-list entry, or straight from the skin manager when the player is not listed. */
    public PlayerSkin getSkin() {
        PlayerInfo info = getPlayerInfo();
        if (info == null) {
            // An unlisted player gets a default skin from its UUID in Minecraft; here the skin
            // manager is asked on every call.
            return Minecraft.getInstance().getSkinManager().createLookup(getGameProfile(), false).get();
        }
        return info.getSkin();
    }
}
