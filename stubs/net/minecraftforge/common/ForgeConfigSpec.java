/*
 * Stands in for Forge's config spec with a public load(Path) that the game does not offer; in
 * Forge the file is loaded through its own config tracker.
 */
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Stand-in for Forge's config spec: values defined with a default, kept in a TOML file through
 * night-config. Loading writes the file back with every value and its comment, a missing or
 * invalid value taking its default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    public void load(Path file) {
        file.toAbsolutePath().getParent().toFile().mkdirs();
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
        loaded.load();
        for (ConfigValue<?> value : values) {
            Object valid = value.check.apply(loaded.get(value.path));
            loaded.set(value.path, valid != null ? valid : value.defaultValue);
            loaded.setComment(value.path, value.comment);
        }
        loaded.save();
        config = loaded;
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

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(new BooleanValue(), name, defaultValue, raw -> raw instanceof Boolean ? raw : null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(new DoubleValue(), name, defaultValue, raw -> raw instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(), name, defaultValue, raw -> raw instanceof Number n
                    && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null);
        }

        /** check gives the valid value of what the file holds, or null. */
        private <V extends ConfigValue<?>> V define(V value, String name, Object defaultValue, Function<Object, Object> check) {
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.check = check;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Object defaultValue;
        Function<Object, Object> check;
        String comment;
        ForgeConfigSpec spec;

        /**
         * In this stub, a get before load or build dereferences a null and throws
         * NullPointerException, while Forge throws IllegalStateException.
         */
        public T get() {
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            spec.config.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
