/*
 * Shows today's tasks as a single vlayout row that hosts a nested RecyclerView driven by
 * MultiMissionAdapter, and turns a tap on a task into a web jump or an action-recognition screen.
 * Tapping a started, unfinished task records its id and position. When addTaskDatas later receives
 * that task as complete, its row is flagged to animate and the list refresh is delayed. Action
 * tasks arm a required count and task id, and a bus observer submits completion once the reported
 * count reaches it.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.newtodaypage.FinishMissionEntity;
import cn.garrotro.data.entity.newtodaypage.TaskListBean;
import cn.garrotro.data.entity.newtodaypage.TypeEnum;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.base.BaseFragment;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privaro.manager.TaskClientManager;

import java.util.ArrayList;
import java.util.List;

public class TodayMissionAdapter extends DelegateAdapter.Adapter<TodayMissionAdapter.MyViewHolder> {

    /**
     * The constructor replaces this list with the caller's. Refreshes clear and refill it in
     * place, and it is the list handed to the nested adapter on first bind.
     */
    private   List<TaskListBean>   taskList = new ArrayList<>();
    /**
     * Passed to the nested adapter as its loaded state, and used to build the isCollectPage flag.
     */
    boolean                        isLoaded = true;
    private Context                context;
    private LayoutHelper           layoutHelper;
    private boolean                isPreview;
    private BaseFragment           fragment;
    /**
     * Id of the started, unfinished task tapped last; -1 means none is pending.
     */
    private   int completingTaskId = -1;
    /**
     * Nested-list position of the pending task, used to flag its row for the reveal animation.
     */
    private int  clickedPosition;
    /**
     * Null until the first bind, which is how onBindViewHolder knows whether the nested list is
     * set up.
     */
    LinearLayoutManager layoutManager;
    MultiMissionAdapter missionAdapter;
    /**
     * Task id submitted when the action count is reached.
     */
    private int finishTaskId;
    /**
     * Required repetitions for the pending action task; 0 means none, and the observer then
     * submits nothing.
     */
    private int actionCount = 0;

    public TodayMissionAdapter(BaseFragment fragment, LayoutHelper layoutHelper, List<TaskListBean> taskList) {
        this.fragment = fragment;
        this.context = this.fragment.getContext();
        this.layoutHelper = layoutHelper;
        this.taskList = taskList;
        // The count observer is bound to the fragment's lifecycle, so the fragment must be
        // non-null here.
        registerCountObserver();

    }

    /**
     * isPreview is stored at once. If the pending task is in the new list and now completed, its
     * old row in the nested adapter is flagged and redrawn first, and the full reload waits 1800
     * ms so the reveal can play. Otherwise the reload is immediate. completingTaskId is set only
     * from a nested-list tap, so missionAdapter exists when that branch runs.
     */
    public void addTaskDatas(List<TaskListBean> taskList, boolean isLoaded, boolean isPreview) {
        this.isPreview = isPreview;
        if (completingTaskId != -1) {
            for (TaskListBean bean : taskList) {
                if (bean.getTaskId() == completingTaskId) {
                    //  任务完成状态,播放下揭示动画
                    if (bean.isHasCompleted()) {
                        missionAdapter.getData().get(clickedPosition).setNeedAnimate(true);
                        missionAdapter.notifyItemChanged(clickedPosition);
                        loadMission(taskList, isLoaded, 1800);
                        return;
                    }
                }
            }
        }
        loadMission(taskList, isLoaded, 0);
    }

    /**
     * 检查相机权限
     *
     * @return true代表拥有相机权限 false代表未拥有相机权限
     */
    public boolean hasPermission() {

        // Any result other than PERMISSION_GRANTED counts as missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;

    }

    /**
     * The pending id is cleared before the delay, so another addTaskDatas during the wait reloads
     * immediately. The swap and notify run on the calling thread's Looper, because Handler() binds
     * to the current thread.
     */
    public void loadMission(List<TaskListBean> taskList, boolean isLoaded, int delay) {
        completingTaskId = -1;
        this.isLoaded = isLoaded;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null list keeps the current items but still refreshes the views.
                if (taskList != null) {
                    TodayMissionAdapter.this.taskList.clear();
                    TodayMissionAdapter.this.taskList.addAll(taskList);
                }
                notifyDataSetChanged();
            }
        }, delay);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 监听动作次数回调，达到要求次数后提交任务完成
     */
    private void registerCountObserver() {

        // Each message carries the performed count in arg1. With actionCount 10, arg1 9 does
        // nothing and arg1 10 submits. actionCount is reset to 0 first, so later messages are
        // ignored until another action task is tapped.
        LiveEventBus.get().with(MiaoCloudManager.EVENT_GOT_SHENDUN_COUNT_INFO, Message.class).observe(fragment, message -> {

            if (message.arg1 >= actionCount && actionCount > 0) {
                actionCount = 0;
                // 任务完成提交
                AppNetModel.getInstance().finishMission(finishTaskId, new ProgressSuscriber<FinishMissionEntity>() {
                    @Override
                    protected void onErro(int code, String erroMsg) {
                        super.onErro(code, erroMsg);
                    }

                    @Override
                    public void onNext(FinishMissionEntity result) {
                        super.onNext(result);
                    }
                });
            }
        });


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The nested list is created only on the first bind. Later binds push isLoaded and
        // isPreview into the existing nested adapter and refresh it.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            holder.recyclerView.setLayoutManager(layoutManager);

            missionAdapter = new MultiMissionAdapter(fragment, taskList);
            holder.recyclerView.setAdapter(missionAdapter);
        } else {
            missionAdapter.updateStatus(isLoaded, isPreview);
            missionAdapter.notifyDataSetChanged();
        }
        // The click listener is set again on every bind, replacing the previous one.
        missionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListBean bean = missionAdapter.getData().get(position);
                String url;
                String host = AppConfig.getInstance().getMiaoSDKPath();
                // Photo and action tasks need the camera. Without it, a request event is posted on
                // the bus and the tap ends.
                if (bean.getTypeEnum() == TypeEnum.PHOTO || bean.getTypeEnum() == TypeEnum.ACTION) {
                    if (!hasPermission()) {
                        //没有相机权限那么去询问开启
                        LiveEventBus.get().with("getCameraPermission").post(Message.obtain());
                        return;
                    }
                }
                // In preview mode an unstarted task stops with a toast. Outside preview an ACTION
                // task stops with a toast. Every other case continues to the jump.
                if (isPreview) {
                    if (!bean.isHasStart()) {
                        // 预览 任务未开始
                        MToast.showToast("任务还未开启，请等待");
                        return;
                    }
                } else {
                    if (bean.getTypeEnum() == TypeEnum.ACTION) {
                        // 动作类任务不支持预览
                        MToast.showToast("该任务不支持预览");
                        return;
                    }
                }
                /*
                 * 统计点击
                 * */
                if (bean.isHasCompleted()) {
                    // 已完成
                    StatisticsUtil.statisticsOnEvent(context, "to_dmis_click2", "今日-日任务(已完成)-点击去查看");
                } else {
                    // 未开启和未完成
                    if (bean.isHasStart()) {
                        // 未完成
                        StatisticsUtil.statisticsOnEvent(context, "to_dmis_click1", "今日-日任务(未完成)-点击去完成");
                        //预备注册当前点击的id
                        completingTaskId = bean.getTaskId();
                    } else {
                        // 未开启
                        StatisticsUtil.statisticsOnEvent(context, "to_dmis_click3", "今日-日任务(未开启)-点击去查看");
                    }

                }

                // This matches when this tap set the pending id, or when the same task was already
                // pending. Either way, the recorded position belongs to the pending task.
                if (bean.getTaskId() == completingTaskId) {
                    clickedPosition = position;
                }

                // Each branch either builds a URL for todayJump or, for action recognition, starts
                // its own screen and returns.
                switch (bean.getCondition().actionCode) {
                    case "course":  // 课程类
                        url = host + "/task/motionList?taskId=" + bean.getTaskId() + "&";
                        break;
                    case "finish_action_discern":  // 动作识别
                        // Integer.valueOf throws NumberFormatException if the count text is not a
                        // number. These two assignments arm the bus observer before the action
                        // screen opens.
                        actionCount = Integer.valueOf(bean.getCondition().getActionConstraints().getActionCount());
                        finishTaskId = bean.getTaskId();
                        TaskClientManager.getInstance().jumpToAction(context,
                                bean.getVideoUrl(),
                                "0",
                                bean.getCondition().getActionConstraints().getActionName(),
                                0,
                                actionCount);
                        return;
                    // A completed review opens the report page by review id. Otherwise the testing
                    // page gets the review id, the task id and the completion flag.
                    case "finish_review":  // 测评类
                        if (bean.isHasCompleted()) {
                            url = host + "/clockReport/checkoutReport?testId=" + bean.getCondition().getActionConstraints().getReviewId() + "&";
                        } else {
                            url = host + "/clockReport/doTesting?testId=" + bean.getCondition().getActionConstraints().getReviewId() + "&taskId=" + bean.getTaskId() + "&taskComplete=" + bean.isHasCompleted() + "&";
                        }
                        break;
                    default:
                        // isCollectPage is true unless the task has started, the list is not
                        // loaded and preview is on. For example, started with isLoaded false and
                        // isPreview true gives false, while an unstarted task always gives true.
                        boolean b = isLoaded ? true : !isPreview;
                        b = bean.isHasStart() ? b : true;
                        url = host + "/task/taskdetail?taskId=" + bean.getTaskId() + "&taskComplete=" + bean.isHasCompleted() + "&fromApp=true&isCollectPage=" + b + "&";
                        break;
                }
                // Every branch reaching here has built url from the SDK host path.
                MiaoCloudManager.getInstance().todayJump(context, url);
            }
        });


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the frame whose rv child becomes the nested task list.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_framelayout_todaypage, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Always one row; the tasks live inside its nested list.
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The nested list's id comes from the mlib module's R class.
            recyclerView = itemView.findViewById(cn.garrotro.miao.mlib.R.id.rv);

        }
    }

}
