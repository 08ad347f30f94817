/*
 * Keeps a singleton registry of HUD components and a map of per-id HudConfig values, which is
 * saved as pretty-printed JSON preset files under the game directory. init creates the preset
 * folder, loads the "default" preset and adds a HUD layer that draws every enabled component
 * through renderAll. register and loadPreset copy config values into components, and savePreset
 * copies the live component values back before writing. setEnabled also switches the separate
 * config singletons of several non-HUD features by id. getModEntries builds list entries for both
 * HUD components and those features, using the same ids.
 */
package org.Lorvovex.HyperClient.HudManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Config.BlockConfig;
import org.Lorvovex.HyperClient.Config.CrosshairConfig;
import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Config.FogConfig;
import org.Lorvovex.HyperClient.Config.FreelookConfig;
import org.Lorvovex.HyperClient.Config.FullbrightConfig;
import org.Lorvovex.HyperClient.Config.HitColorConfig;
import org.Lorvovex.HyperClient.Config.MotionBlurConfig;
import org.Lorvovex.HyperClient.Config.OutlineConfig;
import org.Lorvovex.HyperClient.Config.ScrollKeybindConfig;
import org.Lorvovex.HyperClient.Config.TimeConfig;
import org.Lorvovex.HyperClient.Config.UHCOverlayConfig;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.BlockConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.CrosshairConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.FogConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.FreelookConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.FullbrightConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.HitColorConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.MotionBlurConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.OutlineConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.ScrollSettingsScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.TimeConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.UHCOverlayConfigScreen;
import org.Lorvovex.HyperClient.Screen.ConfigScreen.ZoomConfigScreen;
import org.Lorvovex.HyperClient.Screen.Widget.ModEntry;

public class HudManager {
    /**
     * The instance is built when the class first loads, and the constructor reads
     * Minecraft.getInstance().gameDirectory, so the client instance must already exist by then.
     */
    public static final HudManager INSTANCE = new HudManager();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Identifier DEFAULT_ICON = Identifier.fromNamespaceAndPath("feather_legacy",
            "textures/gui/modcard/default.png");

    /**
     * Registration order is also drawing order, so later components draw on top. register keeps
     * the ids unique.
     */
    private final List<HudComponent> registry = new ArrayList<>();
    /**
     * This is not final because loadPreset swaps in the whole loaded map. It can hold entries for
     * ids with no registered component, and savePreset writes those back out unchanged.
     */
    private Map<String, HudConfig> configs = new HashMap<>();
    private final File presetFolder = new File(Minecraft.getInstance().gameDirectory, "feather/presets");

