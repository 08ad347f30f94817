// Stand-in for Minecraft's option value.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String key;
    private T value;

    public OptionInstance(String key, T initial) {
        this.key = key;
        this.value = initial;
    }

    public String key() {
        return key;
    }

    public T get() {
        return value;
    }

    /**
     * Stores any value unchecked, unlike the game's, which validates it first.
     */
    public void set(T value) {
        this.value = value;
    }
}
