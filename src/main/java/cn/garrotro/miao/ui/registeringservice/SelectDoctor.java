/*
 * Lists the doctors of the hospital and department whose ids (uid, depid) are stored in the
 * "common" preferences, and supports pull-down refresh. onCreate sets the title from keshi_name,
 * shows progress and sends the first request. Each reply goes to onDataChanged, which swaps in a
 * new adapter when rows come back. Tapping a row saves that doctor's id and name, then opens
 * DoctorInformation with the id.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.DoctorListAdapter;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.DateFormatUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectDoctor extends MiaoActivity implements DomCallbackListener {
    private PullToRefreshListView doctorListView;
    private ListView listView;
    private DoctorListAdapter doctorAdapter;

    private HttpRequest request;
    /**
     * Holds the last non-empty reply; item clicks index it by list position.
     */
    private JSONArray doctors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        initViews();
        showProgressBarDialog();
        requestDoctors("myregistration_service");
    }

    /**
     * 请求数据
     */
    private void requestDoctors(String tag) {
        request = new HttpRequest(this, tag);
        request.setCallbackListener(this);
        // The preferences are read on every request, so a refresh uses whatever uid and depid are
        // stored at that moment. Missing keys are sent as empty strings.
        final SharedPreferencesUtil shared = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "common");
        HashMap<String, Object> parames = new HashMap<String, Object>() {
            {
                put("unit_id", shared.get("uid", ""));
                put("dep_id", shared.get("depid", ""));
            }
        };
        request.execute(URLs.ACTION_DOCTOR_LIST, parames);
    }

    /**
     * 初始化预处理
     */
    private void prepare() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * 初始化组件
     */
    private void initViews() {
        String keshi = SharedPreferencesUtil
                .getInstance(getApplicationContext(), "common")
                .get("keshi_name", "");
        setHeaderTitleName(keshi);
        doctorListView = (PullToRefreshListView) findViewById(R.id.pr_doctor_list);
        // Only pull-down is enabled here, which is why onPullUpToRefresh has no body.
        doctorListView.setPullRefreshEnabled(true);
        doctorListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Stamps the refresh time and reloads with the same tag as the first
                        // request, so the same handler processes the reply.
                        doctorListView.setLastUpdatedLabel(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                        requestDoctors("myregistration_service");
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }

                });
        listView = doctorListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectDoctor.this, DoctorInformation.class);
                // Reads the tapped doctor from doctors rather than from the row, so rows and array
                // must stay in the same order; the adapter is built from this same array.
                JSONObject object = doctors.optJSONObject(position);
                String docid = object.optString("doctor_id");
                String doctorname = object.optString("doctor_name");
                SharedPreferencesUtil
                        .getInstance(getApplicationContext(), "common")
                        .put("docid", docid)
                        .put("doctor_name", doctorname);
                intent.putExtra("doctor_id", docid);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDataChanged(String tag, Object obj) {
        // Runs for pull refreshes as well as the first load; it hides the progress whether or not
        // one is showing.
        hideProgressBar();
        JSONObject object = (JSONObject) obj;
        // One handler serves every tag, so a refresh replaces doctors whenever it returns rows.
        JSONObject data = object.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("doctors");

        // A missing or empty list keeps the previous doctors, adapter and rows on screen.
        if (list != null && list.length() > 0) {
            doctors = list;
            doctorAdapter = new DoctorListAdapter(this, doctors);
            listView.setAdapter(doctorAdapter);
            doctorAdapter.notifyDataSetChanged();
        }
        // Ends the pull-down animation whether or not the list changed.
        doctorListView.onPullDownRefreshComplete();
    }

    @Override
    public void onError(String tag, String errorMsg) {
        hideProgressBar();
        ToastUtils.show(errorMsg);
        // Failures also end the refresh animation, so the list can be pulled again.
        doctorListView.onPullDownRefreshComplete();
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_select_doctor;
    }

}
