// Stand-in for Bukkit's Inventory: numbered slots of item stacks, with the title that a view of it shows.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }
}
