/*
 * Orders tasks so that a larger priority value compares as smaller, which puts it at the head of a
 * priority queue; the default priority is 100.
 */
package cn.garrotro.miao.threadpool;

/**
 * Description: 带优先级的线程
 */
public abstract class BasePriorityTask implements Runnable, Comparable<BasePriorityTask> {

    protected int priority = 100;

    @Override
    public int compareTo(BasePriorityTask another) {
        if (this.priority < another.priority) {
            return 1;
        } else if (this.priority > another.priority)  {
            return -1;
        } else {
            return 0;
        }
    }
}
