// Stand-in for Bukkit's InventoryClickEvent: a player clicks a slot of the open view; cancelling keeps the item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final InventoryView view;
    private final int rawSlot;
    private final Player whoClicked;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, Player whoClicked) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.whoClicked = whoClicked;
    }

    public InventoryView getView() { return view; }
    public int getRawSlot() { return rawSlot; }
    public Player getWhoClicked() { return whoClicked; }
    /**
     * Only the top inventory is read, so a raw slot past it throws here, unlike Bukkit.
     */
    public ItemStack getCurrentItem() { return view.getTopInventory().getItem(rawSlot); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
