// Stand-in for the Paper API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on server ticks: a task asked for now runs on the next tick. */
public final class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskTimer(plugin, task, 0, -1);
    }

    /** A negative period runs the task once. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + delay, period));
    }

    public void cancel(Runnable task) {
        tasks.removeIf(scheduled -> scheduled.task == task);
    }

    public void tick() {
        currentTick++;
        for (Task scheduled : List.copyOf(tasks)) {
            if (scheduled.nextRun <= currentTick && tasks.contains(scheduled)) {
                scheduled.task.run();
                scheduled.nextRun = currentTick + scheduled.period;
                if (scheduled.period < 0) {
                    tasks.remove(scheduled);
                }
            }
        }
    }

    private static final class Task {
        private final Runnable task;
        private final long period;
        private long nextRun;

        private Task(Runnable task, long nextRun, long period) {
            this.task = task;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
