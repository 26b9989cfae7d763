// Stand-in for FML: finds the mods through META-INF/neoforge.mods.toml, builds them, registers their
// subscribers and posts the loading events in order. Once per JVM.
package net.neoforged.fml;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static boolean loaded;

    /** The folder that holds config/; git ignores it. */
    public static Path runFolder() {
        return Path.of(System.getProperty("fml.runFolder", "run"));
    }

    public static synchronized void load(Dist dist) {
        if (loaded) throw new IllegalStateException("The mods are loaded once per JVM");
        loaded = true;
        FMLEnvironment.dist = dist;
        Language.getInstance().loadNamespace("minecraft");
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources(MODS_TOML);
            while (tomls.hasMoreElements()) {
                loadMods(tomls.nextElement(), dist);
            }
        } catch (Exception e) {
            // The first failure aborts the whole load as one IllegalStateException, whereas FML
            // gathers its loading issues and reports them together, on the client as an error
            // screen.
            throw new IllegalStateException("Loading the mods failed", e);
        }

        BuiltInRegistries.REGISTRIES.forEach(registry -> postEvent(new RegisterEvent(registry)));
        for (ModContainer container : ModList.get().mods.values()) {
            for (ModConfig config : container.getConfigs()) {
                config.getSpec().load(config.getFullPath());
                // Each config is read at once from its file, and Loading is posted without the
                // config it concerns, unlike FML, whose ModConfigEvent gives that ModConfig
                // through getConfig().
                container.getEventBus().post(new ModConfigEvent.Loading());
            }
        }
        // Setup events reach each mod's bus in turn on the calling thread, while FML dispatches
        // FMLCommonSetupEvent and FMLClientSetupEvent to the mods in parallel, which is why
        // enqueueWork exists there.
        postEvent(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            ModList.get().mods.values().forEach(container -> Minecraft.getInstance().registerClientContent(container.getEventBus()));
            postEvent(new FMLClientSetupEvent());
        }
        postEvent(new RegisterPayloadHandlersEvent());
    }

    /** Posts the event on every mod's bus. */
    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        ModList.get().mods.values().forEach(container -> container.getEventBus().post(event));
    }

    private static void loadMods(URL toml, Dist dist) throws Exception {
        List<String> modIds = new ArrayList<>();
        try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            mods.forEach(mod -> modIds.add(mod.get("modId")));
        }
        List<Class<?>> classes = classesBeside(toml);
        for (String modId : modIds) {
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(modId, modBus);
            ModList.get().mods.put(modId, container);
            Language.getInstance().loadNamespace(modId);

            // Entry classes for every dist are built before the dist-only ones.
            List<Class<?>> entries = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .filter(c -> List.of(c.getAnnotation(Mod.class).dist()).contains(dist))
                    .sorted(Comparator.comparingInt(c -> c.getAnnotation(Mod.class).dist().length == 2 ? 0 : 1))
                    .toList();
            for (Class<?> entry : entries) {
                construct(entry, container, dist);
            }
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(modId))
                        && List.of(annotation.value()).contains(dist)) {
                    subscribe(subscriber, annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS);
                }
            }
        }
    }

    /** Each constructor parameter gets what FML gives: the mod bus, the container or the dist. */
    private static void construct(Class<?> entry, ModContainer container, Dist dist) throws Exception {
        // The first public constructor is taken without checking how many there are, whereas FML
        // rejects a mod class that does not have exactly one public constructor.
        Constructor<?> constructor = entry.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes()).map(type -> {
            if (type == IEventBus.class) return container.getEventBus();
            if (type == ModContainer.class) return container;
            if (type == Dist.class) return dist;
            throw new IllegalArgumentException("FML cannot give a " + type + " to " + entry);
        }).toArray();
        try {
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Building " + entry + " failed", e.getCause());
        }
    }

    /** Each static @SubscribeEvent method goes to the subscriber's bus, which refuses an event of the other bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> subscriber, IEventBus bus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<Event>) eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /**
     * The JSON files data/<namespace>/<folder>/<path>.json on the classpath, by <namespace>:<path>, as
     * the server reads the data packs; where two hold one id, the first on the classpath wins.
     */
    public static Map<ResourceLocation, JsonObject> dataFiles(String folder) {
        Pattern file = Pattern.compile("data/([^/]+)/" + Pattern.quote(folder) + "/(.+)\\.json");
        Map<ResourceLocation, JsonObject> files = new LinkedHashMap<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                for (String name : filesUnder(roots.nextElement(), "data/")) {
                    Matcher matcher = file.matcher(name);
                    if (!matcher.matches()) continue;
                    try (Reader reader = new InputStreamReader(loader.getResourceAsStream(name), StandardCharsets.UTF_8)) {
                        files.putIfAbsent(ResourceLocation.fromNamespaceAndPath(matcher.group(1), matcher.group(2)),
                                JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Reading the data files of " + folder + " failed", e);
        }
        return files;
    }

    /** The classes in the directory or jar that holds the mods.toml. */
    private static List<Class<?>> classesBeside(URL toml) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        // The folder above META-INF: the root of the directory or of the jar.
        for (String name : filesUnder(new URL(toml, ".."), "")) {
            if (!name.endsWith(".class") || name.endsWith("module-info.class") || name.endsWith("package-info.class")) continue;
            try {
                // Every class beside the mods.toml is loaded, without being initialised, so that
                // its annotations can be read, whereas FML finds @Mod and @EventBusSubscriber
                // classes by scanning their class files.
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            } catch (LinkageError | ClassNotFoundException e) {
                // A class that cannot load is no entry class or subscriber.
            }
        }
        return classes;
    }

    /**
     * The classpath names of the files under a folder of a directory or a jar, sorted; prefix is the
     * folder's own name ("" for the root, else ending in '/').
     */
    private static List<String> filesUnder(URL folder, String prefix) throws Exception {
        if (folder.getProtocol().equals("jar")) {
            return ((JarURLConnection) folder.openConnection()).getJarFile().stream().map(ZipEntry::getName)
                    .filter(name -> name.startsWith(prefix) && !name.endsWith("/")).sorted().toList();
        }
        Path root = Path.of(folder.toURI());
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).map(file -> prefix + root.relativize(file).toString().replace('\\', '/'))
                    .sorted().toList();
        }
    }
}
