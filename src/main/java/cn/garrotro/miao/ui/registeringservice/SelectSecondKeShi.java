/*
 * Lists the second-level departments inside the category chosen on SelectKeShi and opens
 * SelectDoctor for the tapped one. onCreate reads cat_no from the intent and builds the views. If
 * the network is up, it then posts the department request; it always sends a GET for the hospital
 * browse count as well. Both replies arrive at onDataChanged or onError, which tell them apart by
 * comparing the action with the strings given when each HttpRequest was built. A tap stores the
 * department's dep_name and dep_id in the "common" preferences and broadcasts the name before
 * opening the doctor page.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.DepartmentAdapter;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.DateFormatUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择二级科室的页面
 */
public class SelectSecondKeShi extends MiaoActivity implements DomCallbackListener {

    /**
     * Holds only the latest request. In onCreate, loadBrowseCount runs after loadDepartments and
     * replaces it here.
     */
    private HttpRequest departmentRequest;
    private ListView departmentListView;
    private PullToRefreshListView pullDepartmentList;
    /**
     * The first-level list lives in the layout shared with SelectKeShi and is hidden here; only
     * pullDepartmentList is shown.
     */
    private PullToRefreshListView firstLevelList;
    private DepartmentAdapter departmentAdapter;
    private JSONArray departments;
    private AppContext appContext;
    /**
     * Null or empty when the page opens without the extra; loadDepartments then fills it from
     * preferences.
     */
    private String catNo;
    private RelativeLayout emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            showProgressBarDialog();
            loadDepartments();
        } else {
            // With no network, no progress dialog is shown and the list request is skipped, but
            // the browse count request below is still sent.
            ToastUtils.showNetworkError();
        }
        loadBrowseCount();
    }


    /**
     * 请求医院浏览量信息
     */
    private void loadBrowseCount() {
        departmentRequest = new HttpRequest(this, "hospital_browes_count");
        departmentRequest.setCallback(this);
        HashMap<String, String> param = new HashMap<String, String>() {
            {
                // unit_id is the "uid" value from preferences, the same value the department
                // request sends.
                put("unit_id", SharedPreferencesUtil.getInstance(SelectSecondKeShi.this.getApplicationContext(), "common")
                        .getString("uid", ""));
            }
        };
        departmentRequest.get(URLs.ACTION_HOSPITAL_BROWES_COUNT, param);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        catNo = intent.getStringExtra("cat_no");
        // Kept for the network check in onCreate.
        appContext = (AppContext) getApplicationContext();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        this.setHeaderTitleName("" +
                SharedPreferencesUtil.getInstance(this.getApplicationContext(), "common")
                        .getString("cat_name", ""));
        emptyView = (RelativeLayout) findViewById(R.id.rl_haoyuan_no);
        firstLevelList = (PullToRefreshListView) findViewById(R.id.pr_keshi_list);
        firstLevelList.setVisibility(View.GONE);
        pullDepartmentList = (PullToRefreshListView) findViewById(R.id.pr_erji_keshi_list);
        pullDepartmentList.setVisibility(View.VISIBLE);
        pullDepartmentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDepartmentList.setLastUpdatedLabel(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                loadDepartments();
                firstLevelList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        departmentListView = pullDepartmentList.getRefreshableView();
        departmentListView.setVerticalScrollBarEnabled(false);
        departmentListView.setCacheColorHint(0);
        departmentListView.setDivider(getResources().getDrawable(R.color.transparent));
        departmentListView.setSelector(R.color.transparent);
        departmentListView.setDividerHeight(1);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                departmentAdapter.setSelectedPosition(position);
                departmentAdapter.notifyDataSetChanged();
                Intent i = new Intent(SelectSecondKeShi.this, SelectDoctor.class);
                Intent keshiIntent = new Intent();
                keshiIntent.setAction("keshiselect");
                // The broadcast with action "keshiselect" carries the department name under
                // "keshi", and it is sent before SelectDoctor is started.
                keshiIntent.putExtra("keshi", departments.optJSONObject(position).optString("dep_name"));
                // The SelectDoctor intent carries no extras, so the chosen department is passed on
                // only through these stored values and the broadcast.
                SharedPreferencesUtil.getInstance(SelectSecondKeShi.this.getApplicationContext(), "common")
                        .put("keshi_name", departments.optJSONObject(position).optString("dep_name"))
                        .put("depid", departments.optJSONObject(position).optString("dep_id"));
                sendBroadcast(keshiIntent);
                startActivity(i);
            }
        });
    }

    /**
     * 请求二级科室列表
     */
    private void loadDepartments() {
        departmentRequest = new HttpRequest(this,
                "department_list");
        departmentRequest.setCallback(this);
        final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this.getApplicationContext(), "common");
        HashMap<String, Object> param = new HashMap<String, Object>() {{
            put("unit_id", sharedPreferencesUtil.getString("uid", ""));
            // The fallback runs inside the map initializer and writes the field, so a value filled
            // from the "cat_no" saved by SelectKeShi is kept for later pull-down refreshes.
            // Example: opened with no extra and a stored "A1", both the first load and every
            // refresh send cat_no "A1".
            if (StringUtils.isEmpty(catNo)) {
                catNo = sharedPreferencesUtil.getString("cat_no", "");
            }
            put("cat_no", catNo);
        }};
        departmentRequest.post(URLs.ACTION_DEPARTMENT_LIST, param);
    }


    @Override
    public void onDataChanged(String url, Object data) {
        // The department reply follows the same empty/non-empty rule as SelectKeShi, with 2
        // instead of 1 as the adapter's last argument. The pull indicator is closed in both
        // branches.
        if ("department_list".equals(url)) {
            hideProgressBar();
            this.departments = (((JSONObject) data).optJSONObject("data"))
                    .optJSONArray("departments");
            if (departments != null && departments.length() > 0) {
                this.departmentAdapter = new DepartmentAdapter(this, this.departments, 2);
                this.departmentListView.setAdapter(departmentAdapter);
                emptyView.setVisibility(View.GONE);
                pullDepartmentList.setVisibility(View.VISIBLE);
            } else {
                pullDepartmentList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            pullDepartmentList.onPullDownRefreshComplete();
        } else if ("hospital_browes_count".equals(url)) {
            // The browse count reply is only logged and changes nothing on screen.
            String status = ((JSONObject) data).optJSONObject("data").optString("status");
            LogUtil.debug(TAG, "hcb-->status" + status);
        }

    }

    @Override
    public void onError(String action, String errMsg) {
        // The early return keeps a failed browse count from hiding a department list that did
        // load, and from closing the progress dialog the department request still needs.
        if ("hospital_browes_count".equals(action)) {
            LogUtil.debug(TAG, "hcb-->error" + errMsg);
            return;
        }
        hideProgressBar();
        pullDepartmentList.onPullDownRefreshComplete();
        pullDepartmentList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        // The layout is shared with SelectKeShi; initViews hides its pr_keshi_list and shows
        // pr_erji_keshi_list.
        return R.layout.activity_select_keshi;
    }
}
