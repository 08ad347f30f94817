// Stand-in for Fabric Loader: reads the fabric.mod.json files on the class path for mod ids, client
// entrypoints and mixin configs; knows the game directory the game started with.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();
    private Path gameDir = Path.of("run");

    private FabricLoaderImpl() {
        try {
            Enumeration<URL> found = FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json");
            for (URL url : Collections.list(found)) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called by the game's start with its --gameDir; the config folder exists from then on. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
        getConfigDir();
    }

    @Override
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    @Override
    public boolean isModLoaded(String id) {
        // Only the "id" values of the fabric.mod.json files found here count, whereas Fabric
        // Loader also reports built-in ids such as minecraft and java, and the ids a mod provides.
        return mods.stream().anyMatch(mod -> mod.has("id") && mod.get("id").getAsString().equals(id));
    }

    public List<String> getMixinConfigs() {
        return strings("mixins", null);
    }

    /** Creates and runs every `client` entrypoint, as Fabric does from inside the game's constructor. */
    public void invokeClientEntrypoints() {
        for (String name : strings("entrypoints", "client")) {
            try {
                // Each entry is taken as a class name and built with its no-argument constructor,
                // whereas Fabric Loader also accepts Class::member references and other language
                // adapters.
                Class<?> type = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not run entrypoint " + name, e);
            }
        }
    }

    private List<String> strings(String key, String subKey) {
        List<String> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonElement value = mod.get(key);
            if (value != null && subKey != null) value = value.getAsJsonObject().get(subKey);
            if (value instanceof JsonArray array) {
                array.forEach(e -> out.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString()));
            }
        }
        return out;
    }
}
