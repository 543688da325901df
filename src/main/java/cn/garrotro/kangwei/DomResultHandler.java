/*
 * Applies server replies for the profile fragment on the handler's thread. It reads the request
 * code and reply text that onCallBack stored just before posting.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;

class DomResultHandler extends Handler {

    private final MemberChooseNormolFragment fragment;

    DomResultHandler(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BaseDomAdapter.MSG_SUCCES) {
            // 10005 is the profile load started in onStart. A guide value of 0 rebuilds the wizard
            // from the loaded config; any other value marks the user as initialized and opens the
            // home page.
            if (10005 == fragment.what) {

                if (ConfigDataManager.getGuide(fragment.getActivity()) == 0) {
                    fragment.showProgressDialog("正在初始化用户信息……");
                    fragment.initData();
                    fragment.cancelProgressDialog();
                } else {
                    ConfigDataManager.setInitialization(fragment.mContext, true);
                    fragment.toIndexMainFragment();
                }

            } else if (10004 == fragment.what) {
                // 10004 is the profile save: show the reply, mark the user initialized, then go
                // home.
                fragment.showToast(fragment.retStr);
                ConfigDataManager.setInitialization(fragment.mContext, true);
                fragment.toIndexMainFragment();
            }

        } else {
            // A failure only shows the reply text, and the wizard stays on its current step.
            fragment.showToast(fragment.retStr);
        }

    }

}
