/*
 * Shows the account details of one followed family member, passed in as the "data" intent extra,
 * and lets the user stop following them. initView creates the UnFollowPresenter and binds the
 * views, and initData fills those views, so initView has to run before initData. Tapping the
 * cancel button opens a confirmation dialog. Confirming shows a progress dialog and asks the
 * presenter to unfollow the stored relation id. The presenter replies through onError or
 * callBackStatus. A status of 1 broadcasts the unfollow action and closes the screen.
 */
package cn.garrotro.miao.careold.mvp.accountmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.Common;
import cn.garrotro.miao.careold.utils.RelationUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountInformationActivity extends MiaoActivity implements IunFollowContract.IunFollowView {

    private UnFollowPresenter presenter;
    /**
     * Stays 0 when the intent has no "data" extra, and that 0 is what a confirmed unfollow then
     * sends.
     */
    private Long relationId = 0L;

    private ImageView portrait;
    private TextView relationText, birthdayText, phoneText;

    @Override
    public void onError(int code, String errstring) {
        // Hides the progress dialog opened on confirmation and shows the server's message as a
        // toast.
        hideProgressBar();
        MToast.showToast(errstring);
    }

    @Override
    public void callBackStatus(OldStatusBean bean) {
        hideProgressBar();
        // A null result only dismisses the progress dialog and leaves the screen open.
        if (bean == null) return;

        // Any status other than 1 leaves the screen open without a message.
        if (1 == bean.getStatus()) {
            // 0x01000000: deliver the broadcast to background receivers as well
            sendBroadcast(new Intent(Common.UNFOLLOW_ACTION).addFlags(16777216));
            finish();
        }
    }

    /**
     * Left empty. The UnFollowPresenter constructor calls this, but the activity keeps its own
     * reference, assigned in initView.
     */
    @Override
    public void setPresenter(IunFollowContract.IunFollowPresenter presenter) {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_account_information;
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // This button is the only view handled here; its listener is set in initView.
        if (v.getId() == R.id.btn_account_info_cancle) {
            StatisticsUtil.statisticsOnEvent(this, "38-01-020", "账号信息，“取消关注”按钮");

            new CommonMsgDialog.Builder(context, null, "确定取消关注", null)
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The progress dialog is shown before the request, so both onError and
                    // callBackStatus can hide it.
                    showProgressBarDialog();
                    presenter.unfollow(relationId);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).create().show();
        }
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter = new UnFollowPresenter(this, context);
        
        portrait = (ImageView) findViewById(R.id.msd_account_info_photo);
        relationText = (TextView) findViewById(R.id.tv_member_relation);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        findViewById(R.id.btn_account_info_cancle).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleBarView.setTitleText(getString(R.string.account_info));
        if (getIntent().hasExtra("data")) {
            OldListBean oldListBean = (OldListBean) getIntent().getParcelableExtra("data");
            relationId = oldListBean.getRelation_id();

            String url = oldListBean.getHeadpic();
            // An empty head picture URL falls back to a default portrait picked from the relation
            // name.
            if (TextUtils.isEmpty(url)) {
                portrait.setImageResource(RelationUtil.getDefaultPortrait(oldListBean.getRelation_name()));
            } else {
                ImageLoader.with(context).url(url).asCircle(Color.WHITE).into(portrait);
            }

            relationText.setText(oldListBean.getRelation_name());
            birthdayText.setText(oldListBean.getBirth());
            // The followed person's mobile is preferred; if it is empty, the account's own mobile
            // is shown instead.
            String mobile = oldListBean.getBe_follow_mobile();
            if (TextUtils.isEmpty(mobile)) {
                mobile = oldListBean.getMobile();
            }
            phoneText.setText(mobile);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume rather than after, so the value is already in place during the
        // base class's resume handling.
        statistisTag = "账号信息";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter can still be null if the activity is destroyed before initView. unBind
        // drops the presenter's view reference, and nulling the field stops it from being reused.
        if (presenter == null) return;
        presenter.unBind();
        presenter = null;
    }
}
