// Stand-in for FML: a loaded mod, its bus, configs and extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** The file is config/<modid>-<type>.toml under the run folder. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        // Every type, SERVER included, gets a file under run/config here, while NeoForge keeps
        // SERVER configs per world, in that world's serverconfig folder.
        Path file = ModLoader.runFolder().resolve("config").resolve(modId + "-" + type.name().toLowerCase() + ".toml");
        configs.add(new ModConfig(type, spec, modId, file));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
