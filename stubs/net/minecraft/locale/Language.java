// Stand-in for Minecraft: English translations read from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();
    private final java.util.Set<String> loaded = new java.util.HashSet<>();

    private Language() {
        // The one vanilla screen label the stand-in draws that no item names.
        entries.put("container.inventory", "Inventory");
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Loads every en_us.json of the namespace on the class path, once. */
    public synchronized void loadNamespace(String namespace) {
        if (!loaded.add(namespace)) return;
        try {
            Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the language files of " + namespace, e);
        }
    }

    /** Built-in names, such as those of the vanilla items. */
    public synchronized void add(String key, String value) {
        entries.put(key, value);
    }

    public synchronized String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
