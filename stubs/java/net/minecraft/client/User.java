// Stand-in for Minecraft's session user.
package net.minecraft.client;

import java.util.Optional;
import java.util.UUID;

public class User {
    private final String name;
    private final UUID uuid;
    private final String accessToken;

    /**
     * Ignores xuid and clientId, which the game's User keeps.
     */
    public User(String name, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.name = name;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public UUID getProfileId() {
        return uuid;
    }
}
