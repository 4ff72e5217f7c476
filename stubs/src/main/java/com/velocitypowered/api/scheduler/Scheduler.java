// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.scheduler;

import java.util.concurrent.TimeUnit;

public interface Scheduler {
    TaskBuilder buildTask(Object plugin, Runnable task);

    interface TaskBuilder {
        TaskBuilder delay(long time, TimeUnit unit);
        ScheduledTask schedule();
    }
}
