/*
 * Shows the first-level department categories of the hospital chosen earlier and sends the user on
 * to the second-level list. onCreate builds the views, then posts the category request with the
 * stored "uid" value as unit_id. The reply comes back to onDataChanged or onError on this
 * activity, which either fills the list or shows the empty view. A pull-down sends the same
 * request again. A tap stores the category's cat_no and cat_name in the "common" preferences and
 * also passes cat_no as an extra, so SelectSecondKeShi can read either.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.DepartmentAdapter;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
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
 * 科室选择页面
 */
public class SelectKeShi extends MiaoActivity implements DomCallbackListener {

    private HttpRequest departmentRequest;
    private ListView departmentListView;
    private PullToRefreshListView pullDepartmentList;
    private DepartmentAdapter departmentAdapter;
    /**
     * Category objects from the last successful reply. A tapped position indexes into it directly
     * because the adapter is built from this same array, and each reply replaces it.
     */
    private JSONArray departmentCategories;
    private RelativeLayout emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the request goes out, since both callbacks touch emptyView
        // and the pull list.
        initViews();
        showProgressBarDialog();
        loadDepartmentCategories();
    }


    /**
     * 初始化页面控件
     */
    private void initViews() {
        emptyView = (RelativeLayout) findViewById(R.id.rl_haoyuan_no);
        // The title is the hospital name kept under "hospital_name" in the "common" preferences.
        this.setHeaderTitleName("" +
                SharedPreferencesUtil.getInstance(this.getApplicationContext(), "common")
                        .getString("hospital_name", ""));

        this.titleBarView.addRightImg(R.drawable.tssm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectKeShi.this, HospitalDetails.class));
            }
        });
        pullDepartmentList = (PullToRefreshListView) findViewById(R.id.pr_keshi_list);
        pullDepartmentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDepartmentList.setLastUpdatedLabel(
                        DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                loadDepartmentCategories();
                // The pull indicator is closed as soon as the request is sent, without waiting for
                // the reply; onDataChanged closes it again on success.
                pullDepartmentList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        departmentListView = pullDepartmentList.getRefreshableView();
        departmentListView.setVerticalScrollBarEnabled(false);
        departmentListView.setCacheColorHint(0);
        departmentListView.setDivider(getResources().getDrawable(R.color.transparent));
        departmentListView.setDividerHeight(1);
        departmentListView.setSelector(R.color.transparent);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row so the adapter redraws it as selected before the next page
                // opens.
                departmentAdapter.setSelectedPosition(position);
                departmentAdapter.notifyDataSetChanged();
                Intent intent = new Intent(SelectKeShi.this, SelectSecondKeShi.class);
                String catNo = departmentCategories.optJSONObject(position).optString("cat_no");
                String catName = departmentCategories.optJSONObject(position).optString("cat_name");
                // The values go to preferences as well as the extra because SelectSecondKeShi
                // falls back to the stored cat_no when the extra is empty, and takes its title
                // from the stored cat_name.
                SharedPreferencesUtil.getInstance(SelectKeShi.this.getApplicationContext(), "common")
                        .put("cat_name", catName)
                        .put("cat_no", catNo);
                intent.putExtra("cat_no", catNo);
                startActivity(intent);
            }
        });
    }

    /**
     * 发送请求，获取科室分类
     */
    private void loadDepartmentCategories() {
        departmentRequest = new HttpRequest(this,
                "myregistration_service");
        departmentRequest.setCallback(this);
        HashMap<String, Object> param = new HashMap<String, Object>() {{
            put("unit_id",
                    SharedPreferencesUtil.getInstance(SelectKeShi.this.getApplicationContext(), "common")
                            .getString("uid", ""));
        }};
        departmentRequest.post(URLs.ACTION_DEPARTMENT_CATEGORY_LIST, param);
    }


    /**
     * 获取数据成功的回调
     *
     * @param action 请求类型
     * @param data   数据
     */
    @Override
    public void onDataChanged(String action, Object data) {
        hideProgressBar();
        // The reply is read as {"data": {"departmentcats": [...]}}. A missing array and an array
        // of length 0 both lead to the empty view below.
        this.departmentCategories = (((JSONObject) data).optJSONObject("data"))
                .optJSONArray("departmentcats");
        if (departmentCategories != null && departmentCategories.length() > 0) {
            // A new adapter is built on each reply instead of updating the old one, so a refresh
            // fully replaces the rows.
            this.departmentAdapter = new DepartmentAdapter(this, this.departmentCategories, 1);
            this.departmentListView.setAdapter(departmentAdapter);
            emptyView.setVisibility(View.GONE);
            pullDepartmentList.setVisibility(View.VISIBLE);
            pullDepartmentList.onPullDownRefreshComplete();
        } else {
            pullDepartmentList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 出错的回调
     *
     * @param action 请求类型
     * @param errMsg 失败后的提示语
     */
    @Override
    public void onError(String action, String errMsg) {
        // On failure any rows shown earlier are hidden as well, leaving only the empty view.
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
        // SelectSecondKeShi uses the same layout; this page shows its pr_keshi_list.
        return R.layout.activity_select_keshi;
    }
}
