/*
 * Listener with two argument-free notifications, named for switching to back and to show.
 */
package com.zaldara.poseestimation.tcp;

public interface FrontBackCallback {
    void actionSwithToBack();
    void actionSwithToShow();
}
