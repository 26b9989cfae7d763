// Stand-in for NeoForge: a config of typed values under dotted paths, loaded from and saved to a TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void load(Path file) {
        this.file = file;
        // A missing file leaves the defaults in place and creates nothing, whereas NeoForge writes
        // the file with its defaults when it is absent.
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            CommentedConfig config = new TomlParser().parse(reader);
            for (ConfigValue<?> value : values) {
                Object saved = config.get(value.path);
                if (saved != null) value.read(saved);
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read config " + file, e);
        }
    }

    /** Writes every value, with its comment, to the loaded file. */
    public void save() {
        if (file == null) throw new IllegalStateException("The config is not loaded");
        CommentedConfig config = CommentedConfig.inMemory();
        for (ConfigValue<?> value : values) {
            Object current = value.get();
            config.set(value.path, current instanceof Enum<?> e ? e.name() : current);
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new TomlWriter().writeToString(config));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write config " + file, e);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** Used by the config screen; the stand-in keeps only the comment. */
        public Builder translation(String key) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        private String path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return String.join(".", path);
        }

        private <T extends ConfigValue<?>> T add(T value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        final String path;
        private final T defaultValue;
        private T value;
        String comment;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            // Before load this gives the default, whereas NeoForge throws an IllegalStateException
            // when a value is read before its config is loaded.
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        void read(Object saved) {
            // A saved value of the wrong type is skipped silently, leaving the current value,
            // whereas NeoForge corrects it to the default and rewrites the file.
            if (defaultValue.getClass().isInstance(saved)) value = (T) saved;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        EnumValue(String path, V defaultValue) {
            super(path, defaultValue);
        }

        /** Enums are saved by constant name; an unknown name keeps the current value. */
        @Override
        void read(Object saved) {
            for (V constant : getDefault().getDeclaringClass().getEnumConstants()) {
                if (constant.name().equals(saved)) set(constant);
            }
        }
    }
}
