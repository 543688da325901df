/*
 * Lets a logged-in user trade score for subsidy units. Each onResume runs loadData, which fetches
 * the rate, enterprise id, subsidy balance and score from UsercenterModel, stores them in fields
 * and then calls refreshView to choose which sections show. The plus and minus buttons move
 * exchangeCount through updateExchangeCount, which clamps it and redraws the count, cost and
 * button icons. The exchange button either reloads, routes to the task page, shows the balance
 * dialog or submits the exchange. Both request subscriptions are kept in fields so they can be
 * cancelled in onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.ExchangeSubsidyBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.custom.dialog.CommonExhibitionDialog;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

/**
 * @Description:兑换补贴界面
 */
public class UCExchangeSubsidyActivity extends CustomStatusBarActivity implements View.OnClickListener {
    protected TextView healthFundText;//可兑换健康基金
    protected LinearLayout exchangeTopLayout;
    protected TextView exchangeErrText;//兑换条件提示语
    protected TextView proportionText;//兑换比例描述
    protected ImageView proportionIcon;//兑换比例图标
    protected TextView subsidyProportionText;//兑换比例描述2
    protected ImageButton subtractButton;//减号
    protected TextView exchangeCountText;//兑换数量描述
    protected ImageButton addButton;//加号
    protected TextView subsidyText;//可得活动补贴描述
    protected LinearLayout exchangeCenterLayout;//达到兑换条件layout
    protected Button exchangeButton;//兑换按钮

