// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

/** Runs a screen's network step (its onTaskResult for the task tag) off the main thread. */
class NetworkTaskThread extends Thread {
    private final BaseActivity activity;
    private final Object request;
    private final int tag;

    NetworkTaskThread(BaseActivity activity, Object request, int tag) {
        this.activity = activity;
        this.request = request;
        this.tag = tag;
    }

    @Override
    public void run() {
        activity.onTaskResult(request, tag);
    }
}
