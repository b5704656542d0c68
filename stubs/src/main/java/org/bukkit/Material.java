// Stand-in for Bukkit's Material: the item types that the plug-in and its bundled GUI pattern use.
package org.bukkit;

public enum Material {
    AIR, ARROW, HOPPER, PLAYER_HEAD, BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE
}
