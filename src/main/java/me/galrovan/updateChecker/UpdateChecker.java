/*
 * Fetches the published version for a resource id off the main thread and hands it to the caller's
 * consumer.
 */
package me.galrovan.updateChecker;

import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import me.galrovan.wanted.Wanted;

import org.bukkit.Bukkit;

public class UpdateChecker {

    private final Wanted wanted;
    private final int resourceId;

    public UpdateChecker(Wanted wanted, int resourceId){
        this.wanted = wanted;
        this.resourceId = resourceId;
    }

    /** Off the main thread, reads update-url + resourceId; the consumer gets the version text, if any. */
    public void getVersion(Consumer<String> consumer){
        Bukkit.getScheduler().runTaskAsynchronously(wanted, () -> {
            try (Scanner scanner = new Scanner(new URL(wanted.getConfig().getString("update-url") + resourceId).openStream())) {
                if(scanner.hasNext()){
                    consumer.accept(scanner.next());
                }
            } catch(Exception e){
                wanted.getLogger().warning("Unable to check for updates: " + e.getMessage());
            }
        });
    }
}
