// Stand-in for Bukkit's InventoryView: the inventory that a player has open, and its title.
package org.bukkit.inventory;

public record InventoryView(Inventory getTopInventory) {
    public String getTitle() { return getTopInventory.title; }
}
