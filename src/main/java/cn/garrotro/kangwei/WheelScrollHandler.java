/*
 * Positions the height or weight wheel for the fragment, clamping the stored value first.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

    private final MemberChooseNormolFragment fragment;

    WheelScrollHandler(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // what 1 is height, clamped to 30..270. Any other value is weight, clamped to 20..260. For
        // example, a stored height of 300 scrolls to 270.
        if (msg.what == 1) {

            if (fragment.mHeight > 270)
                fragment.scrollToHeight(270);
            else if (fragment.mHeight < 30)
                fragment.scrollToHeight(30);
            else
                fragment.scrollToHeight(fragment.mHeight);

        } else {
            if (fragment.mWeight < 20)
                fragment.scrollToWeight(20);
            else if (fragment.mWeight > 260)
                fragment.scrollToWeight(260);
            else
                fragment.scrollToWeight(fragment.mWeight);
        }
    }

}
