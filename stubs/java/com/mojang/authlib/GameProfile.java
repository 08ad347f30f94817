// Stand-in for authlib's player profile: an id and a name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