    /**
     * Subscription of the current load request; loadData disposes it before starting a new one, so
     * only the latest response writes the fields.
     */
    private Disposable loadDisposable;
    /**
     * Score cost of one subsidy unit. After a load it is replaced by 1 when the server sends 0, so
     * the division in refreshView cannot divide by zero.
     */
    private int rate;//配置的兑换比例
    /**
     * Number of subsidy units chosen; the score it costs is exchangeCount * rate.
     */
    private int exchangeCount;//兑换的数量
    /**
     * Whole subsidy units only: the server value is divided by 100 with integer division, so 250
     * becomes 2.
     */
    private int subsidyBalance;//活动补贴余额
    private Disposable exchangeDisposable;
    /**
     * The user's available score; exchangeCount * rate is kept at or below it by the plus button
     * check.
     */
    private int score;
    /**
     * Stays 0 until a load succeeds; the exchange button treats 0 as "no data yet" and reloads
     * instead of exchanging.
     */
    private int enterpriseId;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_exchange_subsidy;
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * Binds the views, styles the title bar transparent with a white back icon, and hides the
     * exchange sections until refreshView has loaded data to decide on.
     */
    @Override
    public void initView() {
        healthFundText = (TextView) findViewById(R.id.tv_convertible_health_fund);
        exchangeTopLayout = (LinearLayout) findViewById(R.id.ll_exchange_top);
        exchangeErrText = (TextView) findViewById(R.id.tv_exchange_err);
        proportionText = (TextView) findViewById(R.id.tv_exchange_m_proportion);
        proportionIcon = (ImageView) findViewById(R.id.iv_exchange_proportion);
        subsidyProportionText = (TextView) findViewById(R.id.tv_exchange_subdidy_proportion);
        subtractButton = (ImageButton) findViewById(R.id.btn_exchange_m_subtract);
        subtractButton.setOnClickListener(this);
        exchangeCountText = (TextView) findViewById(R.id.tv_exchange_m);
        addButton = (ImageButton) findViewById(R.id.btn_exchange_m_add);
        addButton.setOnClickListener(this);
        subsidyText = (TextView) findViewById(R.id.tv_exchange_subsidy);
        exchangeCenterLayout = (LinearLayout) findViewById(R.id.ll_exchange_center);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(this);

        //设置标题
        setHeaderTitleName(getString(R.string.mycenter_exchange_subsidy), getResources().getColor(R.color.mycenter_white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);

        // The question-mark icon on the title bar opens an introduction dialog and does not touch
        // any exchange state.
        titleBarView.addRightImg(R.drawable.mycenter_wenhao, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                new CommonExhibitionDialog.Builder(UCExchangeSubsidyActivity.this, getString(R.string.mycenter_health_fund_introduce))
                        .setContent1(getString(R.string.mycenter_health_fund_introduce_content)).create().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        exchangeErrText.setVisibility(View.GONE);
        exchangeCenterLayout.setVisibility(View.GONE);
        exchangeButton.setVisibility(View.GONE);
    }

    /**
     * Both subscriptions are disposed so their callbacks do not update views or show dialogs after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        if (exchangeDisposable != null && !exchangeDisposable.isDisposed()) {
            exchangeDisposable.dispose();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // Minus: the new count must stay at least 1, so a count of 1 cannot go down to 0.
        if (v.getId() == R.id.btn_exchange_m_subtract) {//减
            int count = exchangeCount - 1;
            if (count > 0) {
                updateExchangeCount(count);
            }
        } else if (v.getId() == R.id.btn_exchange_m_add) {//加
            // Plus: allowed only if the new count's cost fits the score. For example, with rate 10
            // and score 35, going from 3 to 4 costs 40 > 35 and is ignored. updateExchangeCount
            // may still lower the count to subsidyBalance.
            int count = exchangeCount + 1;
            if (count * rate <= score) {
                updateExchangeCount(count);
            }
        } else if (v.getId() == R.id.btn_exchange) {//兑换
            if (enterpriseId != 0) {
                // Below the rate nothing can be exchanged; refreshView labels the button "赚取妙币" in
                // that case, and a click routes to the task page.
                if (score < rate) {
                    ModuleJumpUtil_New.toJump(this, "mjk://task");
                } else if (subsidyBalance < 1) {
                    showSubsidyNotEnough(this);
                } else {
                    showProgressBarDialog();
                    // Submits exchangeCount for the loaded enterprise. Status 1 shows a success
                    // dialog, status 2 shows the balance dialog, and any other status only hides
                    // the progress dialog.
                    exchangeDisposable = UsercenterModel.getIns()
                            .exchangeSubsidy(enterpriseId, exchangeCount, new ProgressSuscriber<StatusBean>() {
                                @Override
                                protected void onErro(int code, String msg) {
                                    super.onErro(code, msg);
                                    MToast.showNetToast();
                                    UCExchangeSubsidyActivity.this.hideProgressBar();
                                }

                                @Override
                                public void onNext(StatusBean result) {
                                    super.onNext(result);
                                    UCExchangeSubsidyActivity.this.hideProgressBar();
                                    if (result.getStatus() == 1) {
                                        String countStr = exchangeCount + "";
                                        // The span covers only the digits, which start after the
                                        // one-character "¥". For count 12, indices 1 to 3 are
                                        // coloured and enlarged 1.6 times.
                                        SpannableString spanString = new SpannableString("¥" + countStr + "健康激励金已入账");
                                        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mycenter_fca13c)), 1, countStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        spanString.setSpan(new RelativeSizeSpan(1.6f), 1, countStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(UCExchangeSubsidyActivity.this,
                                                "兑换成功", "", spanString);
                                        // "查看" closes the dialog and finishes this screen.
                                        builder.setNegativeButton("查看", new DialogInterface.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                            }
                                        });
                                        builder.create().show();
                                    } else if (result.getStatus() == 2) {
                                        showSubsidyNotEnough(UCExchangeSubsidyActivity.this);
                                    }
                                }
                            });
                }
            } else {
                // No enterprise id means no successful load yet, so the network toast is shown and
                // the data is fetched again.
                MToast.showNetToast();
                loadData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen resumes, for example on return from the task page, so the
        // score and balance are current.
        if (UserManager.getInstance(getApplicationContext()).isLogin()) {
            loadData();
        }
    }

    private void loadData() {
        if (UserManager.getInstance(getApplicationContext()).isLogin()) {
            // The progress dialog shows only when the network check passes, but the request is
            // sent either way; if offline, the error path hides the sections.
            if (CommonNetUtil.chackNetStatus(this)) {
                showProgressBarDialog();
            }
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
            loadDisposable = UsercenterModel.getIns()
                    .getExchangeSubsidy(new ProgressSuscriber<ExchangeSubsidyBean>() {
                        @Override
                        protected void onErro(int code, String msg) {
                            super.onErro(code, msg);
                            UCExchangeSubsidyActivity.this.hideProgressBar();
                            MToast.showNetToast();
                            // On error the sections are hidden, but the rate, score, balance and
                            // id fields keep their previous values.
                            exchangeErrText.setVisibility(View.GONE);
                            exchangeCenterLayout.setVisibility(View.GONE);
                            exchangeButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(final ExchangeSubsidyBean result) {
                            super.onNext(result);
                            UCExchangeSubsidyActivity.this.hideProgressBar();
                            // A null result changes nothing and leaves the previous state on
                            // screen.
                            if (result == null) {
                                return;
                            }
                            rate = result.getRate();//配置的兑换比例
                            if (rate == 0) {
                                rate = 1;
                            }

                            enterpriseId = result.getEnterprise_id();
                            subsidyBalance = result.getSubsidy_balance() / 100;//活动补贴余额

                            /**
                             * 计算可兑换健康基金余额
                             */
                            score = result.getScore();
                            enterpriseId = result.getEnterprise_id();
                            // Called only after every field is assigned, because refreshView and
                            // updateExchangeCount read them all.
                            refreshView();
                        }
                    });
        }
    }

    /**
     * Clamps the count to the subsidy balance, shows its score cost and unit count, and greys each
     * button at its bound. For example, with rate 10, score 35, balance 5 and count 3: cost "30",
     * minus enabled, plus greyed because 4 * 10 = 40 > 35.
     */
    private void updateExchangeCount(int count) {
        if (subsidyBalance < count) {
            count = subsidyBalance;
        }
        exchangeCount = count;

        exchangeCountText.setText((count * rate) + "");
        subsidyText.setText(exchangeCount + "");

        // The icons only signal the bounds; onNoDoubleClick is what actually refuses out-of-range
        // counts.
        if (count - 1 <= 0) {
            subtractButton.setImageResource(R.drawable.mycenter_exchange_subsidy_subtract_hui);
        } else {
            subtractButton.setImageResource(R.drawable.mycenter_exchange_subsidy_subtract);
        }
        if (((count + 1) * rate) > score) {
            addButton.setImageResource(R.drawable.mycenter_exchange_subsidy_add_hui);
        } else {
            addButton.setImageResource(R.drawable.mycenter_exchange_subsidy_add);
        }
    }

    /**
     * 刷新界面显示
     */
    private void refreshView() {
        healthFundText.setText(score + "");
        proportionText.setText(rate + "妙币");
        if (score >= rate) {//达到可兑换条件
            exchangeErrText.setVisibility(View.GONE);
            exchangeCenterLayout.setVisibility(View.VISIBLE);
            exchangeButton.setVisibility(View.VISIBLE);
            exchangeButton.setText("兑换");
            // With a balance below 1, the sections become visible but the count is not
            // initialised, and the failure dialog opens right away.
            if (subsidyBalance < 1) {//可兑换余额不足
                showSubsidyNotEnough(this);
            } else {
                updateExchangeCount(score / rate);//初始化条件
            }
        } else {//未达到可兑换条件
            exchangeErrText.setVisibility(View.VISIBLE);
            exchangeCenterLayout.setVisibility(View.GONE);
            exchangeButton.setVisibility(View.VISIBLE);
            exchangeButton.setText("赚取妙币");
        }
    }


    /**
     * 可兑换金额不足Dialog提示
     */
    public static void showSubsidyNotEnough(Activity context) {
        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(context,
                "兑换失败", "健康激励金池余额不足", "");
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
