// Stand-in for Bukkit's PluginDescriptionFile: the name and version read from plugin.yml.
package org.bukkit.plugin;

public record PluginDescriptionFile(String name, String version) {
    public String getVersion() { return version; }
}
