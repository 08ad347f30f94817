// Stand-in for Fabric Loader's class loading: the JVM's system class loader, which defines the game's,
// Fabric API's and the mod's classes itself, passing each through the Mixin transformer.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;

public class StandInClassLoader extends ClassLoader {
    /** Classes under these prefixes are defined here (and mixed into); everything else is the parent's. */
    private static final String[] OWN = {"net.minecraft.", "com.mojang.", "net.fabricmc.fabric.", "org.Lorvovex.", "example."};

    static {
        registerAsParallelCapable();
    }

    public StandInClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * Ownership goes only by these name prefixes, so a class outside them comes from the parent
     * and never reaches Mixin, whereas Fabric Loader's Knot defines and mixes into every game and
     * mod class, whatever its package.
     */
    static boolean owns(String name) {
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The untransformed class file, read from the parent's resources. */
    static byte[] readClassBytes(ClassLoader parent, String name) throws IOException {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!owns(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = readClassBytes(getParent(), name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = MixinBoot.transform(name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
