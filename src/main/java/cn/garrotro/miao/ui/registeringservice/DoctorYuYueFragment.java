/*
 * Lists a doctor's bookable schedules and passes the chosen day to SelectTime through the common
 * shared preferences. Schedules are requested for the docid stored in preferences, both when the
 * view is set up and on pull-down refresh. The reply sets the fee and fills the list. A tap is
 * accepted only when the day's left_num is not "0" and the host activity already has a zcid.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.ScheduleAdapter;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.DateFormatUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述 : 预约 -> 预约 Fragment
 */
public class DoctorYuYueFragment extends MiaoFragment implements View.OnClickListener, DomCallbackListener {

    private PullToRefreshListView refreshList;
    private ListView listView;
    private HttpRequest request;
    /**
     * Latest schedules array from the server, indexed by list position in the click handler; it is
     * replaced on each reply.
     */
    private JSONArray schedules;
    private ScheduleAdapter adapter;
    private LinearLayout emptyLayout;
    private TextView feeText;//挂号费用
    /**
     * The cost of the first schedule, applied to every day and written as guahao_amt when a day is
     * chosen.
     */
    private String fee;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Views are bound before the request so the callbacks find the list and labels ready.
        bindViews();
        showProgressDialog();
        requestSchedules();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.doctor_yuyue_fragment;
    }


    private void bindViews() {
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getActivity(), "common");
        emptyLayout = (LinearLayout) baseView.findViewById(R.id.ll_empty);
        feeText = (TextView) baseView.findViewById(R.id.guahao_feiyong);
        refreshList = (PullToRefreshListView) baseView.findViewById(R.id.pr_doctor_yuyue);
        refreshList.setVerticalScrollBarEnabled(false);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh label is stamped with the current time before the request is sent
                // again.
                refreshList.setLastUpdatedLabel(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                //后台数据
                requestSchedules();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView = refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Days whose left_num is exactly "0" are ignored; any other value, including a
                // missing one read as empty, goes ahead.
                if(!("0".equals(schedules.optJSONObject(position).optString("left_num")))){
                    DoctorInformation ac = (DoctorInformation) getActivity();
                    // zcid stays null until DoctorInformation has its doctor reply, so taps before
                    // then do nothing.
                    if(ac.zcid!=null){
                        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getActivity(), "common");
                        // The zcid and guahao_amt written here are what ConfirmReservation later
                        // shows as level and fee, and to_date is what its order submits.
                        preferencesUtil.putString("zcid", ac.zcid);
                        Intent intent = new Intent(getActivity(), SelectTime.class);
                        JSONObject object = schedules.optJSONObject(position);
                        String am_id = object.optString("am_id");
                        String pm_id = object.optString("pm_id");
                        String to_date = object.optString("to_date");
                        String week = object.optString("week");
                        preferencesUtil.putString("am_id", am_id);
                        preferencesUtil.putString("pm_id", pm_id);
                        preferencesUtil.putString("guahao_amt", fee);
                        preferencesUtil.putString("to_date", to_date);
                                 startActivity(intent);
                    }

                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取预约信息
     */
    private void requestSchedules() {
        request = new HttpRequest(getActivity(), "myregistration_service");
        request.setCallbackListener(this);

        HashMap<String, Object> parames = new HashMap<String, Object>() {
            {
                // The doctor id comes from the docid preference, not from DoctorInformation's
                // intent extra.
                put("doctor_id", SharedPreferencesUtil.getInstance(getContext(), "common").getString("docid", ""));
            }
        };
        request.get(URLs.ACTION_DOCTOR_SCHEDULES, parames);
    }

    @Override
    public void onDataChanged(String tag, Object object) {
        hideProgressDialog();
        JSONObject obj = (JSONObject) object;
        JSONObject data = obj.optJSONObject("data");
         schedules = data.optJSONArray("schedules");
        if (schedules != null && schedules.length() > 0) {
            // Only the first schedule's cost is read; when StringUtils.isEmpty reports it empty,
            // the fee falls back to 23.00 and is shown as ￥23.00.
            fee = schedules.optJSONObject(0).optString("cost");
            if (StringUtils.isEmpty(fee)) {
                fee = "23.00";
            }
            feeText.setText("￥" + fee);
            // A new adapter is built for each reply rather than updating the old one.
            adapter = new ScheduleAdapter(getActivity(), schedules);
            listView.setAdapter(adapter);
        } else {
            // An empty or missing list hides the list and shows the empty layout.
            refreshList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Ends the pull-down indicator whether or not data arrived.
        refreshList.onPullDownRefreshComplete();
    }

    @Override
    public void onError(String tag, String msg) {
        hideProgressDialog();
        ToastUtils.show(msg);
        // A failed request shows the empty layout and stops the refresh indicator, leaving any
        // earlier list in place.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshList.onPullDownRefreshComplete();
    }
}
