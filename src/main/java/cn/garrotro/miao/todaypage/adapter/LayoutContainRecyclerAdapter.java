/*
 * Renders one section of the today page as a single vlayout item whose body is a nested
 * RecyclerView, and the constructor's viewType picks which of four lists feeds it: week days, week
 * missions, recommended plans or month missions. Callers push data through the add* methods, which
 * only store lists, and for missions schedule a possibly delayed refresh. onBindViewHolder then
 * picks a bind* method that lazily creates the nested adapter, attaches it to the holder and wires
 * its click handler. Mission clicks record the tapped task, and the next addWeekMission or
 * addMonthMission call checks incoming data against that record to decide whether to animate the
 * row and delay the reload. Day taps go to MyItemClickListener, and updateWeekView later moves the
 * check mark to the day last tapped.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity;
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity;
import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.todaypage.ui.NewTodayPageActivity;
import cn.garrotro.miao.util.DensityUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance reports exactly one item, so one adapter object is one card; the nested list
 * inside the card shows the actual rows.
 */
public class LayoutContainRecyclerAdapter extends DelegateAdapter.Adapter<LayoutContainRecyclerAdapter.MyViewHolder> {
    /**
     * Only the list matching viewType is ever bound; a constructor replaces one of these defaults
     * with the caller's list, which the add* methods later clear and refill in place.
     */
    private List<TodayMissionEntity.PeriodListBean> weekDayList = new ArrayList<>();
    private List<RecommendPlanEntity.PlanBean> recommendPlanList = new ArrayList<>();
    private List<WeekAndMonthMissionEntity.WeekTasksBean> weekMissionList = new ArrayList<>();
    private List<WeekAndMonthMissionEntity.WeekTasksBean> monthMissionList = new ArrayList<>();

    /**
     * Set once by the constructor and compared against the NewTodayPageActivity flags on every
     * bind; an unmatched value binds only the title and action row.
     */
    private int viewType;
    private LayoutHelper layoutHelper;
    private Context context;
    private String title;
    /**
     * Unboxed in onBindViewHolder, so it must not be null.
     */
    private Boolean showAction;
    private String actionText;
    private MyItemClickListener itemClickListener;


    RecommendPlanAdapter recommendPlanAdapter;
    /**
     * clickedTaskId of -1 means no click is pending. The three clicked* fields are written by both
     * the week and the month item listeners, read by addWeekMission/addMonthMission and cleared by
     * loadWeekMission/loadMonthMission.
     */
    private int clickedPosition;
    private int clickedTimesCompleted;
    private int clickedTaskId = -1;

    WeekMissionAdapter weekMissionAdapter;

    WeekMissionAdapter monthMissionAdapter;
    /**
     * 选中的日期的position
     */
    private int selectedDayPosition;
    LinearLayoutManager weekDayLayoutManager;
    /**
     * 今天的postion
     */
    private int todayPosition = 0;
    WeekDayAdapter weekDayAdapter;
    /**
     * Holds the flag from the most recent add/load call of any kind; the weekday bind hides the
     * nested list when it is false, and the mission binds pass it on through updateStatus.
     */
    private boolean recyclerVisible;

    /**
     * 添加周dayMission数据
     */
    public void addWeekDayDatas(List<TodayMissionEntity.PeriodListBean> datas, boolean visible) {
        // Null input keeps the previous days and todayPosition, but the visible flag below is
        // still stored. Nothing is notified here, so the caller must trigger a rebind.
        if (datas != null) {
            weekDayList.clear();
            weekDayList.addAll(datas);
            // todayPosition becomes the index of the first entry labelled "今日"; e.g. seven days
            // with that label at index 3 give 3, and bindWeekDayView scrolls there. With no match
            // the old value stays.
            for (int i = 0; i < weekDayList.size(); i++) {
                if ("今日".equals(weekDayList.get(i).getDayOfWeek())) {
                    todayPosition = i;
                    break;
                }
            }
        }
        this.recyclerVisible = visible;
    }

