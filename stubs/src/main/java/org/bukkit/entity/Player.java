// Stand-in for Bukkit's Player: an online player with a place, an open inventory view and, at death, a killer.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender implements OfflinePlayer {
    private final Location location;
    private InventoryView openInventory;
    private Player killer;

    public Player(String name, Location location) {
        super(name, false);
        this.location = location;
    }

    public boolean isOnline() { return Bukkit.getPlayer(getName()) == this; }
    public Location getLocation() { return location; }
    public InventoryView openInventory(Inventory inventory) { return openInventory = new InventoryView(inventory); }
    public InventoryView getOpenInventory() { return openInventory; }
    /**
     * This only clears the view and calls no InventoryCloseEvent, unlike Bukkit.
     */
    public void closeInventory() { openInventory = null; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
}
