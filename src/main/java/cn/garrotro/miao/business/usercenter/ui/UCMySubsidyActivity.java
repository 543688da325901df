/*
 * Shows the user's subsidy balance, a paged list of subsidy detail entries and an exchange entry
 * point. Each resume while logged in, and each pull-down, clears the list and calls loadSubsidy
 * for page 1. loadSubsidy fetches the balance first and only requests the detail page once that
 * succeeds, then always refreshes the exchange-enterprise list. The three Disposable fields hold
 * the in-flight requests; each is cancelled before it is replaced and again in onDestroy. A
 * registered ExchargeSuccessReceiver closes the screen when its broadcast arrives, and it is
 * unregistered in onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.OnExchangeEnterprise;
import cn.garrotro.data.entity.SubsidyDetailBean;
import cn.garrotro.data.entity.SubsidyMoneyBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.adapter.SubsidyDetailAdapter;
import cn.garrotro.miao.business.usercenter.receiver.ExchargeSuccessReceiver;
import cn.garrotro.miao.business.usercenter.ui.health_encurage.HealthEncurageListActivity;
import cn.garrotro.miao.business.usercenter.utils.HealthEncurageDialog;
import cn.garrotro.miao.custom.AnimTextView;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.custom.dialog.CommonExhibitionDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonStringUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Route(path="/app/UCMySubsidyActivity")
public class UCMySubsidyActivity extends CustomStatusBarActivity implements View.OnClickListener {

    protected AnimTextView subsidyValueView;

    protected RelativeLayout subsidyLayout;

    private Button exchangeButton;

    protected Button buyGoodsButton;

    protected PullToRefreshListView refreshListView;

    protected TextView detailText;

    private ListView listView;

    /**
     * Starts empty in initData; rows are appended per loaded page and cleared before any reload
     * from page 1.
     */
    private SubsidyDetailAdapter adapter;

    /**
     * 1-based page index sent to getSubsidyDetail; reset to 1 whenever the list is cleared.
     */
    private int page = 1;

    private Disposable moneyDisposable;

    private Disposable detailDisposable;

    private Disposable enterpriseDisposable;

    private ExchargeSuccessReceiver receiver;

    /**
     * Null until the enterprise request succeeds; the exchange button does nothing while it is
     * null or empty.
     */
    private List<OnExchangeEnterprise> enterpriseList =null;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_subsidy;
    }

    /**
     * Uses listView, so initView must already have run and assigned it.
     */
    @Override
    public void initData() {
        adapter = new SubsidyDetailAdapter(context,new ArrayList<SubsidyDetailBean.DataBean>());
        listView.setAdapter(adapter);
        receiver = new ExchargeSuccessReceiver();
        // Closes this screen once an exchange-success broadcast arrives; the receiver must stay
        // registered until onDestroy unregisters it.
        receiver.setOnReceive(new ExchargeSuccessReceiver.OnReceive() {
            @Override
            public void onreceive() {
                finish();
            }
        });
        registerReceiver(receiver,ExchargeSuccessReceiver.getIntentFillter());
    }

    @Override
    public void initView() {
        subsidyValueView = (AnimTextView) findViewById(R.id.tv_subsidy_value);
        CommonUtils.settingCommonNumberFonts(this, subsidyValueView);
        subsidyLayout = (RelativeLayout) findViewById(R.id.rl_subsidy);
        buyGoodsButton = (Button) findViewById(R.id.bt_subsidy_buy_goods);
        exchangeButton = (Button) findViewById(R.id.bt_subsidy_excharge);
        exchangeButton.setOnClickListener(this);
        buyGoodsButton.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_subsidy);
        // Only pull-down is enabled, so page normally stays at 1 and each refresh replaces the
        // list.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        listView = refreshListView.getRefreshableView();
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clear before reloading page 1 so the new rows do not get appended after the old
                // ones.
                if (adapter != null) {
                    adapter.clean();
                }
                page = 1;
                loadSubsidy(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances to the next page without clearing, so the adapter appends that page's
                // rows.
                page += 1;
                loadSubsidy(page);
            }
        });
        detailText = (TextView) findViewById(R.id.tv_subsidy_detail);
        setHeaderTitleName(getString(R.string.mycenter_my_subsidy),getResources().getColor(R.color.mycenter_white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);

        titleBarView.addRightImg(R.drawable.mycenter_wenhao, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(context, "17-05-003", "健康激励金介绍弹窗");
                new CommonExhibitionDialog.Builder(UCMySubsidyActivity.this
                        , getString(R.string.mycenter_health_fund_introduce))
                        .setContent1(getString(R.string.mycenter_health_fund_introduce_content))
                        .create().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if(v.getId() == R.id.bt_subsidy_buy_goods){
            StatisticsUtil.statisticsOnEvent(context, "17-05-002", "去商城购买商品");
            ModuleJumpUtil_New.toJump(this,"mjk://mall");
        }else if(v.getId() == R.id.bt_subsidy_excharge){
            // More than one enterprise opens a chooser dialog; exactly one goes straight to the
            // list for that enterprise id; zero or null does nothing.
            if(enterpriseList != null) {
                if (enterpriseList.size() > 1) {
                    HealthEncurageDialog.chooseCompanyExcharge(this, enterpriseList);
                } else if (enterpriseList.size() == 1) {
                    Intent intent = new Intent(this, HealthEncurageListActivity.class);
                    // The id is sent as a String extra, e.g. id 42 becomes "42".
                    intent.putExtra("enterpriseId", "" + enterpriseList.get(0).getEnterpriseId());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which also refreshes the balance after returning from an
        // exchange screen.
        if(UserManager.getInstance(getApplicationContext()).isLogin()) {
            if (adapter != null) {
                adapter.clean();
            }
            page = 1;
            loadSubsidy(page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so its callbacks do not touch this finished activity's
        // views.
        if (moneyDisposable != null && !moneyDisposable.isDisposed()) {
            moneyDisposable.dispose();
        }
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
        }
        if (enterpriseDisposable != null && !enterpriseDisposable.isDisposed()) {
            enterpriseDisposable.dispose();
        }
        unregisterReceiver(receiver);
    }

    /**
     * The page parameter is final because the nested detail callback captures it.
     */
    private void loadSubsidy(final int page){
        if(UserManager.getInstance(getApplicationContext()).isLogin()) {
            // The progress dialog is shown only when the network is up; the error callbacks hide
            // it again.
            if(CommonNetUtil.chackNetStatus(this)) {
                showProgressBarDialog();
            }
            // Cancels the previous balance and detail requests so a late response cannot add rows
            // to the list cleared for this reload.
            disposeIfRunning(moneyDisposable);
            disposeIfRunning(detailDisposable);
            moneyDisposable = UsercenterModel.getIns().getSubsidyMoney(new ProgressSuscriber<SubsidyMoneyBean>() {
                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                    hideProgressBar();
                    MToast.showNetToast();
                    refreshListView.onPullDownRefreshComplete();
                    // If the list has no rows yet, the detail header and list are hidden instead
                    // of showing an empty area.
                    if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                        detailText.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNext(SubsidyMoneyBean bean) {
                    super.onNext(bean);
                    // Skips all view updates and the chained detail request if the activity is
                    // already finishing.
                    if(!isFinishing()) {
                        // If a real value is already shown, the text is replaced only when it
                        // differs, passing true; if the view is empty or shows the "--"
                        // placeholder, the value is set with false. The amount is divided by 100f,
                        // e.g. 1234 becomes 12.34 before formatting.
                        if (!TextUtils.isEmpty(subsidyValueView.getText()) && !subsidyValueView.getText().toString().equals("--")) {
                            if (!subsidyValueView.getText().toString().equals("" + CommonStringUtil.formatNumber2decimal(bean.getSubsidy_money() / 100f))) {
                                subsidyValueView.setText("" + CommonStringUtil.formatNumber2decimal(bean.getSubsidy_money() / 100f), true);
                            }
                        } else {
                            if (TextUtils.isEmpty(subsidyValueView.getText()) || subsidyValueView.getText().toString().equals("--")) {
                                subsidyValueView.setText("" + CommonStringUtil.formatNumber2decimal(bean.getSubsidy_money() / 100f), false);
                            }
                        }
                        bean.getSubsidy_money();

                        // Requests 30 entries of the given page, only after the balance call
                        // succeeds; its Disposable is kept so the next loadSubsidy or onDestroy
                        // can cancel it.
                        detailDisposable = UsercenterModel.getIns().getSubsidyDetail(page, 30, new ProgressSuscriber<SubsidyDetailBean>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                hideProgressBar();
                                refreshListView.onPullDownRefreshComplete();
                                if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                                    detailText.setVisibility(View.GONE);
                                    refreshListView.setVisibility(View.GONE);
                                }
                                MToast.showNetToast();
                            }

                            @Override
                            public void onNext(SubsidyDetailBean bean) {
                                super.onNext(bean);
                                refreshListView.onPullDownRefreshComplete();
                                detailText.setVisibility(View.VISIBLE);
                                refreshListView.setVisibility(View.VISIBLE);
                                // An empty or null page adds nothing, but the header and list are
                                // still made visible.
                                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                    adapter.addData(bean.getData());
                                }
                                hideProgressBar();
                            }
                        });
                    }
                }
            });
        }
        // Called even when logged out; loadExchangeEnterprises does its own login check.
        loadExchangeEnterprises();
    }

    private void loadExchangeEnterprises(){
        if(UserManager.getInstance(getApplicationContext()).isLogin()) {
            if(CommonNetUtil.chackNetStatus(this)) {
                showProgressBarDialog();
            }
            disposeIfRunning(enterpriseDisposable);
            // A failure only shows the server message and leaves enterpriseList and the button's
            // visibility unchanged.
            enterpriseDisposable = UsercenterModel.getIns().getExchangeEnterpriseList(new ProgressSuscriber<List<OnExchangeEnterprise>>() {
                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                    MToast.showToast(message);
                }

                @Override
                public void onNext(List<OnExchangeEnterprise> onExchangeEnterprises) {
                    super.onNext(onExchangeEnterprises);
                    enterpriseList = onExchangeEnterprises;
                    // Hides or shows the exchange button's parent view, so its whole container
                    // appears only when at least one enterprise came back.
                    if(enterpriseList == null || enterpriseList.size() == 0) {
                        ((View) exchangeButton.getParent()).setVisibility(View.GONE);
                    }else{
                        ((View) exchangeButton.getParent()).setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    /**
     * Null-safe and skips Disposables that are already disposed.
     */
    private void disposeIfRunning(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }
}
