package me.galrovan.events;

import me.galrovan.wanted.Wanted;
import me.galrovan.wantedPlayer.WantedPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

// A wanted player who joins gets the coordinates broadcast again; it stops when they leave.
public class WantedJoinEvent implements Listener {

    private final Wanted wanted;

    public WantedJoinEvent(Wanted wanted){
        this.wanted = wanted;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        String name = e.getPlayer().getName();
        WantedPlayer wantedPlayer = new WantedPlayer(wanted, name);
        if(wantedPlayer.getWantedOccurs() != 0){
            wantedPlayer.sendWantedCoordinates(name, wanted);
        }
    }
}
