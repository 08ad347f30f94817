/*
 * Checks the rules of HudManager's registry, the HUD presets and the per-feature config classes in
 * one game that is started once for the whole class. All tests therefore share the same
 * HudManager.INSTANCE, config files and game directory. Each test puts back what others read where
 * it can: HUDs it enabled are disabled again, and the presets folder is recreated. Configs are
 * read back through their own load methods, partly by reflection, and the expected defaults come
 * from each class's no-argument constructor instead of being written out here.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.Config.*;
import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.HudManager.Huds.CpsHud;
import org.Lorvovex.HyperClient.HudManager.Huds.FpsHud;
import org.Lorvovex.HyperClient.Screen.Widget.ModEntry;
import org.Lorvovex.HyperClient.Util.ZoomState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Rules of the configs, the presets and HudManager that the jobs rest on. */
class RulesConfigTest {
    /**
     * Plain Gson, used only to turn config objects into JSON strings so that two instances can be
     * compared field by field.
     */
    private static final Gson GSON = new Gson();
    private static HudManager HUDS;
    private static Path dir;
    private static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        dir = TestGame.newGameDir();
        mc = TestGame.start(dir);
        // Kept in a field after start, so every test works on the instance the started game built.
        HUDS = HudManager.INSTANCE;
    }

    private static HudComponent hud(String id) {
        // Looks a component up by id; orElseThrow fails the test if the registry has none.
        return HUDS.getRegistry().stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow();
    }

    @Test
    void registerKeepsTheFirstOfAnIdAndMakesAColourWithoutAlphaOpaque() {
        HudComponent fps = hud("fps");
        HUDS.register(new FpsHud());
        // 21 is the registry size the game starts with, and registering a second FpsHud must not
        // change it.
        assertEquals(21, HUDS.getRegistry().size());
        // assertSame proves that the object registered first is kept, not replaced by the newer
        // one.
        assertSame(fps, hud("fps"));

        HudComponent bare = new CpsHud(), withAlpha = new CpsHud();
        bare.id = "rules_bare";
        withAlpha.id = "rules_alpha";
        // The configs are set before register so that register reads them: 0x123456 has a zero
        // alpha byte and is expected back as 0xFF123456, while 0x80123456 keeps its own alpha.
        HUDS.getConfig("rules_bare").textColor = 0x123456;
        HUDS.getConfig("rules_alpha").textColor = 0x80123456;
        HUDS.register(bare);
        HUDS.register(withAlpha);
        // Removed straight away so that the two extra HUDs do not change the registry size other
        // tests check.
        HUDS.getRegistry().removeAll(List.of(bare, withAlpha));
        assertEquals(0xFF123456, bare.textColor);
        assertEquals(0x80123456, withAlpha.textColor);
        // An id with no saved entry gets the defaults: 10,10, disabled.
        assertEquals(List.of(10, 10, false), List.of(bare.x, bare.y, bare.enabled));
    }

    @Test
    void presetsMissingEmptyOrBrokenChangeNothingAndSaveThenLoadGivesTheLayoutBack() throws Exception {
        HudComponent fps = hud("fps"), cps = hud("cps");
        fps.x = 33; fps.y = 44; fps.scale = 2.0f; fps.enabled = true; fps.textColor = 0xFF00FF00;
        // Saved with the changed layout and then overwritten field by field, so the later load can
        // only pass by reading the file.
        HUDS.savePreset("rules");
        fps.x = 1; fps.y = 2; fps.scale = 1.0f; fps.enabled = false; fps.textColor = 0xFFFFFFFF;

        Path presets = dir.resolve("feather/presets");
        // Three failing cases follow: no file, a zero-length file and text that is not JSON. After
        // all three, the fields must still hold 1, 2, 1.0 and false.
        Files.writeString(presets.resolve("empty.json"), "");
        Files.writeString(presets.resolve("broken.json"), "not json {");
        HUDS.loadPreset("missing");
        HUDS.loadPreset("empty");
        HUDS.loadPreset("broken");
        assertEquals(List.of(1, 2, 1.0f, false), List.of(fps.x, fps.y, fps.scale, fps.enabled));

        HUDS.loadPreset("rules");
        assertEquals(List.of(33, 44, 2.0f, true, 0xFF00FF00), List.of(fps.x, fps.y, fps.scale, fps.enabled, fps.textColor));

        // A preset without an entry for a HUD leaves that HUD as it is.
        Files.writeString(presets.resolve("cps_only.json"), "{\"cps\": {\"x\": 5, \"y\": 6}}");
        HUDS.loadPreset("cps_only");
        assertEquals(List.of(5, 6), List.of(cps.x, cps.y));
        assertEquals(List.of(33, 44), List.of(fps.x, fps.y));
    }

    @Test
    void setEnabledSavesEachFeatureAndKeepsHudsInMemory() {
        // These ids are mod entries, not HUD components; setEnabled is expected to write each one
        // through to its own config file.
        List<String> features = List.of("fullbright", "blocks_modifier", "outline", "motionblur", "time_changer", "freelook",
                "zoom", "uhc_overlay", "fog_color", "crosshair", "scroll_settings", "hit_color");
        for (boolean on : new boolean[] {true, false}) {
            features.forEach(id -> HUDS.setEnabled(id, on));
            // Read every feature's state back from its file.
            FreelookConfig.toggleMode = !on;
            // 50 is a value neither pass expects: after loading, the intensity must read 3.0 when
            // on and 0.0 when off, so the zoom switch is expected to be saved through this field.
            FeatherConfig.zoomIntensity = 50.0f;
            List<Runnable> loads = List.of(FullbrightConfig::load, BlockConfig::load, OutlineConfig::load, MotionBlurConfig::load,
                    TimeConfig::load, FreelookConfig::load, FeatherConfig::load, UHCOverlayConfig::load, FogConfig::load,
                    CrosshairConfig::load, ScrollKeybindConfig::load, HitColorConfig::load);
            loads.forEach(Runnable::run);
            for (ModEntry entry : HUDS.getModEntries()) {
                // Only entries listed as features are checked; other mod entries may be either on
                // or off.
                if (features.contains(entry.id())) assertEquals(on, entry.enabled(), entry.id());
            }
            assertEquals(on ? 3.0f : 0.0f, FeatherConfig.zoomIntensity);
        }

        HUDS.setEnabled("fps", true);
        // For a HUD id the flag must show in three places at once: the component, its saved config
        // and the static lookup; fullbright, left off by the last pass of the loop, reads false.
        assertTrue(hud("fps").enabled && HUDS.getConfig("fps").enabled && HudManager.isHudEnabled("fps"));
        assertFalse(HudManager.isHudEnabled("fullbright"));
        HUDS.setEnabled("fps", false);
    }

    @Test
    void eachConfigLoadsDefaultsFromAMissingEmptyOrBrokenFileAndRoundTripsWithoutTheFolder() throws Exception {
        // Each config class is paired with the name of its JSON file under the feather folder.
        Map<Class<?>, String> files = Map.ofEntries(Map.entry(BlockConfig.class, "blocks"), Map.entry(CrosshairConfig.class, "crosshair"),
                Map.entry(FogConfig.class, "fog"), Map.entry(FullbrightConfig.class, "fullbright"), Map.entry(HitColorConfig.class, "hitcolor"),
                Map.entry(MotionBlurConfig.class, "motionblur"), Map.entry(OutlineConfig.class, "outline"),
                Map.entry(ScrollKeybindConfig.class, "scroll_keys"), Map.entry(SkinConfig.class, "skin"), Map.entry(TimeConfig.class, "time"),
                Map.entry(UHCOverlayConfig.class, "uhc_overlay"));
        try {
            for (Map.Entry<Class<?>, String> e : files.entrySet()) {
                Class<?> c = e.getKey();
                Path file = dir.resolve("feather/" + e.getValue() + ".json");
                // The expected defaults come from a fresh instance built by the public no-argument
                // constructor, so the check follows the class if its defaults change.
                String defaults = GSON.toJson(c.getConstructor().newInstance());
                // As on a fresh install: no feather folder at all.
                try (Stream<Path> old = Files.walk(dir.resolve("feather"))) {
                    // Reverse order deletes the files before the folders that hold them, because a
                    // folder can only be deleted once it is empty.
                    old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
                assertEquals(defaults, reload(c), c + ", missing file");
                Files.writeString(file, "");
                assertEquals(defaults, reload(c), c + ", empty file");
                Files.writeString(file, "not json {");
                assertEquals(defaults, reload(c), c + ", broken file");
                // Both keys are set so that whichever of enabled or skinEnabled a class has
                // differs from its default; Gson skips the key a class lacks.
                Object changed = GSON.fromJson("{\"enabled\": true, \"skinEnabled\": true}", c);
                // save is called on the changed instance while no feather folder exists, so it has
                // to create the folder as well as the file.
                c.getMethod("save").invoke(changed);
                // Guards against a class with neither field, where the round trip would prove
                // nothing.
                assertNotEquals(defaults, GSON.toJson(changed));
                assertEquals(GSON.toJson(changed), reload(c), c + ", round trip");
            }
        } finally {
            // The other tests keep their presets folder.
            Files.createDirectories(dir.resolve("feather/presets"));
        }
    }

    /**
     * Loads the class's static state from its file, then returns the singleton as JSON.
     */
    private static String reload(Class<?> c) throws Exception {
        c.getMethod("load").invoke(null);
        return GSON.toJson(c.getMethod("getInstance").invoke(null));
    }

    @Test
    void staticConfigsWriteAMissingFileAndKeepValuesForAbsentKeysOrABrokenFile() throws Exception {
        Path feather = dir.resolve("config/feather.json");
        // With the file gone, load is expected to write out the values in memory: the 7 set before
        // the first load must survive the second load, even though the field was set to 1 in
        // between.
        Files.deleteIfExists(feather);
        FeatherConfig.zoomIntensity = 7.0f;
        FeatherConfig.load();
        FeatherConfig.zoomIntensity = 1.0f;
        FeatherConfig.load();
        assertEquals(7.0f, FeatherConfig.zoomIntensity);
        // Absent keys keep their values: the file sets only zoomDuration, so the intensity stays
        // 7, and the broken file after it changes neither value.
        Files.writeString(feather, "{\"zoomDuration\": 0.5}");
        FeatherConfig.load();
        Files.writeString(feather, "not json {");
        FeatherConfig.load();
        assertEquals(List.of(7.0f, 0.5f), List.of(FeatherConfig.zoomIntensity, FeatherConfig.zoomDuration));

        Path freelook = dir.resolve("config/freelook.json");
        Files.deleteIfExists(freelook);
        FreelookConfig.sensitivity = 2.0f;
        FreelookConfig.load();
        FreelookConfig.sensitivity = 1.0f;
        FreelookConfig.load();
        assertEquals(2.0f, FreelookConfig.sensitivity);
        // The missing sensitivity key keeps the 2.2 held in memory, while toggleMode is read from
        // the file as true.
        Files.writeString(freelook, "{\"toggleMode\": true}");
        FreelookConfig.sensitivity = 2.2f;
        FreelookConfig.load();
        assertEquals(2.2f, FreelookConfig.sensitivity);
        assertTrue(FreelookConfig.toggleMode);
        Files.writeString(freelook, "not json {");
        FreelookConfig.load();
        assertEquals(2.2f, FreelookConfig.sensitivity);
    }

    @Test
    void crosshairPresetsResetAndPixelBounds() {
        CrosshairConfig c = CrosshairConfig.getInstance();
        c.thickness = 3.0f; c.color = 0xFF00FF00; c.showDot = false; c.customMode = true;
        // The preset sets size, gap and scale and turns customMode off, leaving thickness, colour
        // and dot as they were.
        c.applyPreset(CrosshairConfig.Preset.WIDE_GAUGE);
        assertEquals(List.of(false, 8.0f, 5.0f, 1.2f), List.of(c.customMode, c.size, c.gap, c.scale));
        assertEquals(List.of(3.0f, 0xFF00FF00, false), List.of(c.thickness, c.color, c.showDot));
        // A thickness below the floor is raised to 0.5.
        c.setThickness(0.2f);
        assertEquals(0.5f, c.thickness);

        // Only the first call is inside the grid; x 15, y 15 and either -1 are out of range and
        // must write nothing, so exactly one pixel ends up set.
        c.setPixel(3, 2, 0xFFFF0000);
        c.setPixel(15, 0, 1);
        c.setPixel(-1, 1, 1);
        c.setPixel(0, 15, 1);
        c.setPixel(0, -1, 1);
        assertEquals(0xFFFF0000, c.getPixel(3, 2));
        assertEquals(1, Arrays.stream(c.customPixels).filter(p -> p != 0).count());

        c.customMode = true;
        // reset is expected to clear the pixels and restore the defaults on disk, because the load
        // after it must read those same values back.
        c.reset();
        CrosshairConfig.load();
        c = CrosshairConfig.getInstance();
        assertEquals(List.of(5.0f, 1.0f, 2.0f, 1.0f, false), List.of(c.size, c.thickness, c.gap, c.scale, c.customMode));
        assertEquals(0, Arrays.stream(c.customPixels).filter(p -> p != 0).count());
    }

    @Test
    void leftHandScaleZoomClampAndFreelookSliderRules() {
        UHCOverlayConfig u = UHCOverlayConfig.getInstance();
        u.itemScales.put("iron_sword", 1.5f);
        u.globalRightHandScale = 2.0f;
        u.globalLeftHandScale = 0.5f;
        // The left-hand result is 1.5 * 0.5 = 0.75; the right-hand scale of 2 is not used when the
        // last argument is false.
        assertEquals(0.75f, u.getFinalScale("iron_sword", false));

        ZoomState.targetZoomIntensity = 99.8f;
        // Both ends are tried from just inside the range: one notch up from 99.8 must stop at
        // exactly 100, not pass it.
        ZoomState.onScroll(1.0);
        assertEquals(100.0f, ZoomState.targetZoomIntensity);
        ZoomState.targetZoomIntensity = 1.3f;
        ZoomState.onScroll(-1.0);
        assertEquals(1.1f, ZoomState.targetZoomIntensity);

        // The slider maps onto sensitivity in a straight line: halfway gives 1.5 and a sensitivity
        // of 1 reads back as a quarter, which fits a range of 0.5 at 0 to 2.5 at 1.
        FreelookConfig.setSensitivityFromSlider(0.5);
        assertEquals(1.5f, FreelookConfig.sensitivity);
        FreelookConfig.sensitivity = 1.0f;
        assertEquals(0.25, FreelookConfig.getSliderValue(), 1e-9);
    }
}
