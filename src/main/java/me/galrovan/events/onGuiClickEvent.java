/*
 * Handles clicks in the plug-in's inventories. In a setitem view only the centre slot may change.
 * In a wanted-list page every click is cancelled, and the next-page, previous-page and sort
 * buttons become calls back into WantedListGui. Buttons are recognised by equality with items from
 * the GUI pattern file, which is reloaded on each click, so a change saved by InvClose applies at
 * once. pivot and currentPage are static, so all instances and all players share one value.
 */
package me.galrovan.events;

import java.util.List;
import java.util.regex.Pattern;

import me.galrovan.guis.WantedListGui;
import me.galrovan.wanted.Wanted;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

// pivot and currentPage describe the wanted-list page that WantedListGui opened last.
public class onGuiClickEvent implements Listener {

    public static final List<String> SORTS = List.of("date", "offerer", "reward", "name");

    private static int pivot;
    private static int currentPage;

    private final Wanted wanted;
    private final WantedListGui wantedListGui;

    public onGuiClickEvent(Wanted wanted, WantedListGui wantedListGui){
        this.wanted = wanted;
        this.wantedListGui = wantedListGui;
    }

    public static void setPivot(int pivot){ onGuiClickEvent.pivot = pivot; }

    public static void setCurrentPage(int currentPage){ onGuiClickEvent.currentPage = currentPage; }

    @EventHandler
    public void onClick(InventoryClickEvent e){
        String title = e.getView().getTitle();
        // In a selectItem view only the centre slot may change.
        if(InvClose.ITEM_PATHS.contains(title)){
            e.setCancelled(e.getRawSlot() != 4);
            return;
        }
        // A wanted-list title is GuiTitle with numbers for %page% and %pages%.
        String guiTitle = Pattern.quote(ChatColor.translateAlternateColorCodes('&', wanted.getConfig().getString("GuiTitle")));
        // With a GuiTitle of "Wanted (%page%/%pages%)" the quoted pattern becomes \QWanted
        // (\E\d+\Q/\E\d+\Q)\E, which matches "Wanted (1/2)"; any other inventory is left alone.
        if(!title.matches(guiTitle.replace("%pages%", "\\E\\d+\\Q").replace("%page%", "\\E\\d+\\Q"))){
            return;
        }
        e.setCancelled(true);

        Player player = (Player) e.getWhoClicked();
        FileConfiguration guiPatternConfig = YamlConfiguration.loadConfiguration(wantedListGui.getGuiPatternFile());
        ItemStack item = e.getCurrentItem();
        if(guiPatternConfig.getItemStack("NextPageItem").equals(item)){
            currentPage++;
            // The fourth argument is true when the page just reached is the last one, as on page 2
            // of 2.
            wantedListGui.createWantedPage(player, pivot, currentPage, currentPage == wantedListGui.getPages(), true);
        } else if(guiPatternConfig.getItemStack("PreviousPageItem").equals(item)){
            // Page 1 comes from createFirstPage, which hides its previous-page button.
            if(currentPage == 2){
                wantedListGui.createFirstPage(player, wantedListGui.getSort());
            } else {
                currentPage--;
                wantedListGui.createWantedPage(player, pivot, currentPage, false, false);
            }
        } else if(guiPatternConfig.getItemStack("SortItem").equals(guiPatternConfig.getItemStack("Pattern." + e.getRawSlot()))){
            // The sort button carries the sort lore, so its pattern slot tells it apart.
            wantedListGui.createFirstPage(player, SORTS.get((SORTS.indexOf(wantedListGui.getSort()) + 1) % SORTS.size()));
        }
    }
}
