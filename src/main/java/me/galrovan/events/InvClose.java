package me.galrovan.events;

import java.io.File;
import java.util.List;

import me.galrovan.guis.WantedListGui;
import me.galrovan.wanted.Wanted;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// Saves the views of /wanted edit and /wanted setitem to Guis/guipattern.yml when they close.
public class InvClose implements Listener {

    /** What /wanted setitem chooses; its view is titled with the path. */
    public static final List<String> ITEM_PATHS = List.of("SortItem", "NextPageItem", "PreviousPageItem", "ReplacementItem");

    private final Wanted wanted;
    private final WantedListGui wantedListGui;

    public InvClose(Wanted wanted, WantedListGui wantedListGui){
        this.wanted = wanted;
        this.wantedListGui = wantedListGui;
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e){
        String title = e.getView().getTitle();
        Inventory inventory = e.getInventory();
        File guiPatternFile = wantedListGui.getGuiPatternFile();
        FileConfiguration guiPatternConfig = YamlConfiguration.loadConfiguration(guiPatternFile);

        if(title.equals("Pattern")){
            // An empty slot removes its key, so that heads fill it.
            for(int slot = 0; slot < inventory.getSize(); slot++){
                guiPatternConfig.set("Pattern." + slot, inventory.getItem(slot));
            }
        } else if(ITEM_PATHS.contains(title) && inventory.getItem(4) != null){
            ItemStack oldItem = guiPatternConfig.getItemStack(title);
            // Buttons are found in the pattern by equality, so its copies change too.
            for(String slot : guiPatternConfig.getConfigurationSection("Pattern").getKeys(false)){
                if(guiPatternConfig.getItemStack("Pattern." + slot).equals(oldItem)){
                    guiPatternConfig.set("Pattern." + slot, inventory.getItem(4));
                }
            }
            guiPatternConfig.set(title, inventory.getItem(4));
        } else return;

        try {
            guiPatternConfig.save(guiPatternFile);
        } catch(Exception ex){
            wanted.getLogger().warning("Unable to save " + guiPatternFile.getName() + "!");
        }
    }
}
