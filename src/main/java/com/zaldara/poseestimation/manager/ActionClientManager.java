/*
 * Lazily created singleton that relays background and foreground switches to one registered
 * FrontBackCallback and opens ActionCameraActivity. Until a callback is registered, both switch
 * methods do nothing.
 */
package com.zaldara.poseestimation.manager;

import android.content.Context;
import android.content.Intent;

import com.zaldara.poseestimation.ActionCameraActivity;
import com.zaldara.poseestimation.tcp.FrontBackCallback;

public class ActionClientManager {
    String TAG = ActionClientManager.class.getSimpleName();
    private static ActionClientManager instance = null;
    private FrontBackCallback frontBackCallback;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static ActionClientManager getInstance() {
        if (instance == null) {
            instance = new ActionClientManager();
        }
        return instance;
    }

    private ActionClientManager() {

    }

    public void actionSwithToBack() {
        if (null != frontBackCallback) {
            frontBackCallback.actionSwithToBack();
        }
    }

    public void actionSwithToShow() {
        if (null != frontBackCallback) {
            frontBackCallback.actionSwithToShow();
        }
    }

    public void jumpToActionCamera(Context context) {
        Intent intent = new Intent(context, ActionCameraActivity.class);
        context.startActivity(intent);
    }

    /**
     * Replaces any earlier callback. Passing null turns forwarding off.
     */
    public void setFrontBackListener(FrontBackCallback mCallback) {
        frontBackCallback = mCallback;
    }

}
