// Stand-in for the Paper API (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler scheduler;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        scheduler = plugin.getServer().getScheduler();
        scheduler.runTaskTimer(plugin, this, delay, period);
    }

    /**
     * Unscheduled, this throws NullPointerException, not Paper's IllegalStateException.
     */
    public void cancel() {
        scheduler.cancel(this);
    }
}
