// Stand-in for Fabric Loader's Mixin start-up: boots sponge-mixin lazily on the first game or mod class,
// adds every mixin config named by a fabric.mod.json and transforms classes with the real transformer.
package net.fabricmc.loader.impl.launch;

import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class MixinBoot {
    private static IMixinTransformer transformer;
    private static boolean booting;

    private MixinBoot() {}

    /**
     * Mixin boots when the first owned class loads, not before the game starts as in Fabric
     * Loader, and classes defined during that boot keep their untransformed bytes.
     */
    static synchronized byte[] transform(String name, byte[] bytes) {
        if (transformer == null) {
            // Classes loaded while Mixin itself starts up pass through untransformed.
            if (booting) return bytes;
            boot();
        }
        return transformer.transformClassBytes(name, name, bytes);
    }

    private static void boot() {
        booting = true;
        try {
            MixinBootstrap.init();
            for (String config : FabricLoaderImpl.INSTANCE.getMixinConfigs()) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = StandInMixinService.transformerFactory().createTransformer();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin could not start", e);
        } finally {
            booting = false;
        }
    }
}
