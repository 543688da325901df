/*
 * Shows one health task passed in through the starting intent and sets its icon and action button
 * from the current user's saved task store. onCreate runs three steps in a fixed order: find the
 * views, fill the title and content from the TaskData extra, then load the store with
 * ApiSigner.loadTasks and apply per-id rules. The loaded store is kept in a field so that the
 * click handler can write to it and save it. Pressing the button only has an effect for task 5003:
 * it records start entries and then locks the button.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.TaskBean;
import net.torvero.util.task.TaskData;

public class TaskPlan extends Activity implements View.OnClickListener,
        HeaderView.OnHeaderViewListener {

    /**
     * Supplies the login uid, which is used as the key for both loading and saving the task store.
     */
    private AppContext appContext;
    /**
     * Filled in updateTaskState and reused by onClick, so a click depends on onCreate having
     * loaded it first.
     */
    private TaskBean taskStore;
    private TaskData taskItem;
    private HeaderView headerView;
    private TaskPlan activity = this;
    private Button planButton;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only finds views once this layout is
        // set.
        setContentView(R.layout.task_plan);
        appContext = (AppContext) getApplication();

        // 定义界面变量
        initViews();

        // 绑定任务信息
        bindTaskData();

        // 更新状态
        updateTaskState();
    }

    // 初始化界面变量
    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("健康计划");
        headerView.setHeaderViewListener(TaskPlan.this);
        planButton = (Button) findViewById(R.id.btn_getPlan);
        planButton.setOnClickListener(this);
        // Starts clickable; updateTaskState may then lock it for several task ids.
        planButton.setClickable(true);

        titleView = (TextView) findViewById(R.id.task_plan_title);
        contentView = (TextView) findViewById(R.id.task_plan_content);
        iconView = (ImageView) findViewById(R.id.task_plan_icon);
    }

    // 绑定任务信息
    private void bindTaskData() {
        // Precondition: the intent must carry a TaskData under the key "TaskData"; its title and
        // content fill the two text views.
        taskItem = (TaskData) activity.getIntent().getSerializableExtra(
                "TaskData");
        titleView.setText(taskItem.getTitle());
        contentView.setText(taskItem.getContent());
    }

    // 更新界面上和任务相关的状态
    private void updateTaskState() {
        // The uid is turned into a string by concatenation, giving one stored task set per user.
        taskStore = ApiSigner.loadTasks(activity, "" + appContext.getLoginUid());

        String state = taskStore.states.get(taskItem.getTaskId());

        // These id checks run one after another, so a later block can override an earlier one; for
        // example 5001 is first set to the running state, then switched to the completed text
        // below.
        if (taskItem.getTaskId().equals("5002")) {
            iconView.setBackgroundResource(R.drawable.zu_jkmyt);
            planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
            planButton.setText("进行中");
            planButton.setClickable(false);
        }
        if (taskItem.getTaskId().equals("5003")) {
            iconView.setBackgroundResource(R.drawable.zu_xiaodunan);
        }
        if (taskItem.getTaskId().equals("5001")) {
            iconView.setBackgroundResource(R.drawable.zu_xingzoujihua);
            planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
            planButton.setText("进行中");
            planButton.setClickable(false);
        }

        // 根据完成记录控制按钮状态
        String lastDate = taskStore.finished.get("2008");
        if (taskItem.getTaskId().equals("5001")) {
            if (lastDate != null) {
                if (lastDate.equals("1")) {
                    planButton.setText("已完成");
                    planButton.setClickable(false);
                    planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
                }
            }

        }

        // onClick sets this entry to "1", so reopening task 5003 after its button was pressed
        // shows it as running and not clickable.
        String lt = taskStore.states.get(ApiSigner.TASK_KEY);
        if (lt != null) {
            if (lt.equals("1")) {
                if (taskItem.getTaskId().equals("5003")) {
                    planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
                    planButton.setText("进行中");
                    planButton.setClickable(false);
                }
            }
        }
        // Tasks 5004 and 5005 share one icon and the same locked running state.
        if (taskItem.getTaskId().equals("5004") || taskItem.getTaskId().equals("5005")) {
            iconView.setBackgroundResource(R.drawable.zu_xueya);
            planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
            planButton.setText("进行中");
            planButton.setClickable(false);
        }
        if (taskItem.getTaskId().equals("5006")) {
            iconView.setBackgroundResource(R.drawable.zu_xinnian);
            planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
            planButton.setText("进行中");
            planButton.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnClick() {
        this.finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_getPlan:
            // Other ids ignore the click even when their button is still clickable.
            if (taskItem.getTaskId().equals("5003")) {

                // Three entries are written: the flag "1", the follow-up id "3001", and the start
                // time in milliseconds stored as a string.
                taskStore.states.put(ApiSigner.TASK_KEY, "1");
                taskStore.states.put(ApiSigner.TASK_KEY + "NEXT_TASK", "3001");

                taskStore.states.put(ApiSigner.TASK_KEY + "Time", ""
                        + System.currentTimeMillis());

                // Saved before the button changes, so the next updateTaskState sees the flag and
                // shows the same locked state.
                ApiSigner.saveTasks(activity, "" + appContext.getLoginUid(), taskStore);

                planButton.setBackgroundResource(R.drawable.task_all_btn_bg_g);
                planButton.setText("进行中");
                planButton.setClickable(false);
            }
            break;
        default:
            break;
        }
    }

}
