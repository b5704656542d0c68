// Stand-in for Bukkit's ConfigurationSection: values under dotted paths, nested maps with string keys.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    /**
     * The deep flag is ignored, so only top-level keys come back, whereas Bukkit with true also
     * lists nested paths.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            value = section.get(key);
        }
        return value;
    }

    /** A null value removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            // Missing levels are created even when the value is null, unlike Bukkit, which then
            // changes nothing.
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean bool && bool; }
    public ItemStack getItemStack(String path) { return get(path) instanceof ItemStack item ? item : null; }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? new ConfigurationSection((Map<String, Object>) section) : null;
    }
}
