/*
 * Mixin accessor that generates a setter for the client's user field; @Mutable lifts the field's
 * final modifier so the session user can be replaced at runtime.
 */
package org.Lorvovex.HyperClient.Mixin.accessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    @Accessor("user")
	@Mutable
	void setUser(User user);
}
