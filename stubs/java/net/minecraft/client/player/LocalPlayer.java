// Stand-in for Minecraft's LocalPlayer: the user's player, moved by the movement keys and turned by the mouse.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, User user) {
        super(level, new GameProfile(user.getProfileId(), user.getName()));
        this.minecraft = minecraft;
        BlockPos spawn = level.getSharedSpawnPos();
        snapTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
    }

    /** Sets the game mode in the player's list entry; spectators fly, creative players may. */
    public void setGameMode(GameType gameMode) {
        PlayerInfo info = getPlayerInfo();
        if (info != null) {
            info.setGameMode(gameMode);
        }
        getAbilities().mayfly = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        getAbilities().flying = gameMode == GameType.SPECTATOR || (getAbilities().flying && getAbilities().mayfly);
    }

    @Override
    public void tick() {
        aiStep();
        super.tick();
    }

    /**
     * The movement keys set the horizontal motion for this tick, relative to where the player
     * faces: walking speed x 2 blocks per tick on foot, flying speed x 10 while flying.
     */
    public void aiStep() {
        Options options = this.minecraft.options;
        float forward = (options.keyUp.isDown() ? 1.0F : 0.0F) - (options.keyDown.isDown() ? 1.0F : 0.0F);
        float left = (options.keyLeft.isDown() ? 1.0F : 0.0F) - (options.keyRight.isDown() ? 1.0F : 0.0F);
        float speed = getAbilities().flying ? getAbilities().getFlyingSpeed() * 10.0F : getAbilities().getWalkingSpeed() * 2.0F;
        double yaw = Math.toRadians(getYRot());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        Vec3 input = new Vec3(left, 0.0, forward);
        if (input.lengthSqr() > 1.0) {
            input = input.normalize();
        }
        double dx = (input.x * cos - input.z * sin) * speed;
        double dz = (input.z * cos + input.x * sin) * speed;
        // Horizontal motion is replaced outright each tick and vertical motion is set to zero
        // here, with no gravity, jumping or friction, unlike Minecraft, where input only
        // accelerates the player and gravity pulls them down.
        setDeltaMovement(dx, 0.0, dz);
    }
}
