// Stand-in for Bukkit's BukkitRunnable: a task that repeats every period ticks after a delay, until cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long wait;
    private long period;
    private boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        wait = delay;
        this.period = period;
        Bukkit.getScheduler().schedule(this);
    }

    public void cancel() { cancelled = true; }

    boolean isCancelled() { return cancelled; }

    void tick() {
        if (!cancelled && --wait <= 0) {
            wait = period;
            run();
        }
    }
}
