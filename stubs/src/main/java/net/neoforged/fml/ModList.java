// Stand-in for FML's ModList: the loaded mod ids and their file info, set by the host (null before it boots).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModList {
    private static ModList instance;
    private final Map<String, IModFileInfo> mods = new LinkedHashMap<>();

    public static ModList get() { return instance; }

    // Stand-in: the host creates the list when it boots.
    public static ModList create() { return instance = new ModList(); }

    public boolean isLoaded(String modId) { return mods.containsKey(modId); }

    public IModFileInfo getModFileById(String modId) { return mods.get(modId); }

    // Stand-in: mark a mod loaded (with its file's version) or unloaded; the host and tests use it.
    public void setLoaded(String modId, String version) {
        if (version == null) mods.remove(modId);
        else mods.put(modId, () -> version);
    }
}
