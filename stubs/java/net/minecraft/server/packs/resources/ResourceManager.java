// Stand-in for Minecraft's resource manager: finds assets/<namespace>/<path> on the class path.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    public Optional<Resource> getResource(Identifier id) {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
