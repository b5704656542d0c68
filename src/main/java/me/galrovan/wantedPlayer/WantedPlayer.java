/*
 * Collects and edits the bounties placed on one player, which the data file stores as numbered
 * top-level sections holding Wanted, Offered-by, Date and Reward. The constructor loads a snapshot
 * of the file and fills four parallel lists from it. The save, wipe and remove methods change that
 * snapshot and then write it back to disk. sendWantedCoordinates starts a repeating task that
 * builds a fresh instance on each run to decide whether to keep broadcasting.
 */
package me.galrovan.wantedPlayer;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Set;

import me.galrovan.placeholder.Placeholder;
import me.galrovan.wanted.Wanted;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class WantedPlayer {

    /**
     * Parallel lists: position i in indexes, offerers, dates and rewards describes the same entry,
     * so any addition has to touch all four in step.
     */
    private final ArrayList<Integer> indexes = new ArrayList<>();
    private final ArrayList<String> offerers = new ArrayList<>();
    private final ArrayList<LocalDateTime> dates = new ArrayList<>();
    private final ArrayList<Integer> rewards = new ArrayList<>();
    /**
     * Counts only the matches found by the constructor; saveWantedPlayerData adds to the lists but
     * leaves this count unchanged.
     */
    private int wantedOccurs = 0;

    private final FileConfiguration wantedData;
    private final File data;

    public WantedPlayer(Wanted wanted, String name){
        wantedData = wanted.getDataConfiguration();
        data = wanted.getDataFile();

        for(String id : wantedData.getKeys(false)){
            // The name match ignores case, so an entry stored as Steve is collected when the name
            // is steve.
            if(wantedData.getString(id + ".Wanted").equalsIgnoreCase(name)){

                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
                // Keys are parsed back to ints because searchId only writes numeric keys.
                indexes.add(Integer.parseInt(id));
                offerers.add(wantedData.getString(id + ".Offered-by"));
                dates.add(LocalDateTime.parse(wantedData.getString(id + ".Date"), dateTimeFormatter));
                rewards.add(wantedData.getInt(id + ".Reward"));
                wantedOccurs += 1;
            }
        }
    }

    public boolean saveWantedPlayerData(String name, String offerer, int reward){
        int id = searchId();

        LocalDateTime localDateTime = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

        String formattedDate = localDateTime.format(dateTimeFormatter);

        // Writes each field under the new id in the snapshot and mirrors it in the lists before
        // saving; false means the disk write failed, even though the snapshot and lists already
        // hold the entry.
        wantedData.set(id + ".Wanted", name);
        wantedData.set(id + ".Offered-by", offerer);
        wantedData.set(id + ".Date", formattedDate);
        wantedData.set(id + ".Reward", reward);

        indexes.add(id);
        offerers.add(offerer);
        dates.add(localDateTime);
        rewards.add(reward);

        try {
            wantedData.save(data);
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    // Finds the lowest numeric key not yet used in the data file
    private int searchId(){
        // With keys 0, 1 and 3, the loop tests 0 and 1, finds 2 unused and returns 2, so ids freed
        // by removals get reused.
        Set<String> ids = wantedData.getKeys(false);

        boolean notFoundId = true;
        int id = 0;

        while (notFoundId) {
            if (!ids.contains(String.valueOf(id))) {
                notFoundId = false;
            } else {
                id++;
            }
        }
        return id;
    }

    /**
     * Deletes each loaded entry whose offerer differs from the given one, ignoring case, so
     * entries placed by that offerer are kept; the lists themselves are not trimmed.
     */
    public boolean wipeWantedPlayerData(String offerer){
        for(int i = 0; i < indexes.size(); i++){
            if(!offerers.get(i).equalsIgnoreCase(offerer)){
                wantedData.set(String.valueOf(indexes.get(i)), null);
            }
        }
        try {
            wantedData.save(data);
            return true;
        } catch (Exception e){
            return false;
        }
    }

    public boolean removeWantedPlayer(CommandSender sender, String wantedToRemove){
        // Deletes only the first entry for wantedToRemove that the sender placed, comparing both
        // names without regard to case, and saves at once; false means there was no match or the
        // save failed.
        for(Integer id : indexes){

            if(wantedData.getString(id + ".Wanted").equalsIgnoreCase(wantedToRemove)){
                if(wantedData.getString(id + ".Offered-by").equalsIgnoreCase(sender.getName())){
                    try {
                        wantedData.set(String.valueOf(id), null);
                        wantedData.save(data);
                        return true;
                    } catch(Exception e){ return false; }
                }
            }
        }
        return false;
    }

    /**
     * Adds up the rewards of entries whose offerer is not the given one; with 100 offered by A and
     * 50 by B, sumRewards("a") returns 50.
     */
    public int sumRewards(String offerer){
        int sum = 0;
        for(int i = 0; i < offerers.size(); i++){
            if(!offerers.get(i).equalsIgnoreCase(offerer)){
                sum += rewards.get(i);
            }
        }
        return sum;
    }

    public void sendWantedCoordinates(String name, Wanted wanted){
        if(wanted.getConfig().getBoolean("SendWantedCoordinates")){
            // The task first runs after delay-sending-coords seconds and then repeats with that
            // period, since 20 ticks make one second; a setting of 30 gives 600 ticks.
            new BukkitRunnable(){
                @Override
                public void run() {
                    // Rebuilding from disk on each run lets the task cancel itself once the player
                    // has no bounties left or has gone offline.
                    WantedPlayer wantedPlayer = new WantedPlayer(wanted, name);
                    if(wantedPlayer.getWantedOccurs() != 0){
                        Player player = Bukkit.getPlayer(name);
                        if(player != null && player.isOnline()){

                            Location loc = player.getLocation();

                            Placeholder placeholder = new Placeholder();

                            // Every online player, the wanted one included, gets each
                            // coords-message line with the name and block coordinates filled in,
                            // and the & colour codes are translated last.
                            for(Player p : Bukkit.getOnlinePlayers()) {

                                for(String coordsLine : wanted.getMessages().getStringList("coords-message")) {
                                    coordsLine = placeholder.replace(coordsLine, "%player%", player.getName());
                                    coordsLine = placeholder.replace(coordsLine, "%x-loc%", String.valueOf(loc.getBlockX()));
                                    coordsLine = placeholder.replace(coordsLine, "%y-loc%", String.valueOf(loc.getBlockY()));
                                    coordsLine = ChatColor.translateAlternateColorCodes('&', placeholder.replace(coordsLine, "%z-loc%", String.valueOf(loc.getBlockZ())));
                                    p.sendMessage(coordsLine);
                                }
                            }
                        } else cancel();
                    } else cancel();
                }
            }.runTaskTimer(wanted, 20L * wanted.getConfig().getInt("delay-sending-coords"), 20L * wanted.getConfig().getInt("delay-sending-coords"));
        }
    }

    public int getWantedOccurs() { return wantedOccurs; }
    public ArrayList<Integer> getIndexes() { return indexes; }
    public ArrayList<String> getOfferers() { return offerers; }
    public ArrayList<LocalDateTime> getDates() { return dates; }
    public ArrayList<Integer> getRewards() { return rewards; }
}
