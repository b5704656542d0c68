/*
 * Builds paginated inventories that list entries from the data configuration as player heads, laid
 * out around fixed slots read from guipattern.yml in the Guis folder. createFirstPage sorts the
 * entry keys and sets the shared fields wantedListData, sort, pages, freeSpace and index;
 * createWantedPage reads those fields, so it only gives sensible pages after createFirstPage has
 * run. Both page builders pass the next list position to onGuiClickEvent.setPivot. editableGui and
 * selectItem open separate inventories that show the pattern's stored items.
 */
package me.galrovan.guis;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import me.galrovan.events.onGuiClickEvent;
import me.galrovan.placeholder.Placeholder;
import me.galrovan.wanted.Wanted;
import me.galrovan.wantedComparators.DateComparator;
import me.galrovan.wantedComparators.OffererComparator;
import me.galrovan.wantedComparators.RewardComparator;
import me.galrovan.wantedComparators.WantedComparator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class WantedListGui {
    private final Wanted wanted;
    private final int guiSize;
    /**
     * Page count from createFirstPage: entries divided by free slots, rounded up, at least 1. For
     * example, 100 entries and 45 free slots give ceil(2.22) = 3.
     */
    private int pages;
    private int freeSpace;
    /**
     * Top-level keys of the data configuration, in sorted order; pivot and index are positions in
     * this list.
     */
    ArrayList<String> wantedListData = new ArrayList<>();
    /**
     * Position in wantedListData of the first entry on the current page; it moves by freeSpace on
     * each page turn and is reset to 0 by createFirstPage.
     */
    int index = 0;

    private final FileConfiguration messages;
    private String sort;
    private final Placeholder placeholder;
    private final File guiPatternFile;
    
    public WantedListGui(Wanted wanted) {      
        this.wanted = wanted;
        guiSize = wanted.getConfig().getInt("GuiSize");
        messages = wanted.getMessages();
        placeholder = new Placeholder();
        guiPatternFile = new File(wanted.getDataFolder() + File.separator + "/Guis", "guipattern.yml");
    }

    /**
     * Fills one page after the first. When nextPage is true, the caller's pivot is where listing
     * continues. When it is false, the pivot is ignored and recomputed from index. lastPage only
     * controls hiding of the next-page button; page only feeds the title.
     */
    public void createWantedPage(Player p, int pivot, int page, boolean lastPage, boolean nextPage) {
        //define wanted config and all required variables for ItemStacks, filling GUIs
        FileConfiguration dataConfiguration = wanted.getDataConfiguration();
        FileConfiguration guiPatternConfig = YamlConfiguration.loadConfiguration(guiPatternFile);
        FileConfiguration config = wanted.getConfig();
        ArrayList<String> lore = new ArrayList<>();
        
        // Keys under Pattern are slot numbers stored as strings; those slots show pattern items
        // and every other slot may hold a head.
        Set<String> takenSlots = guiPatternConfig.getConfigurationSection("Pattern").getKeys(false);
        // The sort item is copied, so the lore set below changes only this inventory's item, not
        // the one held in the configuration.
        ItemStack sortitem = new ItemStack(guiPatternConfig.getItemStack("SortItem"));
        ItemMeta meta = sortitem.getItemMeta();

        String title = config.getString("GuiTitle");
        title = placeholder.replace(title, "%page%", String.valueOf(page));
        title = ChatColor.translateAlternateColorCodes('&', placeholder.replace(title, "%pages%", String.valueOf(pages)));

        //set glas sort functionality
        switch (sort) {
            case "date" -> lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-date")));
            case "offerer" -> lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-offerer")));
            case "reward" -> lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-bounty")));
            case "name" -> lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-name")));
        }

        Inventory wantedList = Bukkit.createInventory(null, guiSize, title);

        meta.setLore(lore);
        sortitem.setItemMeta(meta);
        // The same lore list is reused for every head, so it is emptied after each use.
        lore.clear();

        //fill inventory
        if(!nextPage) {
            // Going back moves index to the start of the previous page and restarts pivot there.
            // With freeSpace 45 and index 45 on page 2, index becomes 0 and the page lists entries
            // 0 to 44.
            index = index - freeSpace;
            pivot = index;
        } else {
            index = index + freeSpace;
        }
        for (int slot = 0; slot <= guiSize - 1; slot++) {
            if (!takenSlots.contains(String.valueOf(slot))) {
                // Forward pages stop placing heads once the list runs out, leaving the remaining
                // free slots empty.
                if (pivot < wantedListData.size() && nextPage) {
                    //add head to inventory
                    ItemStack head = getWantedHead(dataConfiguration.getString(wantedListData.get(pivot) + ".Wanted"));
                    ItemMeta headMeta = head.getItemMeta();

                    //check if placeholders exists in head lore and replace them with corresponding data
                    for (String configLore : config.getStringList("HeadLore")) {
                        lore.add(ChatColor.translateAlternateColorCodes('&', placeholder.replace(configLore, dataConfiguration.getString(wantedListData.get(pivot) + ".Wanted"), dataConfiguration.getString(wantedListData.get(pivot) + ".Reward"), dataConfiguration.getString(wantedListData.get(pivot) + ".Offered-by"), dataConfiguration.getString(wantedListData.get(pivot) + ".Date"))));
                    }

                    headMeta.setLore(lore);
                    head.setItemMeta(headMeta);
                    wantedList.setItem(slot, head);
                    lore.clear();
                    pivot++;
                }
                // Backward pages start at index and advance one entry per free slot, so exactly
                // one full page of entries is shown.
                if (!nextPage && pivot >= 0) {
                    //add head to inventory
                    ItemStack head = getWantedHead(dataConfiguration.getString(wantedListData.get(pivot) + ".Wanted"));
                    ItemMeta headMeta = head.getItemMeta();

                    //check if placeholders exists in head lore and replace them with corresponding data
                    for (String configLore : config.getStringList("HeadLore")) {
                        lore.add(ChatColor.translateAlternateColorCodes('&', placeholder.replace(configLore, dataConfiguration.getString(wantedListData.get(pivot) + ".Wanted"), dataConfiguration.getString(wantedListData.get(pivot) + ".Reward"), dataConfiguration.getString(wantedListData.get(pivot) + ".Offered-by"), dataConfiguration.getString(wantedListData.get(pivot) + ".Date"))));
                    }

                    headMeta.setLore(lore);
                    head.setItemMeta(headMeta);
                    wantedList.setItem(slot, head);
                    lore.clear();
                    pivot++;
                }
            } else if (guiPatternConfig.getItemStack("Pattern." + slot).equals(guiPatternConfig.getItemStack("SortItem"))) {
                wantedList.setItem(slot, sortitem);
            } else {
                wantedList.setItem(slot, guiPatternConfig.getItemStack("Pattern." + slot));
            }
        }
        //replace next page item with replacement item if on last page
        if (lastPage) {
            for (int i = 0; i < guiSize; i++) {
                if (wantedList.getItem(i) != null && wantedList.getItem(i).equals(guiPatternConfig.getItemStack("NextPageItem"))) {
                    wantedList.setItem(i, guiPatternConfig.getItemStack("ReplacementItem"));
                }
            }
        }

        // pivot now points just past the last entry shown, which is where the next forward page
        // begins.
        onGuiClickEvent.setPivot(pivot);

        p.openInventory(wantedList);
    }

    /**
     * Entry point for the list: it sorts all entries by sortBy, computes the paging fields and
     * opens page 1.
     */
    public void createFirstPage(Player p, String sortBy) {
        //define wanted config and all required variables for ItemStacks, filling GUIs
        FileConfiguration dataConfiguration = wanted.getDataConfiguration();
        FileConfiguration guiPatternConfig = YamlConfiguration.loadConfiguration(guiPatternFile);
        FileConfiguration config = wanted.getConfig();
        ArrayList<String> lore = new ArrayList<>();
        Set<String> takenSlots = guiPatternConfig.getConfigurationSection("Pattern").getKeys(false);

        // Rebuilt from the data configuration on each call, so entries added or removed since the
        // last call are picked up.
        wantedListData = new ArrayList<>(dataConfiguration.getKeys(false));

        // Stored so later pages show the same sort lore.
        sort = sortBy;

        ItemStack sortitem = new ItemStack(guiPatternConfig.getItemStack("SortItem"));
        ItemMeta meta = sortitem.getItemMeta();

        //set glas sort functionality and sort wanted data
        switch (sortBy) {
            case "date" -> {
                wantedListData.sort(new DateComparator(wanted));
                lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-date")));
            }
            case "offerer" -> {
                wantedListData.sort(new OffererComparator(wanted));
                lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-offerer")));
            }
            case "reward" -> {
                wantedListData.sort(new RewardComparator(wanted));
                lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-bounty")));
            }
            case "name" -> {
                wantedListData.sort(new WantedComparator(wanted));
                lore.add(ChatColor.translateAlternateColorCodes('&', messages.getString("by-name")));
            }
        }
        meta.setLore(lore);
        sortitem.setItemMeta(meta);

        lore.clear();

        int pivot = 0;
        pages = (int) Math.ceil((double) wantedListData.size() / (guiSize - takenSlots.size()));
        // With no entries the division gives 0, so the title would otherwise read page 1 of 0.
        if (pages == 0) {
            pages = 1;
        }

        // Number of slots per page that can hold heads, which is also how far index moves per
        // page.
        freeSpace = guiSize - takenSlots.size();

        String title = config.getString("GuiTitle");

        title = placeholder.replace(title, "%page%", String.valueOf(1));
        title = ChatColor.translateAlternateColorCodes('&', placeholder.replace(title, "%pages%", String.valueOf(pages)));

        Inventory wantedList = Bukkit.createInventory(null, guiSize, title);

        //fill inventory
        for (int slot = 0; slot <= guiSize - 1; slot++) {
            if (!takenSlots.contains(String.valueOf(slot))) {
                // The pivot < freeSpace check caps page 1 at one page of entries.
                if (pivot < wantedListData.size() && pivot < freeSpace) {
                    //add head to inventory
                    ItemStack head = getWantedHead(dataConfiguration.getString(wantedListData.get(pivot) + ".Wanted"));
                    ItemMeta headMeta = head.getItemMeta();

                    //check if placeholders exists in head lore and replace them with corresponding data
                    for (String configLore : config.getStringList("HeadLore")) {
                        lore.add(ChatColor.translateAlternateColorCodes('&', placeholder.replace(configLore, dataConfiguration.getString(wantedListData.get(pivot) + ".Wanted"), dataConfiguration.getString(wantedListData.get(pivot) + ".Reward"), dataConfiguration.getString(wantedListData.get(pivot) + ".Offered-by"), dataConfiguration.getString(wantedListData.get(pivot) + ".Date"))));
                    }

                    headMeta.setLore(lore);
                    head.setItemMeta(headMeta);
                    wantedList.setItem(slot, head);
                    lore.clear();
                    pivot++;
                }
            } else if (guiPatternConfig.getItemStack("Pattern." + slot).equals(guiPatternConfig.getItemStack("SortItem"))) {
                wantedList.setItem(slot, sortitem);
            } else {
                wantedList.setItem(slot, guiPatternConfig.getItemStack("Pattern." + slot));
            }

            //set empty pre/ next page button to replacement item if on page 1 or last page
            for (int i = 0; i < guiSize; i++) {

                if (wantedList.getItem(i) != null) {
                    if (wantedList.getItem(i).equals(guiPatternConfig.getItemStack("PreviousPageItem"))) {
                        wantedList.setItem(i, guiPatternConfig.getItemStack("ReplacementItem"));
                    }
                    if (pages == 1 && wantedList.getItem(i).equals(guiPatternConfig.getItemStack("NextPageItem"))) {
                        wantedList.setItem(i, guiPatternConfig.getItemStack("ReplacementItem"));
                    }
                }
            }
        }

        // Resets the page start so createWantedPage's index arithmetic counts from the first
        // entry.
        index = 0;

        onGuiClickEvent.setPivot(pivot);
        onGuiClickEvent.setCurrentPage(1);

        p.openInventory(wantedList);
    }

    /**
     * Shows each pattern slot's stored item unchanged in an inventory titled Pattern; slots with
     * no Pattern entry stay empty.
     */
    public void editableGui(Player p) {
        Inventory inv = Bukkit.createInventory(null, guiSize, "Pattern");
        FileConfiguration guiPatternConfig = YamlConfiguration.loadConfiguration(guiPatternFile);

        try {
            // Reloads the file explicitly. A failure only sends a message, and the inventory still
            // opens with whatever the configuration holds.
            guiPatternConfig.load(guiPatternFile);
        } catch (Exception e) {
            p.sendMessage(ChatColor.RED + "Failed to load file: " + guiPatternFile.getName());
        }

        for (int slot = 0; slot <= guiSize - 1; slot++) {
            inv.setItem(slot, guiPatternConfig.getItemStack("Pattern." + slot));
        }

        p.openInventory(inv);
    }

    /**
     * Opens a 9-slot dispenser inventory. Only the centre slot, 4, holds a copy of the item stored
     * at path, and every other slot holds a green glass pane.
     */
    public void selectItem(Player p, String title, String path) {
        //open a new inventory with designated title
        Inventory inv = Bukkit.createInventory(null, InventoryType.DISPENSER, ChatColor.translateAlternateColorCodes('&', title));
        FileConfiguration guiPatternConfig = YamlConfiguration.loadConfiguration(guiPatternFile);

        try {
            guiPatternConfig.load(guiPatternFile);
        } catch (Exception e) {
            p.sendMessage(ChatColor.RED + "Failed to load file: " + guiPatternFile.getName());
        }

        for (int slot = 0; slot < 9; slot++) {
            if (slot == 4) {
                //set item from pattern config
                if (guiPatternConfig.getItemStack(path) != null) {
                    inv.setItem(slot, new ItemStack(guiPatternConfig.getItemStack(path)));
                }
            } else {
                //fill inventory
                inv.setItem(slot, new ItemStack(Material.GREEN_STAINED_GLASS_PANE));
            }
        }
        p.openInventory(inv);
    }

    /**
     * Builds a player head whose skull owner is the given name, with that name as its display name
     * in red.
     */
    private ItemStack getWantedHead(String name) {
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();

        skullMeta.setOwner(name);
        skullMeta.setDisplayName(ChatColor.RED + name);
        skull.setItemMeta(skullMeta);
        return skull;
    }

    //utils
    public File getGuiPatternFile() {
        return guiPatternFile;
    }

    public int getGuiSize() {
        return guiSize;
    }

    /**
     * Overrides the page count that createWantedPage writes into its title.
     */
    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPages() {
        return pages;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
