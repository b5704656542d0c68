// Stand-in for Bukkit's ItemStack: type, amount and meta, compared and written to YAML as Bukkit does.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public ItemStack(ItemStack stack) {
        type = stack.type;
        amount = stack.amount;
        meta = stack.meta.clone();
    }

    public Material getType() { return type; }
    /**
     * This always gives a meta, even for AIR, where Bukkit gives null.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && type == stack.type && amount == stack.amount && meta.equals(stack.meta);
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, meta); }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", ItemStack.class.getName());
        map.put("type", type.name());
        if (amount != 1) {
            map.put("amount", amount);
        }
        // A head's skull owner is left out of this map, so it is lost on save, whereas Bukkit
        // writes it.
        if (!meta.equals(new ItemMeta())) {
            Map<String, Object> metaMap = new LinkedHashMap<>();
            metaMap.put("display-name", meta.getDisplayName());
            metaMap.put("lore", meta.getLore());
            metaMap.values().removeIf(Objects::isNull);
            map.put("meta", metaMap);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")));
        if (map.get("amount") instanceof Integer amount) {
            item.amount = amount;
        }
        if (map.get("meta") instanceof Map<?, ?> metaMap) {
            item.meta.setDisplayName((String) metaMap.get("display-name"));
            item.meta.setLore((List<String>) metaMap.get("lore"));
        }
        return item;
    }
}
