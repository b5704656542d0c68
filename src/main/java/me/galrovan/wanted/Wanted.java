/*
 * Sets the plugin up at server start: it makes sure the data, GUI pattern, config and messages
 * files exist on disk, then builds one WantedListGui. That one instance is shared by the click and
 * close listeners and the wanted command, so they all act on the same GUI state. Other classes
 * read the data and messages through the getters, which parse the YAML from disk on every call.
 */
package me.galrovan.wanted;

import java.io.File;

import me.galrovan.commands.Commands;
import me.galrovan.events.InvClose;
import me.galrovan.events.PlayerDeath;
import me.galrovan.events.WantedJoinEvent;
import me.galrovan.events.onGuiClickEvent;
import me.galrovan.guis.WantedListGui;
import me.galrovan.updateChecker.UpdateChecker;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class Wanted extends JavaPlugin {

    private File data;
    private File messages;
    private WantedListGui wantedListGui;
    private FileConfiguration dataConfiguration;

    @Override
    public void onEnable() {
        // The data file sits in a data subfolder; when it is missing, loading it gives an empty
        // configuration, and saving that writes an empty file for later reads.
        data = new File(getDataFolder() + File.separator + "data", "data.yml");
        if(!data.exists()){
            dataConfiguration = YamlConfiguration.loadConfiguration(data);
            try {
                dataConfiguration.save(data);
            } catch(Exception e){
                getLogger().warning("Unable to save data file!");
            }
        }
        createFile("guipattern.yml");
        // With replace set to false, saveResource keeps any copy already on disk, so edits made
        // there survive restarts.
        this.saveResource("config.yml", false);
        this.saveResource("messages.yml", false);

        messages = new File(this.getDataFolder(), "messages.yml");
        wantedListGui = new WantedListGui(this);

        getServer().getPluginManager().registerEvents(new onGuiClickEvent(this, wantedListGui), this);
        getServer().getPluginManager().registerEvents(new InvClose(this, wantedListGui), this);
        getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
        getServer().getPluginManager().registerEvents(new WantedJoinEvent(this), this);

        this.getCommand("wanted").setExecutor(new Commands(this, wantedListGui));

        getLogger().info("If you want the economics plugin you use to be added, write to me.");
        new UpdateChecker(this, 113393).getVersion(version -> {
            // Compares the running version with the fetched one by exact string equality, so any
            // difference, older or newer, is logged as an available update.
            if (this.getDescription().getVersion().equals(version)) {
                getLogger().info("There is not a new update available.");
            } else {
                getLogger().info("There is a new update available.");
            }
        });
    }

    private void createFile(String name){
        File saveGuisFile = new File(getDataFolder() + File.separator + "/Guis", name);
        if(!saveGuisFile.exists()){
            this.saveResource("Guis/" + name, false);
        }
    }

    /**
     * Returns a new configuration parsed from disk on each call rather than the field set in
     * onEnable, so a caller that edits it must save it itself.
     */
    public FileConfiguration getDataConfiguration(){
        return YamlConfiguration.loadConfiguration(data);
    }

    public File getDataFile(){
        return new File(getDataFolder() + File.separator + "data", "data.yml");
    }

    public FileConfiguration getMessages(){ return YamlConfiguration.loadConfiguration(messages); }

}
