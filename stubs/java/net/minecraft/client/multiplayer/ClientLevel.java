// Stand-in for Minecraft's ClientLevel: the joined world's time, entities, scoreboard and a small flat terrain.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    /** Terrain of a new stand-in world: a stone floor at y 63 from -16 to 16, with a 3x3 pool of water in it. */
    public static final int FLOOR_Y = 63;
    public static final int FLOOR_RADIUS = 16;

    private final Minecraft minecraft;
    private final ClientLevelData levelData = new ClientLevelData();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final BlockPos spawnPos = new BlockPos(0, FLOOR_Y + 1, 0);

    public ClientLevel(Minecraft minecraft) {
        this.minecraft = minecraft;
        // Terrain is built here at once, where Minecraft's client level gets its blocks in chunks
        // sent by the server.
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                setSolid(new BlockPos(x, FLOOR_Y, z));
            }
        }
        for (int x = 3; x <= 5; x++) {
            for (int z = 3; z <= 5; z++) {
                setWater(new BlockPos(x, FLOOR_Y, z));
            }
        }
    }

    /** One game tick of both clocks. */
    public void tickTime() {
        this.levelData.setGameTime(this.levelData.getGameTime() + 1L);
        // Day time always advances here; in Minecraft the daylight-cycle game rule can hold it
        // still.
        this.levelData.setDayTime(this.levelData.getDayTime() + 1L);
    }

    /** The server's time update; the stand-in's server keeps one clock, so it sets both. */
    public void setTimeFromServer(long gameTime) {
        this.levelData.setGameTime(gameTime);
        this.levelData.setDayTime(gameTime);
    }

    /** Ticks every entity except the local player, which the game ticks itself. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(this.entities.values())) {
            if (entity.isRemoved()) {
                this.entities.remove(entity.getId());
            } else if (entity != this.minecraft.player) {
                entity.tick();
            }
        }
    }

    public ClientLevelData getLevelData() {
        return this.levelData;
    }

    @Override
    public long getGameTime() {
        return this.levelData.getGameTime();
    }

    @Override
    public long getDayTime() {
        return this.levelData.getDayTime();
    }

    @Override
    public Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    public BlockPos getSharedSpawnPos() {
        return this.spawnPos;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        this.entities.put(entity.getId(), entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return Collections.unmodifiableCollection(this.entities.values());
    }

    /** Leaves the world; the stand-in has no server connection to close. */
    public void disconnect(Component reason) {
    }

    /** The client's copy of the level's data: its game time and its time of day. */
    public static class ClientLevelData {
        private long gameTime;
        private long dayTime;

        public long getGameTime() {
            return this.gameTime;
        }

        public void setGameTime(long gameTime) {
            this.gameTime = gameTime;
        }

        public long getDayTime() {
            return this.dayTime;
        }

        public void setDayTime(long dayTime) {
            this.dayTime = dayTime;
        }
    }
}
