/*
 * Base for runnable tasks ordered by an integer priority, so that priority queues hand out higher
 * values first.
 */
package cn.jalvovio.core.lib.threadpool;

public abstract class BasePriorityTask implements Runnable, Comparable<BasePriorityTask>{

    protected int priority = 100;

    @Override
    public int compareTo(BasePriorityTask another) {
        if(priority < another.priority) return 1;

        if(priority > another.priority) return -1;

        return 0;
    }
}
