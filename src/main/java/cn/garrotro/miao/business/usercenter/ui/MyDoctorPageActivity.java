/*
 * Lists the user's online consultations in a pull-to-refresh list, and tapping a row opens that
 * consultation's detail route. An online-consult entry button is shown only when no consultation
 * is still open. onResume, a pull-down and a matching broadcast all call loadConsultations, which
 * replaces the consultations field, refreshes or creates the adapter and then re-evaluates the
 * button. The inner adapter reads the consultations field directly rather than the list passed to
 * it, so that field is the single source for the loader, the rows and the button. The broadcast
 * receiver is registered in initData and unregistered in onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 我的问诊
 */
@Route(path = "/app/MyDoctorPageActivity")
public class MyDoctorPageActivity extends MiaoActivity {



    private PullToRefreshListView pullListView;
    private ListView listView;
    private DoctorChatHistoryAdapter adapter;
    private UserManager userManager;
    /**
     * Nothing in this class changes pageNo, so every load asks for page 1.
     */
    private int pageNo = 1;
    private LinearLayout noDataLayout;
    private View onlineConsultButton;  //在线咨询按钮
    /**
     * Shared by loadConsultations, which replaces it; the adapter, which draws from it; and
     * updateJumpButton, which scans it.
     */
    private List<ConsultationHistory.DataArrEntity> consultations;
    private BroadcastReceiver receiver;



    @Override
    public void initData() {
        setHeaderTitleName("我的问诊");
        userManager = UserManager.getInstance(this);

        // Unless a load has already finished, consultations is still null here. In that case the
        // empty-state layout is shown and listView gets a null adapter until the first successful
        // load creates one.
        if (null != consultations && consultations.size() > 0) {
            adapter = new DoctorChatHistoryAdapter(this, consultations);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garrotro.miao.QUESTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int action = intent.getIntExtra("action", 0);
                // Only a broadcast whose "action" extra equals this code triggers a reload. A
                // missing extra reads as 0 and is ignored.
                if (action == 0x00020001) {
                    loadConsultations(pageNo, "consultationhistoryhelper_refresh");
                }
            }
        };
        // Registered here and paired with the unregister call in onDestroy.
        this.registerReceiver(receiver, filter);
        // With no consultations loaded yet, this leaves the online-consult button visible.
        updateJumpButton();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(-1);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        pullListView = (PullToRefreshListView) findViewById(R.id.zixun_info);
        // Pull-up loading is switched off, so onPullUpToRefresh is left empty.
        pullListView.setPullLoadEnabled(false);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadConsultations(pageNo, "consultationhistoryhelper_refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        listView = pullListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setSelector(R.color.mycenter_full_transparent);
        onlineConsultButton = findViewById(R.id.zixun_jump);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having set receiver. Unregistering stops reload broadcasts from
        // reaching a destroyed activity.
        this.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        statistisTag = getString(R.string.mycenter_my_consult) + "页面";
        super.onResume();
        // When logged out nothing is requested, and the list keeps what it last showed.
        if (userManager.isLogin()) {
            showProgressBarDialog();
            loadConsultations(pageNo, "consultationhistoryhelper_refresh");
        }
    }

    /**
     * The View argument is ignored. The method only opens the hotline consultation route.
     */
    public void toOnlineConsultation(View v){  //去咨询
        ModuleJumpUtil_New.toJump(MyDoctorPageActivity.this,"mjk://hotlineConsult");
    }


    /**
     * Hides the button when any consultation has a status other than 4 or 5 (ended). For example,
     * statuses [4, 2] stop at 2 and hide the button, [4, 5] show it, and an empty or null list
     * shows it.
     */
    private void updateJumpButton() {
        int problem_status_value = 0;
        if (consultations == null || consultations.isEmpty()) {
            //无咨询记录时显示在线咨询入口
            onlineConsultButton.setVisibility(View.VISIBLE);
        } else {
            for (int index = 0; index < consultations.size(); index++) {
                // The starting value of 1 is overwritten at once by the entry's status.
                int problem_status = 1;
                problem_status = consultations.get(index).getProblem_status();
                if (4 != problem_status && 5 != problem_status) {
                    problem_status_value = 1;
                    break;
                }
            }
            if (problem_status_value != 0) {
                //有未结束的咨询时隐藏在线咨询入口
                onlineConsultButton.setVisibility(View.GONE);
            } else {
                //展示在线咨询入口
                onlineConsultButton.setVisibility(View.VISIBLE);
            }
        }
    }
    //查询咨询记录
    private void loadConsultations(int pageNo, final String refreshTag) {
        // Requests a single page of up to 100 consultations. A logged-out user gets no request and
        // no callback.
        if (userManager.isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page_no", pageNo+"");
            params.put("page_size", "100");
            UsercenterModel.getIns().myInquisition(params, new ProgressSuscriber<ConsultationHistory>() {
                @Override
                public void onNext(ConsultationHistory consultationHistory) {
                    super.onNext(consultationHistory);
                    hideProgressBar();
                    pullListView.onPullDownRefreshComplete();
                    // Empties the old list object before the field is pointed at the new one. Both
                    // names refer to the same field.
                    if (MyDoctorPageActivity.this.consultations != null && consultations.size() > 0)
                        MyDoctorPageActivity.this.consultations.clear();
                    consultations = consultationHistory.getDataArr();
                    if (null != consultations && consultations.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        if (adapter != null) {
                            // notifyDataSetChanged is enough here because the adapter reads the
                            // consultations field, which now holds the new list.
                            adapter.notifyDataSetChanged();
                        } else {
                            // The adapter is first created here when initData found no data.
                            adapter = new DoctorChatHistoryAdapter(context, consultations);
                            listView.setAdapter(adapter);
                        }
                        pullListView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        // Hides the list as well as showing the empty state, so stale rows are not
                        // left visible.
                        pullListView.setVisibility(View.GONE);
                    }
                    updateJumpButton();
                }

                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    hideProgressBar();
                    pullListView.onPullDownRefreshComplete();
                    MToast.showToast(msg);
                    // After an error the button is re-evaluated against the list that was already
                    // loaded.
                    updateJumpButton();
                }
            });
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_mydoctor_zixun_layout;
    }

