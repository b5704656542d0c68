// Stand-in for the Minecraft server, run from its console: loads a plug-in jar and plays players from lines of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;
import standin.MemoryEconomy;

public class Server {
    private final File root;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final MemoryEconomy economy = new MemoryEconomy();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private JavaPlugin plugin;

    /** A server that keeps plug-in data under root/plugins and prints to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        // Unlike a real server, an in-memory economy is registered as Vault's Economy service
        // before any plug-in loads.
        servicesManager.register(Economy.class, economy);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new File(args[0]));
        server.run(new InputStreamReader(System.in));
    }

    /** Loads the plug-in as a server does: reads its plugin.yml, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile(name, String.valueOf(description.get("version"))), new File(root, "plugins/" + name),
                ((Map<String, Object>) description.get("commands")).keySet());
        // Unlike Bukkit, onLoad is not called before onEnable, and no dependencies listed in
        // plugin.yml are resolved.
        plugin.onEnable();
    }

    /** Plays each line of input until its end, then waits for the async tasks. */
    public void run(Reader input) throws Exception {
        BufferedReader reader = new BufferedReader(input);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            try {
                if (!line.isBlank()) {
                    play(line.trim().split(" +"));
                }
            } catch (Exception e) {
                print("[error] " + line + ": " + e);
            }
        }
        scheduler.awaitAsyncTasks();
    }

    private void play(String[] words) {
        if (words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
            PluginCommand command = plugin.getCommand(words[1].substring(1));
            if (command == null) {
                sender.sendMessage("Unknown command.");
            } else {
                command.execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            }
            return;
        }
        Player player = getPlayer(words[words.length > 1 ? 1 : 0]);
        switch (words[0]) {
            case "join" -> {
                double[] at = Arrays.stream(words).skip(2).mapToDouble(Double::parseDouble).toArray();
                player = new Player(words[1], at.length == 3 ? new Location(at[0], at[1], at[2]) : new Location(0, 64, 0));
                players.put(words[1].toLowerCase(), player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            // Unlike Bukkit, leaving fires no PlayerQuitEvent; the player is only removed from the
            // online map.
            case "quit" -> players.remove(words[1].toLowerCase());
            case "op" -> player.setOp(true);
            case "click" -> {
                InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]), player);
                pluginManager.callEvent(click);
                print("[click] " + (click.isCancelled() ? "cancelled" : "not cancelled"));
            }
            case "put" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[3]));
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(words.length > 4 ? String.join(" ", Arrays.copyOfRange(words, 4, words.length)) : null);
                item.setItemMeta(meta);
                player.getOpenInventory().getTopInventory().setItem(Integer.parseInt(words[2]), item);
            }
            case "close" -> {
                pluginManager.callEvent(new InventoryCloseEvent(player.getOpenInventory(), player));
                player.closeInventory();
            }
            case "kill" -> {
                player.setKiller(words.length > 2 ? getPlayer(words[2]) : null);
                pluginManager.callEvent(new PlayerDeathEvent(player));
            }
            case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
            case "money" -> economy.setBalance(words[1], Double.parseDouble(words[2]));
            case "show" -> show(player);
            default -> print("[error] unknown verb: " + words[0]);
        }
    }

    private void show(Player player) {
        print("[show] " + player.getName() + " balance " + economy.getBalance(player.getName()));
        InventoryView view = player.getOpenInventory();
        if (view != null) {
            print("[show] title " + view.getTitle());
            for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
                ItemStack item = view.getTopInventory().getItem(slot);
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    print("[show] slot " + slot + " " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
                }
            }
        }
    }

    /** Prints one console line, without colour codes. */
    public void print(String line) { out.println(line.replaceAll("§.", "")); }

    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /**
     * Unlike Bukkit, neither players nor the console sender receive the broadcast; it is printed
     * once, and every online player is counted.
     */
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        return players.size();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
}
