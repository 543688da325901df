/*
 * Shows the fragment's last reply text and ignores the message contents, so retStr must be set
 * before sending.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler {

    private final MissionOverFragment fragment;

    ToastHandler(MissionOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.showToast(fragment.retStr);
    }

}
