// Stand-in for Minecraft's LerpingBossEvent: a boss bar whose shown progress eases to a new value
// over 100 ms.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

public class LerpingBossEvent {
    /**
     * The boss bar colours, in the game's order.
     */
    public enum BossBarColor {
        PINK,
        BLUE,
        RED,
        GREEN,
        YELLOW,
        PURPLE,
        WHITE
    }

    private final UUID id;
    private Component name;
    private BossBarColor color;
    private float fromProgress;
    private float targetProgress;
    private long setTime;

    public LerpingBossEvent(UUID id, Component name, float progress, BossBarColor color) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.fromProgress = progress;
        this.targetProgress = progress;
    }

    public UUID getId() {
        return this.id;
    }

    public Component getName() {
        return this.name;
    }

    public BossBarColor getColor() {
        return this.color;
    }

    public void setColor(BossBarColor color) {
        this.color = color;
    }

    /**
     * There is no setter for the progress, so setTime stays 0 and this always returns the
     * constructor's value, whereas Minecraft's version eases to each new value after setProgress.
     */
    public float getProgress() {
        float delta = Mth.clamp((Util.getMillis() - this.setTime) / 100.0F, 0.0F, 1.0F);
        return Mth.lerp(delta, this.fromProgress, this.targetProgress);
    }
}
