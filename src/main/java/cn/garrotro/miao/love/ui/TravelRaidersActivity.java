/*
 * Shows a fixed travel-guide layout with no header view. onCreate sets the status-bar theme and
 * screen scaling before the base class builds the page. initView then grows the back view downward
 * by the status-bar height so it stays clear of the status bar, and toClose finishes the activity.
 */
package cn.garrotro.miao.love.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.love.LoveResources;

/**
 * 爱情之旅-旅游攻略页面
 */

public class TravelRaidersActivity extends MiaoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both settings are made before super.onCreate(), so they are already in place when the
        // base class sets up the window and content.
        statusBarTheme = 1;
        ScreenAdapter.adapt(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.activity_travel_raiders;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        ScreenAdapter.adapt(this);
        View parent = findViewById(LoveResources.id.iv_back);
        findViewById(LoveResources.id.iv_content);
        //沉浸式状态栏
        ViewGroup.LayoutParams param = parent.getLayoutParams();
        // Height and top padding both grow by the status-bar height, so the view's visible content
        // keeps its size and just moves below the bar.
        param.height = param.height + getStatusHeight(context);
        parent.setLayoutParams(param);
        parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop() + getStatusHeight(context), parent.getPaddingRight(), parent.getPaddingBottom());
    }

    @Override
    public void initData() {

    }

    /**
     * Takes a View so it fits the click-handler signature; it closes the page by finishing the
     * activity.
     */
    public void toClose(View view){
        finish();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so the base class's resume code already sees this
        // page's tag.
        statistisTag = "爱情之旅－旅游攻略页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
