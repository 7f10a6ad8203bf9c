package mcr.murmol;

import standin.Host;

/** Every test boots the same host: TouhouLittleMaid and First Person Model count as loaded. */
public final class TestHost {
    private TestHost() {}

    public static Host boot() {
        return Host.boot("touhou_little_maid", "firstperson");
    }
}
