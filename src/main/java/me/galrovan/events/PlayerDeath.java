/*
 * Pays out when one player kills another: the killer gets the sum of the rewards that WantedPlayer
 * reports for the dead player, with the killer's own offers set aside. Then the entries are wiped
 * and the claim is broadcast to everyone.
 */
package me.galrovan.events;

import me.galrovan.placeholder.Placeholder;
import me.galrovan.wanted.Wanted;
import me.galrovan.wantedPlayer.WantedPlayer;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {

    private final Wanted wanted;

    public PlayerDeath(Wanted wanted){
        this.wanted = wanted;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e){
        Player dead = e.getEntity();
        Player killer = dead.getKiller();
        // getKiller is null for deaths not caused by a player, such as falls or mobs, and those
        // claim nothing.
        if(killer == null){
            return;
        }
        WantedPlayer wantedPlayer = new WantedPlayer(wanted, dead.getName());
        int reward = wantedPlayer.sumRewards(killer.getName());
        // Nothing to claim when nobody but the killer offered a reward; paid only once the entries are gone.
        if(reward == 0 || !wantedPlayer.wipeWantedPlayerData(killer.getName())){
            return;
        }
        // The deposit follows a successful wipe, so no reward is paid while its entries remain
        // stored.
        wanted.getServer().getServicesManager().load(Economy.class).depositPlayer(killer, reward);

        Placeholder placeholder = new Placeholder();
        String message = placeholder.replace(wanted.getMessages().getString("bounty-claimed"), "%killer%", killer.getName());
        message = placeholder.replace(message, "%player%", dead.getName());
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', placeholder.replace(message, "%reward%", String.valueOf(reward))));
    }
}
