// Stand-in for Minecraft's options: the values the mod reads and sets, saved to options.txt in the game
// directory and read back at the start.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.tutorial.TutorialSteps;

import org.lwjgl.glfw.GLFW;

public class Options {
    private final File optionsFile;
    private final List<OptionInstance<?>> all = new ArrayList<>();

    public TutorialSteps tutorialStep = TutorialSteps.MOVEMENT;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_W, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_A, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_S, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_D, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_SPACE, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_F5, KeyMapping.Category.MISC);

    private final OptionInstance<Double> gamma = option("gamma", 0.5);
    private final OptionInstance<Integer> fov = option("fov", 70);
    private final OptionInstance<Integer> renderDistance = option("renderDistance", 12);
    private final OptionInstance<Double> sensitivity = option("mouseSensitivity", 0.5);
    private final OptionInstance<Boolean> invertMouseX = option("invertXMouse", false);
    private final OptionInstance<Boolean> invertMouseY = option("invertYMouse", false);
    private final OptionInstance<Boolean> discreteMouseScroll = option("discrete_mouse_scroll", false);
    private final OptionInstance<Double> mouseWheelSensitivity = option("mouseWheelSensitivity", 1.0);
    private final OptionInstance<Boolean> realmsNotifications = option("realmsNotifications", true);
    private final OptionInstance<Boolean> telemetryOptInExtra = option("telemetryOptInExtra", true);
    private final OptionInstance<Boolean> ambientOcclusion = option("ao", true);
    private final OptionInstance<CloudStatus> cloudStatus = option("renderClouds", CloudStatus.FANCY);
    private final OptionInstance<Boolean> entityShadows = option("entityShadows", true);
    private final OptionInstance<Integer> mipmapLevels = option("mipmapLevels", 4);
    private final OptionInstance<Double> screenEffectScale = option("screenEffectScale", 1.0);
    private final OptionInstance<Double> fovEffectScale = option("fovEffectScale", 1.0);
    private final OptionInstance<Boolean> bobView = option("bobView", true);
    private final OptionInstance<Boolean> enableVsync = option("enableVsync", true);

    public Options(File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
        load();
    }

    private <T> OptionInstance<T> option(String key, T initial) {
        OptionInstance<T> option = new OptionInstance<>(key, initial);
        all.add(option);
        return option;
    }

    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<Integer> fov() { return fov; }
    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Double> sensitivity() { return sensitivity; }
    public OptionInstance<Boolean> invertMouseX() { return invertMouseX; }
    public OptionInstance<Boolean> invertMouseY() { return invertMouseY; }
    public OptionInstance<Boolean> discreteMouseScroll() { return discreteMouseScroll; }
    public OptionInstance<Double> mouseWheelSensitivity() { return mouseWheelSensitivity; }
    public OptionInstance<Boolean> realmsNotifications() { return realmsNotifications; }
    public OptionInstance<Boolean> telemetryOptInExtra() { return telemetryOptInExtra; }
    public OptionInstance<Boolean> ambientOcclusion() { return ambientOcclusion; }
    public OptionInstance<CloudStatus> cloudStatus() { return cloudStatus; }
    public OptionInstance<Boolean> entityShadows() { return entityShadows; }
    public OptionInstance<Integer> mipmapLevels() { return mipmapLevels; }
    public OptionInstance<Double> screenEffectScale() { return screenEffectScale; }
    public OptionInstance<Double> fovEffectScale() { return fovEffectScale; }
    public OptionInstance<Boolean> bobView() { return bobView; }
    public OptionInstance<Boolean> enableVsync() { return enableVsync; }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * Key mappings are neither written nor read here, and no version line is written, while the
     * game's options.txt also holds a data version and a key_ line for each mapping.
     */
    public void save() {
        StringBuilder out = new StringBuilder();
        // The tutorial step is written by its enum constant name here, such as MOVEMENT, while the
        // game writes the step's lowercase name.
        out.append("tutorialStep:").append(tutorialStep.name()).append('\n');
        for (OptionInstance<?> option : all) {
            Object value = option.get();
            out.append(option.key()).append(':').append(value instanceof Enum<?> e ? e.name() : value).append('\n');
        }
        try {
            Files.writeString(optionsFile.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void load() {
        if (!optionsFile.exists()) return;
        Map<String, String> values = new LinkedHashMap<>();
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon > 0) values.put(line.substring(0, colon), line.substring(colon + 1));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (values.containsKey("tutorialStep")) tutorialStep = TutorialSteps.valueOf(values.get("tutorialStep"));
        for (OptionInstance option : all) {
            String text = values.get(option.key());
            if (text == null) continue;
            Object current = option.get();
            // A value that does not parse throws out of the constructor here, while the game's
            // load logs the error and keeps the current value.
            if (current instanceof Double) option.set(Double.parseDouble(text));
            else if (current instanceof Integer) option.set(Integer.parseInt(text));
            else if (current instanceof Boolean) option.set(Boolean.parseBoolean(text));
            else if (current instanceof Enum<?> e) option.set(Enum.valueOf(e.getDeclaringClass(), text));
        }
    }
}
