// Stand-in for Minecraft's PostChain: a post effect read from assets/<namespace>/post_effect/<path>.json. Its passes
// are not drawn; each application records the effect and the uniform values it was given.
package net.minecraft.client.renderer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.Nullable;

public class PostChain {
    /** One application of the effect in a frame: its id and each uniform's value. */
    public record Applied(Identifier id, Map<String, Float> uniforms) {}

    private final Identifier id;
    private final Map<String, Float> uniforms = new LinkedHashMap<>();

    private PostChain(Identifier id) {
        this.id = id;
    }

    /** Reads the effect; the uniforms its passes declare start at their declared values. Null when it can't be read. */
    public static @Nullable PostChain load(ResourceManager resources, Identifier id) {
        Optional<Resource> resource = resources.getResource(id.withPath(p -> "post_effect/" + p + ".json"));
        if (resource.isEmpty()) {
            LogUtils.getLogger().warn("Failed to load post effect {}: not found", id);
            return null;
        }
        PostChain chain = new PostChain(id);
        try (Reader reader = new InputStreamReader(resource.get().open(), StandardCharsets.UTF_8)) {
            for (JsonElement pass : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("passes")) {
                JsonObject p = pass.getAsJsonObject();
                if (!p.has("uniforms")) continue;
                for (JsonElement u : p.getAsJsonArray("uniforms")) {
                    JsonObject uniform = u.getAsJsonObject();
                    // Only the first of a uniform's values is kept here, so a vector uniform
                    // becomes one float, unlike Minecraft, which keeps every component.
                    chain.uniforms.put(uniform.get("name").getAsString(), uniform.getAsJsonArray("values").get(0).getAsFloat());
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().warn("Failed to load post effect {}", id, e);
            return null;
        }
        return chain;
    }

    public Identifier id() {
        return this.id;
    }

    /** Sets a uniform the effect declares; other names are ignored. */
    public void setUniform(String name, float value) {
        this.uniforms.computeIfPresent(name, (k, v) -> value);
    }

    /** Runs the passes over the frame: here, records what they were given. */
    public Applied process() {
        return new Applied(this.id, Map.copyOf(this.uniforms));
    }
}
