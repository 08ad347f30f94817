// Stand-in for Minecraft's ClientPacketListener: the joined world's connection, its player list and server updates.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameType;

import org.jetbrains.annotations.Nullable;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ClientLevel level;
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    /** Logs in to the level: the local player (if already made) is placed in it and listed with latency 0. */
    public ClientPacketListener(Minecraft minecraft, ClientLevel level) {
        this.minecraft = minecraft;
        this.level = level;
        LocalPlayer player = minecraft.player;
        if (player != null) {
            // Minecraft adds the player and its list entry only when the server's login and
            // player-info packets arrive; here both happen at once on construction.
            level.addEntity(player);
            addPlayer(player.getGameProfile(), 0, GameType.SURVIVAL);
        }
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return Collections.unmodifiableCollection(this.playerInfoMap.values());
    }

    public @Nullable PlayerInfo getPlayerInfo(UUID id) {
        return this.playerInfoMap.get(id);
    }

    /** A player-list add from the server. */
    public PlayerInfo addPlayer(GameProfile profile, int latency, GameType gameMode) {
        PlayerInfo info = new PlayerInfo(profile, latency, gameMode);
        this.playerInfoMap.put(profile.id(), info);
        return info;
    }

    /** A latency update from the server. */
    public void handlePlayerLatency(UUID id, int latency) {
        PlayerInfo info = this.playerInfoMap.get(id);
        if (info != null) info.setLatency(latency);
    }

    /** The server's time update. */
    public void handleSetTime(long gameTime) {
        this.level.setTimeFromServer(gameTime);
    }
}
