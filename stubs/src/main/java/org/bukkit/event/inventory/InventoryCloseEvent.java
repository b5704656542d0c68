// Stand-in for Bukkit's InventoryCloseEvent: a player closes the open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public record InventoryCloseEvent(InventoryView getView, Player getPlayer) {
    public Inventory getInventory() { return getView.getTopInventory(); }
}
