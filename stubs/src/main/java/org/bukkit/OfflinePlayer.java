// Stand-in for Bukkit's OfflinePlayer: the account that Vault's economy pays and charges.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
