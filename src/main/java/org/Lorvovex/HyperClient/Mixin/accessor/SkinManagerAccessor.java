/*
 * Mixin accessor returning the skin manager's Guava loading cache with wildcard types, so callers
 * such as the account switcher can invalidate cached skins.
 */
package org.Lorvovex.HyperClient.Mixin.accessor;

import com.google.common.cache.LoadingCache;

import net.minecraft.client.resources.SkinManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SkinManager.class)
public interface SkinManagerAccessor {
    @Accessor("skinCache")
	LoadingCache<?, ?> getSkinCache();
}
