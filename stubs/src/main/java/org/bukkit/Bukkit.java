// Stand-in for Bukkit's static entry point to the server; only what the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }
    public static void setServer(Server server) { Bukkit.server = server; }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
    /**
     * The owner is ignored here, unlike Bukkit, where it becomes the inventory's holder.
     */
    public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
    public static Inventory createInventory(Object owner, InventoryType type, String title) { return new Inventory(type.getDefaultSize(), title); }
}
