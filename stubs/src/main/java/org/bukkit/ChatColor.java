// Stand-in for Bukkit's ChatColor: the colour the plug-in names and the '&' code translation.
package org.bukkit;

public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll(alternate + "([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
