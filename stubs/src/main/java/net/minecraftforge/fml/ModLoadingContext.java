// Stand-in for the host: the mod being constructed, and where it registers its configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import standin.ModLoader;

public class ModLoadingContext {
    private static ModLoadingContext current;

    private final ModLoader loader;
    private final String modId;

    private ModLoadingContext(ModLoader loader, String modId) {
        this.loader = loader;
        this.modId = modId;
    }

    public static void set(ModLoader loader, String modId) { current = new ModLoadingContext(loader, modId); }

    public static ModLoadingContext get() { return current; }

    /**
     * Only COMMON specs take effect here; Forge also registers CLIENT and SERVER.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { loader.registerConfig(modId, type, spec); }
}
