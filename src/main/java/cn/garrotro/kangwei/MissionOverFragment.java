/*
 * Shows the end of a stage. When the user confirms, it reports the stage as complete to the server
 * and then returns to the home page. The stage name goes into the fragment arguments in
 * newInstance and is read back in initView. onCallBack then sends the reply to ToIndexHandler or
 * ToastHandler.
 */
package cn.garrotro.kangwei;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.garrotro.miao.R;

public class MissionOverFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener {
    private String stage;

    public static MissionOverFragment newInstance(String stage) {
        MissionOverFragment mf = new MissionOverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stage", stage);
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.missionover_fragment;
    }

    @Override
    public void initView() {
        // Arguments must be present, so create this fragment through newInstance.
        stage = getArguments().getString("stage");
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            requestCompleteState();
        }
    }

    /**
     * 提交当前阶段的完成状态
     */
    private void requestCompleteState() {
        showProgressDialog("请稍后...");
        // Request code 10015 lets onCallBack recognise this reply.
        DomFactory.completeState(10015, getApplicationContext(), ConfigDataManager.getUserId(getContext()) + "", stage, this);
    }

    String retStr;
    private Handler updateUI = new ToIndexHandler(this);
    private Handler callback = new ToastHandler(this);

    @Override
    public void onCallBack(int what, int msgWhat, Object... obj) throws Exception {
        cancelProgressDialog();
        // A failure only dismisses the dialog; no message is shown.
        if (msgWhat == BaseDomAdapter.MSG_SUCCES) {
            if (10015 == what) {
                // Navigation runs on the handler, not inside the callback itself.
                updateUI.sendEmptyMessage(msgWhat);
            } else {
                retStr = obj[0].toString();
                callback.sendEmptyMessage(msgWhat);
            }
        }
    }

    @Override
    public boolean onBackPress() {
        ((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
        return true;
    }

}
