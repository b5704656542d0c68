// Stand-in for Bukkit's FileConfiguration: a configuration read from and saved to a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration() { super(new LinkedHashMap<>()); }

    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // A YAML error reaches the caller as SnakeYAML's own exception, not as Bukkit's
            // InvalidConfigurationException.
            Object root = read(new Yaml().load(reader));
            map.clear();
            if (root instanceof Map<?, ?> values) {
                map.putAll((Map<String, Object>) values);
            }
        }
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Only item stacks are turned back into maps here, whereas Bukkit writes every
        // ConfigurationSerializable type.
        Files.writeString(file.toPath(), new Yaml(options).dump(write(map)));
    }

    // Keys become strings, as Bukkit reads them, and maps tagged as item stacks become ItemStacks.
    private static Object read(Object value) {
        if (!(value instanceof Map<?, ?> values)) {
            return value;
        }
        Map<String, Object> section = new LinkedHashMap<>();
        values.forEach((key, child) -> section.put(String.valueOf(key), read(child)));
        return ItemStack.class.getName().equals(section.get("==")) ? ItemStack.deserialize(section) : section;
    }

    private static Object write(Object value) {
        if (value instanceof ItemStack item) {
            return item.serialize();
        }
        if (!(value instanceof Map<?, ?> values)) {
            return value;
        }
        Map<Object, Object> section = new LinkedHashMap<>();
        values.forEach((key, child) -> section.put(key, write(child)));
        return section;
    }
}
