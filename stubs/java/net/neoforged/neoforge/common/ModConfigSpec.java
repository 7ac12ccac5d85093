// Stand-in for NeoForge: a config spec built from its builder, loaded from and written to a TOML
// file with NightConfig. A value that is missing, of the wrong type, out of its range, or a list
// with an element its validator rejects, is set back to its default and the file is written again.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) throws IOException {
        CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        TomlFormat.instance().createParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.READ_NOTHING);
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            corrected |= value.load(config);
        }
        if (corrected) {
            Files.createDirectories(file.toAbsolutePath().getParent());
            TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Opens a section, which becomes a TOML table. */
        public Builder push(String name) {
            // NeoForge splits a dotted name into nested sections; here the name is kept whole as
            // one key, and key() does the same for value names.
            path.add(name);
            return this;
        }

        public Builder pop() {
            // With no section open this throws IndexOutOfBoundsException, not NeoForge's
            // IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        /** A comment line for the next value. */
        public Builder comment(String line) {
            comment.add(line);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue, comment()));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, comment(), min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue, comment(), min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(key(name), defaultValue, comment(), value -> value instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return key;
        }

        private String comment() {
            String text = String.join("\n", comment);
            comment.clear();
            return text;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        /** Throws until the config is loaded. */
        public T get() {
            if (value == null) throw new IllegalStateException("Config value " + String.join(".", path) + " read before the config was loaded");
            return value;
        }

        /** Takes the value from the config, or puts the default there; true if it was corrected. */
        private boolean load(CommentedConfig config) {
            Object raw = config.get(path);
            boolean valid = validator.test(raw);
            value = valid ? convert(raw) : defaultValue;
            if (!valid) config.set(path, defaultValue);
            if (!comment.isEmpty()) config.setComment(path, comment);
            return !valid;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, value -> value instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, value -> (value instanceof Integer || value instanceof Long)
                    && ((Number) value).longValue() >= min && ((Number) value).longValue() <= max);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, value -> value instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
