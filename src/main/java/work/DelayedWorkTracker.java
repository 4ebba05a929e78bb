/*
 * Stores a WorkScheduler, a Scheduler and an empty map for delayed work, along with a log tag
 * derived from its name.
 */
package work;

import scheduling.Scheduler;

import image.ImageInfo;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public final WorkScheduler workScheduler;
    public final Scheduler scheduler;
    public final HashMap delayedWork;
    public static final String TAG = ImageInfo.tagFor("DelayedWorkTracker");

    public DelayedWorkTracker(WorkScheduler workScheduler, Scheduler scheduler) {
        this.workScheduler = workScheduler;
        this.scheduler = scheduler;
        this.delayedWork = new HashMap();
    }
}
