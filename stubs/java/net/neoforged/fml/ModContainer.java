// Stand-in for the NeoForge loader: the mod's container, which keeps the configs it registers.
package net.neoforged.fml;

import java.io.IOException;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    /** Loads each config from config/<modid>-<type>.toml under the game directory. */
    void loadConfigs(Path gameDir) throws IOException {
        for (Map.Entry<ModConfig.Type, ModConfigSpec> config : configs.entrySet()) {
            String name = modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml";
            config.getValue().load(gameDir.resolve("config").resolve(name));
        }
    }
}
