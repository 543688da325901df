/*
 * Returns the hosting activity to its home page when any message arrives. MissionOverFragment uses
 * it after the stage completion succeeds.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;

class ToIndexHandler extends Handler {

    private final MissionOverFragment fragment;

    ToIndexHandler(MissionOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ((GarrotroHealthActivity) fragment.getActivity()).toIndexMainFragment();
    }

}
