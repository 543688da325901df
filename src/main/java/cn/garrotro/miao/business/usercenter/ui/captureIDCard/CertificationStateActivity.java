/*
 * Shows the real-name verification status named by the STATE extra and offers a single button to
 * start verification again. initView finds the title, description, image and button. initData then
 * fills them for one of four state strings. The button opens CertificationActivity and closes this
 * screen.
 */
package cn.garrotro.miao.business.usercenter.ui.captureIDCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.wallet.CertificationActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;

/**
 * 描述：认证状态
 */

public class CertificationStateActivity extends MiaoActivity {

    /**
     * Both keys are read from the launching Intent; ERROR_MSG is consulted only when STATE is
     * CURRENT_STATE_FAIL.
     */
    public final static String STATE = "state";//状态
    public final static String ERROR_MSG = "error_msg";//错误描述

    /**
     * Compared with equals in initData; a string matching none of the four leaves the layout's
     * default texts and image in place.
     */
    public final static String CURRENT_STATE_NO = "no";
    public final static String CURRENT_STATE_YES = "yes";
    public final static String CURRENT_STATE_SUCCESS = "success";
    public final static String CURRENT_STATE_FAIL = "fail";

    private Context appContext;
    private TextView titleView;   //状态标题
    private TextView descView;    //状态描述
    private ImageView stateImage; //状态图片
    private Button sureButton;    //确定按钮

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_wallet_certification_state;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        String state = intent.getStringExtra(STATE);
        // The yes and success branches share the description, image and button text and differ
        // only in the title.
        if (state.equals(CURRENT_STATE_NO)) {
            titleView.setText("未认证");
            descView.setText("完成实名认证，保障您的账户安全");
            sureButton.setText("去认证");
            stateImage.setImageResource(R.drawable.mycenter_wallet_cf_default);
        } else if (state.equals(CURRENT_STATE_YES)) {
            titleView.setText("已认证");
            descView.setText("仅用于身份验证，云禾保障您的信息安全");
            stateImage.setImageResource(R.drawable.mycenter_wallet_cf_ok);
            sureButton.setText("更改信息");
        } else if (state.equals(CURRENT_STATE_SUCCESS)) {
            titleView.setText("认证成功");
            descView.setText("仅用于身份验证，云禾保障您的信息安全");
            stateImage.setImageResource(R.drawable.mycenter_wallet_cf_ok);
            sureButton.setText("更改信息");
        } else if (state.equals(CURRENT_STATE_FAIL)) {
            titleView.setText("认证失败");
            String errorMsg = intent.getStringExtra(ERROR_MSG);
            // An empty or absent error message falls back to a fixed default reason.
            if (TextUtils.isEmpty(errorMsg)) {
                descView.setText("失败原因：照片不清晰");
            } else {
                descView.setText(errorMsg);
            }
            sureButton.setText("重新认证");
            stateImage.setImageResource(R.drawable.mycenter_wallet_cf_fail);
        }
    }

    @Override
    public void initView() {
        AutoUtils.auto(findViewById(R.id.flContent));
        appContext = getApplicationContext();
        titleBarView.setTitleText("实名认证");
        titleBarView.setDividerHeight(0);
        titleView = (TextView) findViewById(R.id.tvName);
        descView = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tvDesc);
        stateImage = (ImageView) findViewById(R.id.ivState);
        sureButton = (Button) findViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, with the opposite argument order to the landscape capture
        // screen.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    /**
     * Starting CertificationActivity and then finishing replaces this screen rather than stacking
     * on it.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == R.id.btnSure) {
            startActivity(new Intent(context, CertificationActivity.class));
            finish();
        }
    }
}