    /**
     * Caches a row's view lookups. It is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView departmentName, clinicName, titleText, statusText, timeText;

    }


    /**
     * 我的咨询
     */
    private class DoctorChatHistoryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        /**
         * Only the inflater is kept; the list argument is not stored, and every method reads the
         * activity's consultations field instead.
         */
        public DoctorChatHistoryAdapter(Context context, List<ConsultationHistory.DataArrEntity> list) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows the field, so it changes on each reload without creating a new
            // adapter.
            return consultations.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself and getItemId is 0 for every row; nothing in
            // this class calls either.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view to reuse.
                convertView = inflater.inflate(
                        R.layout.mycenter_chunyudoctor_history_item, null);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.chunyu_doctor_img);
                holder.departmentName = (TextView) convertView.findViewById(R.id.chunyu_department_name);
                holder.clinicName = (TextView) convertView.findViewById(R.id.chunyu_department_name2);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_chunyu_title);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_str);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_problem_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ConsultationHistory.DataArrEntity consultation = consultations.get(position);
            holder.titleText.setText(consultation.getTitle());
            // The same default doctor image is used as the placeholder while loading and as the
            // fallback if the load fails.
            ImageLoader.with(context).asCircle(4095).error(R.drawable.mycenter_doctor_default_img).placeHolder(R.drawable.mycenter_doctor_default_img)
                    .url(consultation.getDoctor_image()).into(holder.avatar);
            // An empty doctor name shows fixed fallback text, as does an empty clinic name below.
            if (TextUtils.isEmpty(consultation.getDoctor_name())) {
                holder.departmentName.setText("暂无医生信息");
            } else {
                holder.departmentName.setText(consultation.getDoctor_name());
            }

            if (TextUtils.isEmpty(consultation.getClinic_name())) {
                holder.clinicName.setText("暂无科室");
            } else {
                holder.clinicName.setText(consultation.getClinic_name());
            }

            // If the timestamp cannot be formatted, the current time is shown instead of a blank
            // field.
            String timeStampToTime = CommonTimeUtil.getFormatTimeFromTimestamp(consultation.getTime(), "yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(timeStampToTime)) {
                timeStampToTime = CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            }
            holder.timeText.setText(timeStampToTime);

            final String problemId = consultation.getProblem_id();
            final int problemStatus = consultation.getProblem_status();

            //问诊状态：2 有新回复（显示小红点），4、5 已结束，其余为正在咨询
            convertView.findViewById(R.id.chunyu_tv_mark).setVisibility(View.GONE);
            // Recycled rows keep their previous colour and red mark, so both are reset on every
            // bind. For example, a row last bound to status 4 (grey "ended") and reused for status
            // 1 gets the primary colour, no mark and the "in consultation" text.
            holder.statusText.setTextColor(getResources().getColor(R.color.resPrimaryColor));
            if (4 == problemStatus || 5 == problemStatus) {
                holder.statusText.setText("已结束");
                holder.statusText.setTextColor(getResources().getColor(R.color.resColorFontShallow));
            } else if (2 == problemStatus) {
                holder.statusText.setText("新回复");
                convertView.findViewById(R.id.chunyu_tv_mark).setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setText("正在咨询");
            }
            // A fresh listener is set on each bind and captures this row's final problem id and
            // status, so a recycled row opens its current consultation.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("problem_id", problemId);
                    intent.putExtra("problem_status", problemStatus);
                    ModuleJumpUtil_New.toJump(MyDoctorPageActivity.this,"mjk://consultDetail",intent,false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }


    }

}
