// Stand-in for Minecraft's skin manager: no skin server is reached, so every profile gets the default
// skin, cached per profile id.
package net.minecraft.client.resources;

import java.util.UUID;
import java.util.function.Supplier;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public class SkinManager {
    private static final PlayerSkin DEFAULT_SKIN = PlayerSkin.insecure(
            new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace("entity/player/wide/steve")), null, null, PlayerModelType.WIDE);

    private final LoadingCache<UUID, PlayerSkin> skinCache = CacheBuilder.newBuilder().build(CacheLoader.from(id -> DEFAULT_SKIN));

    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        return () -> skinCache.getUnchecked(profile.id());
    }
}
