/*
 * Shows one task from a serialized TaskData extra and lets the user complete it with a single
 * button, keeping progress per user. onCreate finds the views, then bindData fills them and loads
 * the user's TaskBean through ApiSigner, then initData applies the stored status; this order
 * matters because each step reads fields the step before it set. A click matches the task id
 * against fixed ids, marks the task done in progress.statuses, may write follow-up entries to
 * progress.tokens, records an event, and then saves the whole TaskBean. Status "1" means done and
 * "2" means not started; updateButton and updateStatus turn these into the button state and the
 * reward or step panel.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.TaskBean;
import net.torvero.util.task.TaskData;
import stepsensor.StepCounter;
import stepsensor.StepCounterCallback;

public class TaskDetailNew extends Activity implements View.OnClickListener,
		HeaderView.OnHeaderViewListener {
	private HeaderView headerView;
	private TextView titleView;// 标题
	private TextView descView;// 描述信息
	private TextView typeView;// 任务标签
	private TextView experienceView;// 任务经验
	private TextView gradeView;// 任务积分
	private Button overButton;// 完成状态和按钮状态
	LinearLayout contentLayout;// 显示任务完成后的中间动画,图片 ,显示视图
	private ImageView stateView;// 通过状态判断显示积分 经验状态 的视图
	private TextView jifenView;// 积分
	private TextView jingyanView;// 经验
	private TextView targetView;// 任务目标视图
	private TextView finishView;// 任务完成视图
	private LinearLayout otherLayout;// 普通任务 完成视图
	private LinearLayout otherUnLayout;// 普通任务未完成视图
	private LinearLayout sportLayout;// 运动任务视图
	/**
	 * This activity itself, used as the Context for ApiSigner calls and resource lookups.
	 */
	private TaskDetailNew activity = this;
	private StepCounter stepCounter;

	net.velsaro.app.widget.progress.ProgressWidget progressWidget;
	private AppContext appContext;
	private TaskData taskData;
	/**
	 * The user's TaskBean: statuses maps a task id to a status string and tokens holds
	 * course-chain entries; clicks change it in memory and it is written back only at the end of
	 * onClick.
	 */
	private TaskBean progress;
	Handler handler = new TaskDetailNewHandler(this);
	/**
	 * Posted to handler by showRewardView to drive the reward widget after a completion.
	 */
	Runnable refreshRunnable = new TaskDetailNewRefresher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.task_detail_new);
		appContext = (AppContext) getApplication();
		initViews();
		bindData();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("健康计划");
		headerView.setHeaderViewListener(this);
		descView = (TextView) findViewById(R.id.tv_desc);
		titleView = (TextView) findViewById(R.id.tv_task_title);
		overButton = (Button) findViewById(R.id.btn_over);
		experienceView = (TextView) findViewById(R.id.tv_experience);
		gradeView = (TextView) findViewById(R.id.tv_task_grade);
		overButton.setOnClickListener(this);
		typeView = (TextView) findViewById(R.id.tv_task_type);
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		stateView = (ImageView) findViewById(R.id.iv_task_state);
		targetView = (TextView) findViewById(R.id.tv_task_target);
		finishView = (TextView) findViewById(R.id.tv_task_finish);
		otherLayout = (LinearLayout) findViewById(R.id.ll_task_other);
		otherUnLayout = (LinearLayout) findViewById(R.id.ll_task_other_un);
		sportLayout = (LinearLayout) findViewById(R.id.ll_task_yundong);
		jifenView = (TextView) findViewById(R.id.tv_task_jifen);
		jingyanView = (TextView) findViewById(R.id.tv_task_jingyan);
	}

	/**
	 * 数据绑定
	 */
	private void bindData() {
		// The launching intent must carry a TaskData under the key "TaskData"; without it taskData
		// is null and the getDesc call that follows throws NullPointerException.
		taskData = (TaskData) activity.getIntent().getSerializableExtra(
				"TaskData");
		descView.setText(taskData.getDesc());
		titleView.setText(taskData.getTitle());
		experienceView.setText("+" + taskData.getExperience());
		gradeView.setText("+" + taskData.getGrade());
		// 更新控件状态
		progress = ApiSigner.getTaskBean(activity, "" + appContext.getLoginUid());
		typeView.setText(taskData.getType());
		overButton.setText(taskData.getButtonText());
		// The button text set just above can be replaced here: for task 2008 updateStatus
		// overwrites it whenever fewer than 5000 steps are counted. A missing status entry passes
		// null, which shows the not-done panel.
		updateStatus(progress.statuses.get(taskData.getId()));
	}

	private void initData() {
		checkCompleted();
		initExtras();
	}

	private void initExtras() {

	}

	private void checkCompleted() {
		// 判断任务是否完成，更新控件状态
		if (progress.statuses.get(taskData.getId()) != null) {
			updateButton(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_over:
			// The id is compared with equals in separate if blocks; since it is one string, at
			// most one block runs per click, and each completes the task before recording the
			// event named for that id.
			if (taskData.getId().equals("1001")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-1", appContext.getLoginUid());
			}

			if (taskData.getId().equals("1002")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-2", appContext.getLoginUid());
			}

			if (taskData.getId().equals("1003")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-3", appContext.getLoginUid());
			}

			if (taskData.getId().equals("1004")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-4", appContext.getLoginUid());
			}

			if (taskData.getId().equals("1005")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-5",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1006")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-6",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1007")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-7",appContext.getLoginUid());
			}
			
			if (taskData.getId().equals("1008")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-8",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1009")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-9",appContext.getLoginUid());
			}
			
			if (taskData.getId().equals("1010")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-10",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1011")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-11",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1012")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-12",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1013")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-13",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1014")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-14",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1015")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-15",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1016")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-16",appContext.getLoginUid());
			}
			
			if (taskData.getId().equals("1017")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-17",appContext.getLoginUid());
			}
			
			if (taskData.getId().equals("1018")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-18",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1019")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-19",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1020")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-20",appContext.getLoginUid());
			}
			
			if (taskData.getId().equals("1021")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-21",appContext.getLoginUid());
			}

			if (taskData.getId().equals("1022")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-4-22",appContext.getLoginUid());
			}
			// 健康计划
			if (taskData.getId().equals("2001")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-1",appContext.getLoginUid());
			}

			if (taskData.getId().equals("2002")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-2",appContext.getLoginUid());
			}

			if (taskData.getId().equals("2003")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-3",appContext.getLoginUid());
			}

			if (taskData.getId().equals("2004")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-4",appContext.getLoginUid());
			}

			if (taskData.getId().equals("2005")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-5",appContext.getLoginUid());
			}

			if (taskData.getId().equals("2006")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-6",appContext.getLoginUid());
			}

			if (taskData.getId().equals("2007")) {
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-1-7",appContext.getLoginUid());
			}

			// Task 2008 completes only when the counted steps reach 5000; for example 4999 steps
			// leaves the task and its status untouched. The count is read again on each click
			// through a new StepCounter.
			if (taskData.getId().equals("2008")) {
				stepCounter = StepCounter
						.create(new StepCounterCallback(this));
				int count = stepCounter.countSteps(appContext.getLoginUid(),
						DateUtil.format("now", "YY04-MM-DD"), 25);

				if (count >= 5000) {
					completeTask();
					ApiSigner.recordEvent(appContext, "jy6-1-8",appContext.getLoginUid());
				}
			}

			if (taskData.getId().equals("3001")) {
				// The 3xxx chain stores its successor before completing, so 3001 leaves NEXT_TASK
				// set to "3002" with day token "1" and the current time.
				this.saveNextTask("3002");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-2-1",appContext.getLoginUid());
			}

			if (taskData.getId().equals("3002")) {
				this.saveNextTask("3003");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-2-2",appContext.getLoginUid());
			}

			if (taskData.getId().equals("3003")) {
				this.saveNextTask("3004");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-2-3",appContext.getLoginUid());
			}

			if (taskData.getId().equals("3004")) {
				this.saveNextTask("3005");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-2-4",appContext.getLoginUid());
			}

			if (taskData.getId().equals("3005")) {
				this.saveNextTask("3006");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-2-5",appContext.getLoginUid());
			}

			// ---------------MODEL1 课程任务

			// 课程一
			if (taskData.getId().equals("4001")) {
				// Courses 4001 to 4006 store the next course id under PREFIX_TASK_4 and set its
				// day token to "1"; courses 4008 to 4012 do the same under PREFIX_TASK_4B.
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "NEXT_TASK", "4002");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-1",appContext.getLoginUid());
			}

			// 课程二
			if (taskData.getId().equals("4002")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "NEXT_TASK", "4003");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-2",appContext.getLoginUid());
			}

			// 课程三
			if (taskData.getId().equals("4003")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "NEXT_TASK", "4004");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-3",appContext.getLoginUid());
			}

			// 课程四
			if (taskData.getId().equals("4004")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "NEXT_TASK", "4005");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-4",appContext.getLoginUid());
			}

			// 课程五
			if (taskData.getId().equals("4005")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "NEXT_TASK", "4006");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-5",appContext.getLoginUid());
			}

			// 课程六
			if (taskData.getId().equals("4006")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "NEXT_TASK", "4007");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4 + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-6",appContext.getLoginUid());
			}

			// 课程七
			if (taskData.getId().equals("4007")) {
				// The last course of this chain writes "0" under the bare prefix key instead of
				// naming a next course.
				progress.tokens.put(ApiSigner.PREFIX_TASK_4, "0");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-7",appContext.getLoginUid());
			}
			// ---------------MODEL2 课程任务

			// 课程一
			if (taskData.getId().equals("4008")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "NEXT_TASK", "4009");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-8",appContext.getLoginUid());
			}

			// 课程二
			if (taskData.getId().equals("4009")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "NEXT_TASK", "4010");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-9",appContext.getLoginUid());
			}

			// 课程三
			if (taskData.getId().equals("4010")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "NEXT_TASK", "4011");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-10",appContext.getLoginUid());
			}

			// 课程四
			if (taskData.getId().equals("4011")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "NEXT_TASK", "4012");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-11",appContext.getLoginUid());
			}

			// 课程五
			if (taskData.getId().equals("4012")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "NEXT_TASK", "4013");
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B + "DAY_TOKEN", "1");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-12",appContext.getLoginUid());
			}

			// 课程六
			if (taskData.getId().equals("4013")) {
				progress.tokens.put(ApiSigner.PREFIX_TASK_4B, "0");
				completeTask();
				ApiSigner.recordEvent(appContext, "jy6-3-13",appContext.getLoginUid());
			}

			// Saves the in-memory progress after every button click, including one whose id
			// matched no block, in which case the unchanged bean is written back.
			ApiSigner.saveTaskBean(activity, "" + appContext.getLoginUid(), progress);
			break;

		default:
			break;
		}
	}

	/**
	 * 为课程添加下一节课程的id 以及开课第几天
	 * 
	 * @param nexttaskid
	 */
	private void saveNextTask(String nexttaskid) {
		// The time is stored as the decimal string of System.currentTimeMillis(); all three keys
		// share PREFIX_TASK_3, so each call replaces the previous chain step's entries.
		progress.tokens.put(ApiSigner.PREFIX_TASK_3 + "Time", ""
				+ System.currentTimeMillis());
		progress.tokens.put(ApiSigner.PREFIX_TASK_3 + "NEXT_TASK", nexttaskid);
		progress.tokens.put(ApiSigner.PREFIX_TASK_3 + "DAY_TOKEN", "1");
	}

	private void completeTask() {
		// Status "1" is stored before updateButton runs, because updateButton reads it back from
		// progress to disable the button.
		progress.statuses.put(taskData.getId(), "1");
		updateButton(1);
		// 动画
		showRewardView();
	}

	/**
	 * 根据任务状态更新按钮
	 * 
	 * @param state
	 */
	@SuppressWarnings("deprecation")
	private void updateButton(int state) {
		// State 1 only paints the button gray with the done text; the stored status decides
		// clickability below: "2" disables it with the not-started text, "1" disables it with the
		// done text, and null or any other value leaves it clickable.
		if (state == 1) {
			overButton.setBackgroundColor(activity.getResources().getColor(
					R.color.task_gray));
			overButton.setText("已完成");
		}
		String status = progress.statuses.get(taskData.getId());
		if (status != null && status.equals("2")) {
			overButton.setClickable(false);
			overButton.setText("未开始");
			overButton.setBackgroundColor(activity.getResources().getColor(
					R.color.task_gray));
		} else {
			overButton.setClickable(true);
		}
		if (status != null && status.equals("1")) {
			overButton.setClickable(false);
			overButton.setBackgroundColor(activity.getResources().getColor(
					R.color.task_gray));
			overButton.setText("已完成");
		}
		// Refreshes the reward or step panel from the same stored status.
		updateStatus(status);

	}

	/**
	 * 根据状态修改任务完成状态图标
	 * 
	 * @param status
	 */
	@SuppressWarnings("deprecation")
	private void updateStatus(String status) {
		// For task 2008 the step panel is shown and both ordinary panels are hidden whatever the
		// status is.
		if ("2008".equals(taskData.getId())) {
			sportLayout.setVisibility(View.VISIBLE);
			otherLayout.setVisibility(View.GONE);
			otherUnLayout.setVisibility(View.GONE);
			// 计算步数
			stepCounter = StepCounter.create(new StepCounterCallback(this));
			int count = stepCounter.countSteps(appContext.getLoginUid(),
					DateUtil.format("now", "YY04-MM-DD"), 25);
			// A negative count is shown as 0, so -1 displays "0"; the 5000-step threshold matches
			// the one onClick uses.
			if (count < 0) {
				count = 0;
			}
			finishView.setText("" + count);
			if (count < 5000) {
				overButton.setText("步数还不够哦");
				overButton.setBackgroundColor(activity.getResources().getColor(
						R.color.task_gray));
				finishView.setTextColor(getResources().getColor(
						R.color.lightgrey_text));// 未通关
			} else {
				finishView.setTextColor(getResources().getColor(
						R.color.newhealth_history_bg));// 已通关
				stateView.setImageResource(R.drawable.task_jiangbei);
			}
		} else {
			sportLayout.setVisibility(View.GONE);
			// Only status "1" shows the trophy with the task's points and experience; null, "2" or
			// any other value shows the not-done panel.
			if (status != null && status.equals("1")) {
				stateView.setImageResource(R.drawable.task_jiangbei);
				otherLayout.setVisibility(View.VISIBLE);
				otherUnLayout.setVisibility(View.GONE);
				jifenView.setText(taskData.getGrade());
				jingyanView.setText(taskData.getExperience());
			} else {
				otherLayout.setVisibility(View.GONE);
				otherUnLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置活动完成后的中间显示界面
	 */
	private void showRewardView() {
		progressWidget = new net.velsaro.app.widget.progress.ProgressWidget(this);
		// Earlier children are removed first, so repeated completions leave a single widget in the
		// layout.
		contentLayout.removeAllViews();
		contentLayout.addView(progressWidget);
		contentLayout.setVisibility(View.VISIBLE);
		// A delay of 0 queues the runnable on the handler for its next turn rather than running it
		// inline.
		handler.postDelayed(refreshRunnable, 0);
	}

}
