// Stand-in for Minecraft's Registry: values registered under ids, looked up both ways.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<T, Holder<T>> holders = new IdentityHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        if (this.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        this.byId.put(id, value);
        this.byValue.put(value, id);
        // Each registered value gets a plain direct holder, unlike Minecraft's registry, which
        // hands out reference holders tied to the registry key.
        this.holders.put(value, Holder.direct(value));
        return value;
    }

    public Holder<T> registerForHolder(Identifier id, T value) {
        return wrapAsHolder(register(id, value));
    }

    public @Nullable Identifier getKey(T value) {
        return this.byValue.get(value);
    }

    public boolean containsKey(Identifier id) {
        return this.byId.containsKey(id);
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder<T> holder = this.holders.get(value);
        return holder != null ? holder : Holder.direct(value);
    }
}
