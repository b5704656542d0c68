// Stand-in for Bukkit's JavaPlugin: the plug-in's data folder, bundled resources, config, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private final Logger logger = new Logger(null, null) {
        @Override
        public void log(LogRecord record) { getServer().print("[" + record.getLevel() + "] [" + description.name() + "] " + record.getMessage()); }
    };
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server that loads the plug-in, before onEnable. */
    public void init(PluginDescriptionFile description, File dataFolder, Collection<String> commandNames) {
        this.description = description;
        this.dataFolder = dataFolder;
        commandNames.forEach(name -> commands.put(name, new PluginCommand()));
    }

    public void onEnable() { }

    public Server getServer() { return Bukkit.getServer(); }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public FileConfiguration getConfig() {
        if (config == null) {
            // No defaults are taken from the jar's config.yml, unlike Bukkit's reloadConfig.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    /** Copies a resource out of the plug-in's jar into the data folder, keeping an existing file unless replace. */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        // A resource that is not in the jar gives a NullPointerException here, whereas Bukkit
        // throws IllegalArgumentException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) {
            logger.severe("Could not save " + path + ": " + e);
        }
    }
}