    /**
     * 更新周任务
     */
    public void addWeekMission(List<WeekAndMonthMissionEntity.WeekTasksBean> datas, boolean visible) {
        if (datas != null ) {
            // A pending click is matched by task id, and it counts only if the task's completion
            // count grew. E.g. task 42 tapped at 2 completions, new data shows 3: the old row at
            // clickedPosition is flagged and redrawn now, and the new list is applied 1800 ms
            // later so the animation plays first. Otherwise the list loads with no delay.
            if (clickedTaskId != -1 ){
                for (WeekAndMonthMissionEntity.WeekTasksBean taskBean:datas) {
                    if (clickedTaskId == taskBean.getTaskId() && taskBean.getTimesCompleted() > clickedTimesCompleted){
                        weekMissionAdapter.getData().get(clickedPosition).setNeedAnimate(true);
                        weekMissionAdapter.notifyItemChanged(clickedPosition);
                        loadWeekMission(datas, visible, 1800);
                        return;
                    }
                }
            }
            // Null input returns without touching the list, the visible flag or the pending click.
            loadWeekMission(datas, visible,0);
        }
    }

    /**
     * Clears the pending click and stores the visible flag at once, but refills weekMissionList
     * and rebinds only when the posted task runs, after delayMillis; the rebind reaches
     * bindWeekMissionView through onBindViewHolder.
     */
    public void loadWeekMission(List<WeekAndMonthMissionEntity.WeekTasksBean> datas, boolean visible,int delayMillis) {
        clickedTaskId = -1;
        this.recyclerVisible = visible;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (datas != null) {
                    weekMissionList.clear();
                    weekMissionList.addAll(datas);
                }
                notifyDataSetChanged();
            }
        }, delayMillis);
    }

    /**
     * 更新月
     */
    public void addMonthMission(List<WeekAndMonthMissionEntity.WeekTasksBean> datas, boolean visible) {
        if (datas != null ) {
            if (clickedTaskId != -1){
                for (WeekAndMonthMissionEntity.WeekTasksBean taskBean : datas) {
                    if (clickedTaskId == taskBean.getTaskId() && taskBean.getTimesCompleted() > clickedTimesCompleted) {
                        monthMissionAdapter.getData().get(clickedPosition).setNeedAnimate(true);
                        monthMissionAdapter.notifyItemChanged(clickedPosition);
                        loadMonthMission(datas, visible, 1800);
                        return;
                    }
                }
            }
            loadMonthMission(datas, visible,0);
        }
    }

    /**
     * Mirrors loadWeekMission for the month list: the flag and click reset happen now, and the
     * list refill and notify happen after delayMillis.
     */
    public void loadMonthMission(List<WeekAndMonthMissionEntity.WeekTasksBean> datas, boolean visible,int delayMillis) {
        this.recyclerVisible = visible;
        clickedTaskId = -1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (datas != null) {
                    monthMissionList.clear();
                    monthMissionList.addAll(datas);
                }
                notifyDataSetChanged();
            }
        }, delayMillis);
    }

    /**
     * 添加推荐计划数据
     */
    public void addRecommendPlan(List<RecommendPlanEntity.PlanBean> datas){
        // Stores only; no notify is issued, and null input leaves the previous plans in place.
        if (datas != null ) {
            recommendPlanList.clear();
            recommendPlanList.addAll(datas);
        }
    }


    /**
     * The four constructors differ only in which list they take and store, told apart by parameter
     * order or by the ArrayList type; the list must not be null, since the bind methods call
     * size() on it.
     */
    public LayoutContainRecyclerAdapter(Context context, LayoutHelper layoutHelper,
                                        String title, Boolean showAction,
                                        String actionText, int viewType, List<TodayMissionEntity.PeriodListBean> weekDayList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
        this.showAction = showAction;
        this.actionText = actionText;
        this.viewType = viewType;
        this.weekDayList = weekDayList;
    }

    /**
     * Despite the parameter name, the list is kept as the recommended-plan list.
     */
    public LayoutContainRecyclerAdapter(Context context, LayoutHelper layoutHelper,
                                        String title, Boolean showAction,
                                        String actionText, int viewType, ArrayList<RecommendPlanEntity.PlanBean> weekDayList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
        this.showAction = showAction;
        this.actionText = actionText;
        this.viewType = viewType;
        this.recommendPlanList = weekDayList;
    }

    public LayoutContainRecyclerAdapter(Context context, LayoutHelper layoutHelper,
                                        List<WeekAndMonthMissionEntity.WeekTasksBean> weekMissionList,
                                        String title, Boolean showAction,
                                        String actionText, int viewType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
        this.showAction = showAction;
        this.actionText = actionText;
        this.viewType = viewType;
        this.weekMissionList = weekMissionList;
    }

    /**
     * The leading list is kept as the month-mission list.
     */
    public LayoutContainRecyclerAdapter(List<WeekAndMonthMissionEntity.WeekTasksBean> weekDayList, Context context, LayoutHelper layoutHelper, String title, Boolean showAction, String actionText, int viewType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
        this.showAction = showAction;
        this.actionText = actionText;
        this.viewType = viewType;
        this.monthMissionList = weekDayList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The action row is only ever made visible here, never hidden again.
        if (showAction) {
            holder.llAction.setVisibility(View.VISIBLE);
            holder.tvAction.setText(actionText);
        }

        // Set first because bindWeekMissionView may overwrite it with its empty-state title.
        holder.titleView.setText(title);
        if (viewType == NewTodayPageActivity.FLAG_TODAY_MISSION) {
            bindWeekDayView(holder);
        }else if (viewType == NewTodayPageActivity.FLAG_WEEK_MISSION) {
            bindWeekMissionView(holder);
        }else if (viewType == NewTodayPageActivity.FLAG_RECOMMEND_PLAN) {
            bindRecommendPlanView(holder);
        } else if (viewType == NewTodayPageActivity.FLAG_MONTH_MISSION) {
            bindMonthMissionView(holder);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every section inflates the same layout; the viewType parameter is ignored and the bind
        // methods toggle which parts are shown.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newtodaypage_weekview, parent, false));
    }


    /**
     * Caches the card's views; titleView is looked up with an id from a different R class than the
     * others.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public LinearLayout llAction;
        public TextView tvAction;
        public RecyclerView recyclerView;
        public LinearLayout llNoClockIn;
        public ImageView imgGJTWeekDay;
        public ImageView imgGJTRecommendPlan;
        public LinearLayout llTitle;
        public LinearLayout llBody;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_week);
            llAction = itemView.findViewById(R.id.ll_action);
            tvAction = itemView.findViewById(R.id.tv_action);
            titleView = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title);
            llNoClockIn = itemView.findViewById(R.id.ll_noClockInMission);
            imgGJTWeekDay = itemView.findViewById(R.id.gujiatu_weekday);
            imgGJTRecommendPlan = itemView.findViewById(R.id.gujiatu_recommend_plan);
            llTitle = itemView.findViewById(R.id.ll_title);
            llBody = itemView.findViewById(R.id.ll_body);

            // The listener field is read at click time, so a listener set after the holder exists
            // still receives clicks; every click is also reported to the Sensors tracker.
            llAction.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClickAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    private void bindMonthMissionView(MyViewHolder holder) {

        // An empty month list hides the body and empties the nested adapter's data, so stale rows
        // do not reappear if the card is shown again.
        if (monthMissionList.size() == 0){
            holder.llBody.setVisibility(View.GONE);
            if (monthMissionAdapter != null){
                monthMissionAdapter.getData().clear();
                monthMissionAdapter.notifyDataSetChanged();
            }
        }else {
            holder.llBody.setVisibility(View.VISIBLE);
            // The nested adapter is created on the first non-empty bind and attached, with a layout
            // manager, to any holder that does not have it yet. Later binds push the visibility
            // flag and refresh.
            if (monthMissionAdapter == null) {
                monthMissionAdapter = new WeekMissionAdapter(monthMissionList, recyclerVisible);
            } else {
                monthMissionAdapter.updateStatus(recyclerVisible);
                monthMissionAdapter.notifyDataSetChanged();
            }
            // The layout manager and adapter are attached only when this holder lacks the month
            // adapter, so a holder is not reset on every bind.
            if (holder.recyclerView.getAdapter() != monthMissionAdapter) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(monthMissionAdapter);
            }

            // Replaced on every bind. Type 1 opens the card page with the task's clockItem. Type 2
            // opens the check-out report when the task is complete, else the testing page with
            // taskComplete=false and the taskId. Any other type opens nothing but is still
            // recorded.
            monthMissionAdapter.setOnItemClickListener((adapter, view, position) -> {
                WeekAndMonthMissionEntity.WeekTasksBean bean = (WeekAndMonthMissionEntity.WeekTasksBean) monthMissionAdapter.getData().get(position);
                if (bean.getTaskType() == 1) {
                    String url = AppConfig.getInstance().getMiaoSDKPath() + "/makeCard/card?" + "clockItem=" + bean.getTaskIdentification() + "&";
                    MiaoCloudManager.getInstance().todayJump(context,url);
                } else if (bean.getTaskType() == 2) {
                    // Any status other than 0 counts as complete.
                    boolean complete = bean.getStatus() == 0 ? false : true;
                    String url = complete ? AppConfig.getInstance().getMiaoSDKPath() + "/clockReport/checkoutReport?testId=" + bean.getTaskIdentification() + "&" : AppConfig.getInstance().getMiaoSDKPath() + "/clockReport/doTesting?testId=" + bean.getTaskIdentification() + "&isTodayTask=false&taskComplete=" + complete + "&taskId=" + bean.getTaskId() + "&";
                    MiaoCloudManager.getInstance().todayJump(context,url);
                }
                // Recording the tapped row lets the next addMonthMission call spot a higher
                // completion count for this task and animate this position.
                clickedPosition = position;
                clickedTimesCompleted = bean.getTimesCompleted();
                clickedTaskId = bean.getTaskId();
            });
        }
    }

    private void bindWeekMissionView(MyViewHolder holder) {
        // An empty week replaces the title with a fixed text and shows a placeholder whose click
        // opens the card page with no clockItem and logs an event; the nested adapter is emptied
        // as well.
        if (weekMissionList.size() == 0) {
            holder.titleView.setText("每日健康打卡");
            holder.llNoClockIn.setVisibility(View.VISIBLE);
            holder.llNoClockIn.setOnClickListener(v -> {
                String url = AppConfig.getInstance().getMiaoSDKPath() + "/makeCard/card?";
                MiaoCloudManager.getInstance().todayJump(context,url);

                StatisticsUtil.statisticsOnEvent(context, "to_wmis_click2", "今日-周任务-点击去完成");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            if (weekMissionAdapter != null){
                weekMissionAdapter.getData().clear();
                weekMissionAdapter.notifyDataSetChanged();
            }
        } else {
            // Restores the configured title, because this holder may have shown the empty-state
            // text before.
            holder.titleView.setText(title);
            holder.llNoClockIn.setVisibility(View.GONE);
            if (weekMissionAdapter == null) {
                weekMissionAdapter = new WeekMissionAdapter(weekMissionList, recyclerVisible);
            } else {
                weekMissionAdapter.updateStatus(recyclerVisible);
                weekMissionAdapter.notifyDataSetChanged();
            }
            if (holder.recyclerView.getAdapter() != weekMissionAdapter) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(weekMissionAdapter);
            }
            // Same routing and click recording as the month listener, plus an analytics event
            // logged before the jump.
            weekMissionAdapter.setOnItemClickListener((adapter, view, position) -> {
                        StatisticsUtil.statisticsOnEvent(this.context, "to_wmis_click1", "今日-周任务-点击去完成");

                        WeekAndMonthMissionEntity.WeekTasksBean bean = (WeekAndMonthMissionEntity.WeekTasksBean) weekMissionAdapter.getData().get(position);
                        if (bean.getTaskType() == 1) {
                            String url = AppConfig.getInstance().getMiaoSDKPath() + "/makeCard/card?" + "clockItem=" + bean.getTaskIdentification() + "&";
                            MiaoCloudManager.getInstance().todayJump(context,url);
                        } else if (bean.getTaskType() == 2) {
                            boolean complete = bean.getStatus() == 0 ? false : true;
                            String url = complete ? AppConfig.getInstance().getMiaoSDKPath() + "/clockReport/checkoutReport?testId=" + bean.getTaskIdentification() + "&" : AppConfig.getInstance().getMiaoSDKPath() + "/clockReport/doTesting?testId=" + bean.getTaskIdentification() + "&isTodayTask=false&taskComplete=" + complete + "&taskId=" + bean.getTaskId() + "&";
                            MiaoCloudManager.getInstance().todayJump(context,url);
                        }
                        clickedPosition = position;
                        clickedTimesCompleted = bean.getTimesCompleted();
                        clickedTaskId = bean.getTaskId();
                    }
            );
        }
    }

    private void bindRecommendPlanView(MyViewHolder holder) {
        // An empty plan list shows the placeholder image and hides the title row; the nested list
        // is left as it was.
        if (recommendPlanList.size() == 0) {
            holder.imgGJTRecommendPlan.setVisibility(View.VISIBLE);
            holder.llTitle.setVisibility(View.GONE);
        }else{
            holder.imgGJTRecommendPlan.setVisibility(View.GONE);
            holder.llTitle.setVisibility(View.VISIBLE);
            if (recommendPlanAdapter == null){
                recommendPlanAdapter = new RecommendPlanAdapter(recommendPlanList);
            }else{
                recommendPlanAdapter.notifyDataSetChanged();
            }
            if (holder.recyclerView.getAdapter() != recommendPlanAdapter){
                // The cast assumes the RecyclerView sits in a LinearLayout. Margins of 15 dp top,
                // 16 dp right and 30 dp bottom are applied once per holder, when the adapter is
                // attached to it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        holder.recyclerView.getLayoutParams();
                layoutParams.setMargins(0, DensityUtil.dip2px(15), DensityUtil.dip2px(16), DensityUtil.dip2px(30));
                holder.recyclerView.setLayoutParams(layoutParams);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(recommendPlanAdapter);
            }

            // Each tap logs an event, then makes two jump calls: jumpToPlanInfo, then todayJump
            // with a URL picked by isBeFree. E.g. free plan 7 gives
            // "/plan/joinplan?planId=7&fromApp=true&" after the SDK path, and a non-free one gives
            // the vipPlanDetail1 path.
            recommendPlanAdapter.setOnItemClickListener((adapter, view, position) -> {

                StatisticsUtil.statisticsOnEvent(context,"to_recpla_click","今日-推荐计划-点击任意计划");

                RecommendPlanEntity.PlanBean planBean = (RecommendPlanEntity.PlanBean) recommendPlanAdapter.getData().get(position);
                if (planBean != null) {
                    MiaoCloudManager.getInstance().jumpToPlanInfo(context,"" + planBean.getPlanId(), planBean.isBeFree(), planBean.isHasOwn());

                    String url = planBean.isBeFree()
                            ? AppConfig.getInstance().getMiaoSDKPath() + "/plan/joinplan?planId=" + planBean.getPlanId() + "&fromApp=true&"
                            : AppConfig.getInstance().getMiaoSDKPath() + "/plan/vipPlanDetail1?planId=" + planBean.getPlanId() + "&fromApp=true&";
                    MiaoCloudManager.getInstance().todayJump(context,url);
                }
            });
        }
    }

    private void bindWeekDayView(MyViewHolder holder) {
        // The placeholder only toggles its own visibility; the adapter below is created and
        // attached even when there are no days.
        if (weekDayList.size() == 0){
            holder.imgGJTWeekDay.setVisibility(View.VISIBLE);
        }else {
            holder.imgGJTWeekDay.setVisibility(View.GONE);
        }
        // Built over weekDayList, which addWeekDayDatas clears and refills in place.
        if (weekDayAdapter == null){
            weekDayAdapter = new WeekDayAdapter(weekDayList,context);
        }else{
            weekDayAdapter.notifyDataSetChanged();
        }
        if (holder.recyclerView.getAdapter() != weekDayAdapter){
             weekDayLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            holder.recyclerView.setLayoutManager(weekDayLayoutManager);
            holder.recyclerView.setAdapter(weekDayAdapter);
        }
        /**
         *滚动到今天的位置
         */
        holder.recyclerView.scrollToPosition(todayPosition);

        // Every tap records the position, but the listener is called only for a day that is not
        // already checked. It passes the index plus one, so index 2 gives 3, and whether that day
        // is labelled "今日". The check mark itself moves only when updateWeekView is called.
        weekDayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TodayMissionEntity.PeriodListBean periodListBean = (TodayMissionEntity.PeriodListBean) weekDayAdapter.getData().get(position);
            selectedDayPosition = position;
            if (!periodListBean.isCheck()) {
                if (itemClickListener != null) {
                    itemClickListener.getSomeDayPlan(position + 1, periodListBean.getDayOfWeek().equals("今日"));
                }
            }

        });

        // Applied on every bind, so the flag from the latest add/load call decides whether the day
        // strip is shown.
        if (!this.recyclerVisible) {
            holder.recyclerView.setVisibility(View.GONE);
        }else {
            holder.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks the host supplies for day selection and for the action row in the card header.
     */
    public interface MyItemClickListener {
        void getSomeDayPlan(int dayOfWeek,boolean isToday);
        void onClickAction();
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Does nothing before the first weekday bind creates the adapter. It unchecks every day, then
     * checks the one at selectedDayPosition, which starts at 0, so the first day is checked if no
     * day has been tapped yet.
     */
    public void updateWeekView() {
        if (weekDayAdapter == null) return;
        List<TodayMissionEntity.PeriodListBean> list = weekDayAdapter.getData();
        TodayMissionEntity.PeriodListBean b = list.get(selectedDayPosition);
        for (TodayMissionEntity.PeriodListBean bean : list) {
            bean.setCheck(false);
        }
        b.setCheck(true);
        weekDayAdapter.notifyDataSetChanged();
    }


}
