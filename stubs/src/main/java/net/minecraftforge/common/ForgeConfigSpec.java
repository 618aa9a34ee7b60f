// Stand-in for the host: a config's entries, read from and written to a TOML file.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads each entry from the file; an absent or invalid one takes its default, written back. */
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.of(file)) {
            config.load();
            boolean changed = false;
            for (ConfigValue<?> v : values) changed |= v.read(config);
            if (changed) config.save();
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with no section open throws IndexOutOfBoundsException here, where Forge
            // throws IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), def, comment, raw -> raw instanceof Number n
                && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, comment, raw -> (raw instanceof Integer || raw instanceof Long)
                && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null));
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), def, comment, raw -> raw instanceof Boolean b ? b : null));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T def, String comment, Function<Object, T> reader) {
            this.path = path;
            this.def = def;
            this.comment = comment;
            this.reader = reader;
            this.value = def;
        }

        /**
         * Before load this gives the default, where Forge throws because the config is not loaded
         * yet.
         */
        public T get() { return value; }

        private boolean read(CommentedFileConfig config) {
            value = reader.apply(config.get(path));
            if (value != null) return false;
            value = def;
            config.set(path, def);
            // Only the builder's comment is written; Forge also writes the allowed range into a
            // ranged entry's comment.
            config.setComment(path, comment);
            return true;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, String comment, Function<Object, Double> reader) { super(path, def, comment, reader); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, String comment, Function<Object, Integer> reader) { super(path, def, comment, reader); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment, Function<Object, Boolean> reader) { super(path, def, comment, reader); }
    }
}
