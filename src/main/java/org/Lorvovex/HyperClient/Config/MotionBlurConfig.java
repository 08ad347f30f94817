/*
 * Holds the motion-blur toggle and strength, saved whole by Gson to feather/motionblur.json, and
 * pushes them into the game renderer as a post effect. getInstance loads lazily; updateBlur must
 * be called on an enabled instance to install the effect and feed it its blend uniform, while save
 * only writes the file.
 */
package org.Lorvovex.HyperClient.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.Identifier;

public class MotionBlurConfig {
    private static final File FILE = new File(Minecraft.getInstance().gameDirectory, "feather/motionblur.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * assets/hyperclient/post_effect/motion_blur.json: blends each frame with the previous one.
     */
    public static final Identifier POST_EFFECT = Identifier.fromNamespaceAndPath("hyperclient", "motion_blur");

    private static MotionBlurConfig INSTANCE;

    public boolean enabled = false;

    public int blurAmount = 5;

    public static MotionBlurConfig getInstance() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBlur() {
        // Nothing in the renderer changes while disabled.
        if (!this.enabled) return;

        // blurAmount 5 gives 1 - 0.5 = 0.5, 0 gives 1.0 and 10 gives 0.0; the float cast keeps 5 /
        // 10 from being integer division, which would give 0.
        float factor = 1.0f - ((float) this.blurAmount / 10.0f);

        // The factor is the previous frame's weight in the blend.
        GameRenderer renderer = Minecraft.getInstance().gameRenderer;
        // The effect is set only when a different one, or none, is current, so repeated calls keep
        // the chain already loaded.
        if (!POST_EFFECT.equals(renderer.currentPostEffect())) renderer.setPostEffect(POST_EFFECT);
        PostChain chain = renderer.currentPostChain();
        // The uniform is written only when a chain is present.
        if (chain != null) chain.setUniform("BlendFactor", factor);
    }

    public static void load() {
        if (!FILE.exists()) {
            INSTANCE = new MotionBlurConfig();
            FILE.getParentFile().mkdirs();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            INSTANCE = GSON.fromJson(reader, MotionBlurConfig.class);
        } catch (Exception e) {
            INSTANCE = new MotionBlurConfig();
        }
        // An empty file parses to null, which also gives defaults.
        if (INSTANCE == null) INSTANCE = new MotionBlurConfig();
    }
}
