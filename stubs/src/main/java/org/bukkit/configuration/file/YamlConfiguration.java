// Stand-in for Bukkit's YamlConfiguration: loading a YAML file, empty when the file is missing.
package org.bukkit.configuration.file;

import java.io.File;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                Bukkit.getServer().print("[SEVERE] Cannot load " + file + ": " + e);
            }
        }
        return config;
    }
}
