/*
 * A static information screen with a header titled for the bonus reward. It loads no data and only
 * reports resume and pause to Umeng analytics.
 */
package net.torvero.app.ui;

import android.os.Bundle;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;

/**
 * 关爱宝奖励
 */
public class BonusNoticeActivity extends BaseActivity implements HeaderView.OnHeaderViewListener {

    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_notice);
        initViews();
    }

    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("关爱宝奖励");
        // Without this listener, the header's return button would not reach onReturnClick, which
        // closes the screen.
        headerView.setHeaderViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, marking the span of time this screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onMenuClick() {
        // 空执行
    }

    @Override
    public void onReturnClick() {
        finish();
    }

}
