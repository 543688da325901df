/*
 * Shows the points-withdrawal rules screen under a transparent title bar with no divider. onCreate
 * sets the AutoUtils design size before calling the base onCreate. initView scales the content,
 * then moves the central container down below the status bar. The data, loading, error and
 * presenter hooks are all left empty.
 */
package cn.garrotro.miao.business.usercenter.ui.strategy;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;

/**
 * @description积分提现规则
 */
public class StrategyActivity extends MiaoActivity implements StrategyContract.IStrategyView {
    private LinearLayout mRulesLayout;
    private LinearLayout exchangeRulesLayout;

    @Override
    public void initView() {
        // Scales the rlContent subtree against the 750x1334 design size set in onCreate.
        AutoUtils.auto(getViewById(R.id.rlContent));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);

        LinearLayout linearLayout = findViewById(R.id.fl_center);
        // The cast requires fl_center's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Adds to the margin already in the layout rather than replacing it. For example, a 20px
        // layout margin plus a 60px status bar gives 80px.
        layoutParams.topMargin += this.getStatusHeight(context);
        linearLayout.setLayoutParams(layoutParams);

        mRulesLayout = findViewById(R.id.ll_m_rules);
        exchangeRulesLayout = findViewById(R.id.ll_rules_exchange);
    }

    @Override
    public void initData() {
    }

    @Override
    public void showLoding(String message) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_strategy_adapter_item_header;
    }

    public static final String RULES_M="rules_m";
    public static final String RULES_S="rules_s";
    public static final String RULES_EXCHANGE_M="rules_exchange_m";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets 750x1334 as the design size that AutoUtils scales against, and it is called before
        // super.onCreate.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(int code, String errMsg) {
    }
}
