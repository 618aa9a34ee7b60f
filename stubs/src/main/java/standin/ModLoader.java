// Stand-in for the host: loads mods as Forge does, from each META-INF/mods.toml on the classpath.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModLoader {
    /**
     * Shared by every mod here, whereas Forge gives each mod its own mod bus.
     */
    public final EventBus modBus = new EventBus();
    public final EventBus forgeBus = new EventBus();
    private final Path gameDir;
    private final Dist dist;
    private final Map<String, ForgeConfigSpec> configs = new LinkedHashMap<>();

    /** Finds, constructs and subscribes every mod, then loads their configs from gameDir/config. */
    public ModLoader(Path gameDir, Dist dist) throws IOException, ReflectiveOperationException, URISyntaxException {
        this.gameDir = gameDir;
        this.dist = dist;
        Config.setInsertionOrderPreserved(true);
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Config> mods = new TomlParser().parse(url).get("mods");
            for (Config mod : mods) load(cl, root, mod.get("modId"));
        }
        loadConfigs(new ModConfigEvent.Loading());
    }

    private void load(ClassLoader cl, Path root, String modId) throws IOException, ReflectiveOperationException {
        Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
        if (Files.exists(lang)) {
            try (Reader in = Files.newBufferedReader(lang)) {
                Map<?, ?> entries = new Gson().fromJson(in, Map.class);
                entries.forEach((k, v) -> Component.LANG.put((String) k, (String) v));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, cl));
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) continue;
            ModLoadingContext.set(this, modId);
            c.getDeclaredConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // An empty modid never matches here; Forge uses the containing mod's id instead.
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(c);
        }
    }

    public void registerConfig(String modId, ModConfig.Type type, ForgeConfigSpec spec) {
        // CLIENT and SERVER specs are dropped, so they never load; Forge loads them as well.
        if (type == ModConfig.Type.COMMON) configs.put(modId, spec);
    }

    /** Reads each config file again and posts ModConfigEvent.Reloading. */
    public void reloadConfigs() throws IOException { loadConfigs(new ModConfigEvent.Reloading()); }

    private void loadConfigs(ModConfigEvent event) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        configs.forEach((modId, spec) -> spec.load(gameDir.resolve("config/" + modId + "-common.toml")));
        // One event for all configs, with no config attached; Forge posts one per config on that
        // mod's bus.
        modBus.post(event);
    }
}
