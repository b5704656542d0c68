// Stand-in for Bukkit's InventoryType: the inventory kinds that the plug-in opens, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    DISPENSER(9);

    private final int size;

    InventoryType(int size) { this.size = size; }

    public int getDefaultSize() { return size; }
}
