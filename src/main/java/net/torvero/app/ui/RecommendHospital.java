/*
 * Lists recommended hospitals for a chosen city in a pull-to-refresh list that allows both
 * pull-down refresh and pull-up loading. onCreate prepares the loading dialog and views, shows the
 * dialog and requests page 1 on a worker thread, with results returned through the handler.
 * Tapping the header title opens a city picker, and a successful pick triggers a refresh and
 * updates the title.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import net.velsaro.app.util.SharedPrefUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

/**
 * 推荐医院
 */
public class RecommendHospital extends BaseActivity implements
        HeaderView.OnMiddleTextClickListener, HeaderView.OnHeaderViewListener {

    private HeaderView headerView;
    private static final int REQUEST_CITY = 0;

    // 列表控件
    PullToRefreshListView refreshListView;
    ListView listView;
    net.velsaro.app.adapter.HospitalListAdapter hospitalAdapter;

    AppContext appContext;
    int page;
    JSONArray hospitals;
    ProgressDialog loadingDialog;
    Handler handler = new RecommendHospitalHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hospital);
        // Must come before initViews and the load, since it sets appContext and creates the dialog
        // that onCreate shows.
        initLoading();
        initViews();
        loadingDialog.show();
        page = 1;
        loadHospitals(0x00030001, page);
    }

    /**
     * 加载推荐医院
     *
     * @param type
     * @param page
     */
    final void loadHospitals(final int type, final int page) {

        // The worker gets the request type and page; the parameter shadows the page field, so the
        // value passed in is used as given.
        new Thread(new HospitalLoadThread(this, type, page)).start();
    }

    private void initLoading() {
        appContext = (AppContext) getApplicationContext();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIcon(null);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setTitle(null);
        loadingDialog.setMessage("正在努力加载请稍候...");
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        String city = (String) SharedPrefUtils.get(
                getApplicationContext(), "city_name", "全国");
        headerView.setTitleText(city);
        headerView.setTitleIcon(this, R.drawable.gdxz);
        headerView.setHeaderViewListener(this);
        headerView.setHeaderMiddleTextListener(this);

        // 列表上拉加载、下拉刷新
        refreshListView = (PullToRefreshListView) findViewById(R.id.pr_hospital_list);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(new HospitalRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setSelector(R.color.transparent);
        // With a transparent divider one pixel high, rows are separated only by a thin gap.
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new HospitalItemClickListener(this));
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onMiddleTextClick() {
        startActivityForResult(new Intent(this, SelectCity.class), REQUEST_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any OK result refreshes the list and retitles the
        // header from the "city" extra, which data must carry.
        if (resultCode == RESULT_OK) {
            refreshListView.doPullRefreshing(false, 0L);
            headerView.setTitleText(data.getStringExtra("city"));
        }
    }

}