    public void init() {
        // The result of mkdirs is ignored. If the folder cannot be created, loading finds no file
        // and saving prints an IOException.
        if (!presetFolder.exists())
            presetFolder.mkdirs();
        // Loading happens before components are registered, so components registered later take
        // the loaded values through getConfig. Any already registered are updated inside
        // loadPreset.
        loadPreset("default");

        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("feather", "hud_layer"),
                (graphics, tickDelta) -> {
                    renderAll(graphics, tickDelta);
                });
    }

    /**
     * Each enabled component draws inside its own pushed matrix, translated to x,y and then
     * scaled, so it draws at its own origin. Because translation comes first, x,y are in unscaled
     * units. For example, with x=10 and scale=2, a local point (5,0) lands at (20,0). popMatrix
     * stops the transform from leaking into the next component.
     */
    public void renderAll(GuiGraphicsExtractor graphics, DeltaTracker tickDelta) {
        for (HudComponent component : registry) {
            if (component.enabled) {
                graphics.pose().pushMatrix();
                graphics.pose().translate(component.x, component.y);
                graphics.pose().scale(component.scale);
                component.render(graphics, tickDelta.getRealtimeDeltaTicks());
                graphics.pose().popMatrix();
            }
        }
    }

    /**
     * Falls back to the default icon when the id is null or the resource manager has no resource
     * under it.
     */
    private static Identifier resolveIcon(Identifier icon) {
        if (icon == null)
            return DEFAULT_ICON;
        return Minecraft.getInstance().getResourceManager().getResource(icon).isPresent()
                ? icon
                : DEFAULT_ICON;
    }

    /**
     * A second component with an id already present is silently dropped, so the first registration
     * wins.
     */
    public void register(HudComponent component) {
        if (this.registry.stream().anyMatch(c -> c.id.equals(component.id)))
            return;

        // getConfig stores a default entry for an unseen id, so a new component starts from the
        // HudConfig defaults and that entry is later saved.
        HudConfig config = getConfig(component.id);
        component.x = config.x;
        component.y = config.y;
        component.rainbowMode = config.rainbowMode;
        component.scale = config.scale;
        component.enabled = config.enabled;
        component.backgroundEnabled = config.backgroundEnabled;
        component.bgOpacity = config.bgOpacity;

        // A saved colour with a zero alpha byte is made opaque. For example, 0x00FF0000 becomes
        // 0xFFFF0000. Any non-zero alpha is kept, so 0x80FFFFFF stays translucent.
        if ((config.textColor & 0xFF000000) == 0) {
            component.textColor = config.textColor | 0xFF000000;
        } else {
            component.textColor = config.textColor;
        }
        this.registry.add(component);
    }

    /**
     * Live component state is copied into configs first, so the file holds any in-game edits. The
     * whole map is written, including ids with no registered component, and an existing file with
     * the same name is overwritten.
     */
    public void savePreset(String name) {
        for (HudComponent component : registry) {
            HudConfig config = getConfig(component.id);
            config.x = component.x;
            config.y = component.y;
            config.scale = component.scale;
            config.rainbowMode = component.rainbowMode;
            config.enabled = component.enabled;
            config.backgroundEnabled = component.backgroundEnabled;
            config.bgOpacity = component.bgOpacity;
            config.textColor = component.textColor;
        }
        File file = new File(presetFolder, name + ".json");
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(this.configs, writer);
        } catch (IOException e) {
            // Write errors are only printed, and callers get no signal that the preset was not
            // saved.
            e.printStackTrace();
        }
    }

    public void loadPreset(String name) {
        File file = new File(presetFolder, name + ".json");
        // A missing preset leaves the configs and all components unchanged.
        if (!file.exists())
            return;

        try (FileReader reader = new FileReader(file)) {
            Type type = new TypeToken<HashMap<String, HudConfig>>() {
            }.getType();
            // Gson builds each HudConfig through its no-arg constructor, so fields missing from
            // the JSON keep their defaults. An empty file yields null, which is ignored.
            Map<String, HudConfig> loadedConfigs = GSON.fromJson(reader, type);
            if (loadedConfigs != null) {
                this.configs = loadedConfigs;
                // A component with no entry in the loaded file keeps its current values. Its entry
                // is recreated with defaults on the next getConfig, and savePreset then fills it
                // from the component.
                for (HudComponent component : registry) {
                    HudConfig config = configs.get(component.id);
                    if (config != null) {
                        component.x = config.x;
                        component.y = config.y;
                        component.scale = config.scale;
                        component.rainbowMode = config.rainbowMode;
                        component.enabled = config.enabled;
                        component.backgroundEnabled = config.backgroundEnabled;
                        component.bgOpacity = config.bgOpacity;
                        // A colour with an alpha of zero is made opaque, as in register.
                        component.textColor = (config.textColor & 0xFF000000) == 0 ? config.textColor | 0xFF000000 : config.textColor;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only printed. If parsing throws, the
            // previous configs map stays in place.
            e.printStackTrace();
        }
    }

    /**
     * The HUD component and its config entry change in memory only and reach disk on the next
     * savePreset. For the ids in the switch, the matching feature config is also updated and saved
     * at once. Any other id only affects registered components.
     */
    public void setEnabled(String id, boolean state) {
        registry.stream().filter(c -> c.id.equals(id)).forEach(c -> {
            c.enabled = state;
            getConfig(id).enabled = state;
        });

        switch (id) {
            case "fullbright":
                FullbrightConfig config = FullbrightConfig.getInstance();
                config.enabled = state;
                config.save();
                break;
            case "blocks_modifier":
                BlockConfig.getInstance().enabled = state;
                BlockConfig.getInstance().save();
                // After the block setting changes, the compiled level geometry is invalidated so
                // it is rebuilt, but only when a level renderer exists.
                if (Minecraft.getInstance().levelRenderer != null) {
                    Minecraft mc = Minecraft.getInstance();
                    mc.levelRenderer.invalidateCompiledGeometry(mc.level, mc.options, mc.gameRenderer.mainCamera(),
                            mc.getBlockColors());
                }
                break;
            case "outline":
                OutlineConfig.getInstance().enabled = state;
                OutlineConfig.getInstance().save();
                break;
            case "motionblur":
                MotionBlurConfig.getInstance().enabled = state;
                MotionBlurConfig.getInstance().save();
                break;
            case "time_changer":
                TimeConfig.getInstance().enabled = state;
                TimeConfig.getInstance().save();
                break;
            case "freelook":
                FreelookConfig.toggleMode = state;
                FreelookConfig.save();
                break;
            case "zoom":
                // Zoom has no enabled flag, so its state is stored as the intensity. Turning it on
                // always resets the intensity to 3.0, and getModEntries reads intensity > 0 as
                // enabled.
                FeatherConfig.zoomIntensity = state ? 3.0f : 0.0f;
                FeatherConfig.save();
                break;
            case "uhc_overlay":
                UHCOverlayConfig.getInstance().enabled = state;
                UHCOverlayConfig.getInstance().save();
                break;
            case "fog_color":
                FogConfig.getInstance().enabled = state;
                FogConfig.getInstance().save();
                break;
            case "crosshair":
                CrosshairConfig.getInstance().enabled = state;
                CrosshairConfig.getInstance().save();
                break;
            case "scroll_settings":
                ScrollKeybindConfig.getInstance().setEnabled(state);
                break;
            case "hit_color":
                HitColorConfig.getInstance().enabled = state;
                HitColorConfig.getInstance().save();
                break;
        }
    }

    /**
     * The lookup never returns null: a missing id gets a new default HudConfig, which is also
     * stored in the map.
     */
    public HudConfig getConfig(String id) {
        return configs.computeIfAbsent(id, k -> new HudConfig());
    }

    /**
     * HUD components come first, in registration order, followed by the fixed feature entries.
     * Null names and descriptions get placeholder text. Each entry's enabled flag is read once, at
     * the time of the call.
     */
    public List<ModEntry> getModEntries() {
        List<ModEntry> entries = new ArrayList<>();
        for (HudComponent hud : registry) {
            String safeName = hud.name != null ? hud.name : "Unknown HUD";
            String safeDesc = hud.description != null ? hud.description : "No description available.";

            entries.add(new ModEntry(
                    hud.id,
                    Component.literal(safeName),
                    Component.literal(safeDesc),
                    resolveIcon(hud.icon),
                    "HUD",
                    hud::getSettingsScreen,
                    hud.enabled));
        }
        addStaticEntry(entries, "blocks_modifier", "Blocks Modifier", "Enhance visual blocks like Clear Water.",
                "Visual", BlockConfigScreen::new, BlockConfig.getInstance().enabled);
        addStaticEntry(entries, "time_changer", "Time Changer", "Change client-side time.", "Visual",
                TimeConfigScreen::new,
                TimeConfig.getInstance().enabled);
        addStaticEntry(entries, "crosshair", "Custom Crosshair", "Customize your crosshair.", "Visual",
                CrosshairConfigScreen::new, CrosshairConfig.getInstance().enabled);
        addStaticEntry(entries, "uhc_overlay", "Item Overlay", "Held item sizes and Low Fire.", "Combat",
                UHCOverlayConfigScreen::new, UHCOverlayConfig.getInstance().enabled);
        addStaticEntry(entries, "fullbright", "Fullbright", "See clearly in the dark.", "Mod",
                FullbrightConfigScreen::new,
                FullbrightConfig.getInstance().enabled);
        addStaticEntry(entries, "motionblur", "Motion Blur", "Cinematic movement trails.", "Visual",
                MotionBlurConfigScreen::new, MotionBlurConfig.getInstance().enabled);
        addStaticEntry(entries, "outline", "Block Outline", "Customize block selection box.", "Mod",
                OutlineConfigScreen::new,
                OutlineConfig.getInstance().enabled);
        addStaticEntry(entries, "fog_color", "Fog Color", "Change the color of fog.", "Visual", FogConfigScreen::new,
                FogConfig.getInstance().enabled);
        // Freelook uses toggleMode as its enabled flag, matching the freelook case in setEnabled.
        addStaticEntry(entries, "freelook", "Freelook", "Look around without changing movement direction.", "Mod",
                FreelookConfigScreen::new, FreelookConfig.toggleMode);
        addStaticEntry(entries, "zoom", "Zoom", "Zoom in for better precision.", "Mod", ZoomConfigScreen::new,
                FeatherConfig.zoomIntensity > 0.0f);
        addStaticEntry(entries, "scroll_settings", "Scroll Settings",
                "Easily scroll through mod settings with your keys.", "System",
                ScrollSettingsScreen::new, ScrollKeybindConfig.getInstance().enabled);
        addStaticEntry(entries, "hit_color", "Hit Color", "Custom entity hurt flash color.", "Combat",
                HitColorConfigScreen::new, HitColorConfig.getInstance().enabled);

        return entries;
    }

    /**
     * The icon path is built from the id plus "_icon.png", and resolveIcon falls back to the
     * default icon when no such resource exists.
     */
    private void addStaticEntry(List<ModEntry> list, String id, String name, String desc, String cat,
            Function<Screen, Screen> factory, boolean enabled) {
        Identifier icon = resolveIcon(
                Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/" + id + "_icon.png"));
        list.add(new ModEntry(id, Component.literal(name), Component.literal(desc), icon, cat, factory, enabled));
    }

    /**
     * Returns false for an unknown id, and for a registered component that is disabled.
     */
    public static boolean isHudEnabled(String id) {
        return INSTANCE.registry.stream().anyMatch(hud -> hud.id.equals(id) && hud.enabled);
    }

    /**
     * Returns the live list, not a copy, so changes to it affect drawing, saving and the mod
     * entries.
     */
    public List<HudComponent> getRegistry() {
        return registry;
    }

    /**
     * Defaults for any id without a saved entry. The textColor has no alpha byte, so register and
     * loadPreset force it opaque.
     */
    public static class HudConfig {
        public int x = 10, y = 10;
        public float scale = 1.0f;
        public boolean enabled = false;
        public boolean backgroundEnabled = true;
        public float bgOpacity = 0.5f;
        public int textColor = 0xFFFFFF;
        public boolean rainbowMode = false;
    }
}
