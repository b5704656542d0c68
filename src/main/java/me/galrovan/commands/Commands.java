/*
 * Handles the /wanted command. It checks the subcommand, then the sender, then the wanted.admin
 * permission for edit and setitem. It runs add and remove itself and passes list, edit and setitem
 * to WantedListGui. add charges the offerer through Vault's Economy service before storing the
 * bounty, and pays the charge back if storing fails; remove stores the change first and only then
 * pays the refund. Every reply is a key from the plug-in's messages file, filled in and
 * colour-translated by send.
 */
package me.galrovan.commands;

import me.galrovan.events.InvClose;
import me.galrovan.events.onGuiClickEvent;
import me.galrovan.guis.WantedListGui;
import me.galrovan.placeholder.Placeholder;
import me.galrovan.wanted.Wanted;
import me.galrovan.wantedPlayer.WantedPlayer;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    private final Wanted wanted;
    private final WantedListGui wantedListGui;
    private final Placeholder placeholder = new Placeholder();

    public Commands(Wanted wanted, WantedListGui wantedListGui){
        this.wanted = wanted;
        this.wantedListGui = wantedListGui;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments the subcommand is empty and falls to usage; the sort defaults to date,
        // so a plain /wanted list opens in date order.
        String subcommand = args.length == 0 ? "" : args[0].toLowerCase();
        String sort = args.length > 1 ? args[1].toLowerCase() : "date";
        if(!subcommand.matches("add|remove|list|edit|setitem")){
            send(sender, "usage");
        } else if(!(sender instanceof Player player)){
            send(sender, "player-only");
        } else if(subcommand.matches("edit|setitem") && !player.hasPermission("wanted.admin")){
            send(sender, "no-permission");
        } else if(subcommand.equals("add") && args.length == 3){
            add(player, args[1], args[2]);
        } else if(subcommand.equals("remove") && args.length == 2){
            remove(player, args[1]);
        } else if(subcommand.equals("list") && args.length < 3 && onGuiClickEvent.SORTS.contains(sort)){
            wantedListGui.createFirstPage(player, sort);
        } else if(subcommand.equals("edit")){
            wantedListGui.editableGui(player);
        } else if(subcommand.equals("setitem") && args.length == 2 && InvClose.ITEM_PATHS.contains(args[1])){
            // The view is titled with the path, so InvClose knows where to save it.
            wantedListGui.selectItem(player, args[1], args[1]);
        } else send(sender, "usage");
        // Returning true every time keeps Bukkit from adding the plugin.yml usage line to the
        // plug-in's own reply.
        return true;
    }

    private void add(Player player, String name, String amount){
        // At most nine digits keeps parseInt below Integer.MAX_VALUE; anything else becomes 0 and
        // is refused, so "x", "0" and "-5" all give invalid-reward.
        int reward = amount.matches("\\d{1,9}") ? Integer.parseInt(amount) : 0;
        Economy economy = wanted.getServer().getServicesManager().load(Economy.class);
        if(reward <= 0){
            send(player, "invalid-reward");
        } else if(!economy.withdrawPlayer(player, reward).transactionSuccess()){
            send(player, "not-enough-money", "%reward%", amount);
        } else {
            WantedPlayer wantedPlayer = new WantedPlayer(wanted, name);
            if(wantedPlayer.saveWantedPlayerData(name, player.getName(), reward)){
                send(player, "bounty-added", "%player%", name, "%reward%", amount);
                // One broadcast task per wanted player; it ends once they are no longer wanted.
                if(wantedPlayer.getWantedOccurs() == 0){
                    wantedPlayer.sendWantedCoordinates(name, wanted);
                }
            } else {
                // The withdrawal above already went through, so the same amount goes back when the
                // entry could not be stored.
                economy.depositPlayer(player, reward);
                send(player, "save-failed");
            }
        }
    }

    private void remove(Player player, String name){
        WantedPlayer wantedPlayer = new WantedPlayer(wanted, name);
        if(wantedPlayer.removeWantedPlayer(player, name)){
            // The refund is the removed entry's reward: all rewards before, less all rewards after.
            int reward = wantedPlayer.sumRewards("") - new WantedPlayer(wanted, name).sumRewards("");
            wanted.getServer().getServicesManager().load(Economy.class).depositPlayer(player, reward);
            send(player, "bounty-removed", "%player%", name, "%reward%", String.valueOf(reward));
        } else send(player, "nothing-to-remove", "%player%", name);
    }

    // placeholdersAndValues alternate: placeholder, value, placeholder, value.
    private void send(CommandSender sender, String key, String... placeholdersAndValues){
        String message = wanted.getMessages().getString(key);
        // The pairs must come in an even count, since each step also reads index i + 1.
        for(int i = 0; i < placeholdersAndValues.length; i += 2){
            message = placeholder.replace(message, placeholdersAndValues[i], placeholdersAndValues[i + 1]);
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}
