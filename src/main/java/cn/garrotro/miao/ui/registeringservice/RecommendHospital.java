/*
 * Lists recommended hospitals for the chosen city page by page, ten per page, with pull-down
 * refresh and pull-up loading. pageNum is the shared cursor: a refresh resets it to 1 and a load
 * increments it. The tag of each request, myregistration_refresh or myregistration_load, tells
 * onDataChanged whether to replace the adapter or append to it. Picking a row records the hospital
 * in the "common" preferences, broadcasts its name and opens the department screen; choosing a
 * city through the title-bar icon reloads the list.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.HospitalAdapter;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.DateFormatUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有推荐医院列表
 */
public class RecommendHospital extends MiaoActivity implements DomCallbackListener {

    private PullToRefreshListView refreshListView;//刷新控件
    private ListView listView;

    private HospitalAdapter hospitalAdapter;
    /**
     * Page last requested, starting at 1; a failed load steps it back so the next pull asks for
     * the same page again.
     */
    private int pageNum;//第几页
    /**
     * Array from the latest refresh, used by the row click to read unit_id and unit_name at the
     * clicked position.
     */
    private JSONArray hospitals;
    private HttpRequest request;

    private static final int REQUEST_SELECT_CITY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        showProgressBarDialog();
        pageNum = 1;
        requestHospitals(pageNum, "myregistration_refresh");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_select_hospital;
    }

    private void requestHospitals(final int pgNum, String tags) {
        request = new HttpRequest(this, tags);
        request.setCallbackListener(this);
        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                // The area comes from the integer city_id in the "common" preferences, with 11111
                // used when none is stored.
                put("area_id", SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getInt("city_id", 11111));
                put("page_num", pgNum);//当前页
                put("page_size", 10);//分页加载默认条数
            }
        };
        request.request(URLs.ACTION_HOSPITAL_COMMENDS, map);

    }

    /**
     * 初始化view
     */
    private void initViews() {
        // The title shows the stored city name, or 全国 when none is stored.
        setHeaderTitleName(SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getString("city_name", "全国"));
        titleBarView.addRightImg(R.drawable.gdxz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RecommendHospital.this, SelectCity.class), REQUEST_SELECT_CITY);
            }
        });
        refreshListView = (PullToRefreshListView) findViewById(R.id.pr_hospital_list);
        refreshListView.setPullRefreshEnabled(true); //开启下拉刷新动作
        refreshListView.setPullLoadEnabled(true); //开启上拉加载动作
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//刷新
                refreshListView.setLastUpdatedLabel(DateFormatUtil.formatCurrentTime("yyyy-MM-dd HH:mm"));
                pageNum = 1;
                requestHospitals(pageNum, "myregistration_refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载更多
                // Incremented before the request so the reply belongs to the next page; onError
                // undoes this on failure.
                pageNum++;
                requestHospitals(pageNum, "myregistration_load");
            }
        });
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0x00000000);
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hospital name is read from the tapped row's text view rather than from the
                // array. The broadcast with action hospitalselect updates the hospital field on
                // the registration main page.
                TextView appointment_hos = (TextView) view.findViewById(R.id.guahao_tv_rec_name);
                Intent intent = new Intent();
                intent.setAction("hospitalselect");
                intent.putExtra("hospital", appointment_hos.getText());
                sendBroadcast(intent);//发送广播,传递数据
                Intent intent2 = new Intent(RecommendHospital.this, SelectKeShi.class);
                intent2.putExtra("hospital", appointment_hos.getText());
                intent2.putExtra("uid", hospitals.optJSONObject(position).optString("unit_id"));
                // uid is the key HospitalDetails reads for its request; cat_no is reset to an
                // empty string whenever a new hospital is chosen.
                SharedPreferencesUtil.getInstance(getApplicationContext(), "common").putString("uid", hospitals.optJSONObject(position).optString("unit_id"))
                        .putString("hospital_name", hospitals.optJSONObject(position).optString("unit_name"))
                        .putString("cat_no", "");

                startActivity(intent2);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result reloads the list and sets the header to the returned city
        // extra; a cancelled pick leaves both as they were.
        if (resultCode == RESULT_OK) {
            refreshListView.doPullRefreshing(false, 0);
            setHeaderTitleName(data.getStringExtra("city"));
        }
    }

    @Override
    public void onDataChanged(String tag, Object object) {
        // A refresh replaces the whole adapter and turns pull-up loading back on, which an earlier
        // empty page may have turned off; a null hospitals array hides the list.
        if ("myregistration_refresh".equals(tag)) {
            hideProgressBar();
            JSONObject data = ((JSONObject) object).optJSONObject("data");
            hospitals = data.optJSONArray("hospitals");

            if (hospitals != null) {
                refreshListView.setVisibility(View.VISIBLE);
                hospitalAdapter = new HospitalAdapter(this, hospitals);
                listView.setAdapter(hospitalAdapter);
            } else {
                refreshListView.setVisibility(View.INVISIBLE);
            }
            refreshListView.setPullLoadEnabled(true);
            refreshListView.onPullDownRefreshComplete();
        } else if ("myregistration_load".equals(tag)) {
            JSONObject data = ((JSONObject) object).optJSONObject("data");
            JSONArray moreHospitals = data.optJSONArray("hospitals");
            // A page with no entries ends loading, so pull-up is switched off until the next
            // refresh; for example, if page 4 comes back with no hospitals, loading stops while
            // pages 1 to 3 stay shown.
            if (null != moreHospitals && moreHospitals.length() > 0) {
                hospitalAdapter.addData(moreHospitals);
                hospitalAdapter.notifyDataSetChanged();
            } else {
                refreshListView.setPullLoadEnabled(false);
            }
            refreshListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onError(String tag, String error) {
        hideProgressBar();
        // A failed load steps pageNum back so the same page is asked for on the next pull; either
        // way the matching refresh indicator is closed before the error is shown.
        if ("myregistration_load".equals(tag)) {
            pageNum--;
            refreshListView.onPullUpRefreshComplete();
        } else {
            refreshListView.onPullDownRefreshComplete();
        }
        ToastUtils.show(error);
    }
}
