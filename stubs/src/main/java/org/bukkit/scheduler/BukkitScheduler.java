// Stand-in for Bukkit's scheduler: timers run on the server's ticks, async tasks on threads of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitRunnable> timers = new ArrayList<>();
    private final List<Thread> asyncTasks = new ArrayList<>();

    void schedule(BukkitRunnable task) { timers.add(task); }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        asyncTasks.add(thread);
        thread.start();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            new ArrayList<>(timers).forEach(BukkitRunnable::tick);
            timers.removeIf(BukkitRunnable::isCancelled);
        }
    }

    /** Waits for the async tasks started so far. */
    public void awaitAsyncTasks() throws InterruptedException {
        for (Thread thread : asyncTasks) {
            thread.join();
        }
    }
}
