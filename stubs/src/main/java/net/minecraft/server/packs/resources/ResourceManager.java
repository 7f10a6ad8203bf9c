// Stand-in for Minecraft 1.21.1's ResourceManager; CLASSPATH reads assets/<ns>/<path>.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /**
     * The game has no such classpath reader.
     */
    ResourceManager CLASSPATH = id -> Optional.ofNullable(Language.classLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);

    Optional<Resource> getResource(ResourceLocation id);
}
