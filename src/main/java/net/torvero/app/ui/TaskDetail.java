/*
 * Shows one task's name, points, experience and text taken from the launching intent, starts a
 * background load of that task by its id, and turns a tap on the status image into navigation.
 * TaskDetailLoader runs on its own thread with this activity, message code 1, the id and a cache
 * flag, and TaskDetailHandler is built with this activity. The tap handler branches on the status
 * field, which this class reads but never assigns. A load starts in onCreate and again in each
 * onResume, so a first launch starts two loads.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.HashMap;
import java.util.Map;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class TaskDetail extends Activity implements View.OnClickListener,
		HeaderView.OnHeaderViewListener {
	private HeaderView headerView;
	private TextView nameView;
	private TextView jifenView;
	private TextView jingyanView;
	private TextView contentView;
	ImageView statusView;
	private String taskId;
	AppContext appContext;
	String status;
	private Map<String, String> cache = new HashMap<String, String>();
	Handler handler = new TaskDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.task_detail);
		appContext = (AppContext) getApplication();
		// task_id is kept as a string; onClick later parses it as an integer, so it must hold a
		// decimal number such as "3", or parseInt throws NumberFormatException.
		taskId = getIntent().getStringExtra("task_id");
		Log.i("mmmsss", "----id---" + taskId);
		requestTask(true, 1, taskId);
		initViews();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("健康树");
		headerView.setHeaderViewListener(this);

		nameView = (TextView) findViewById(R.id.tv_name);
		jifenView = (TextView) findViewById(R.id.tv_jifen);
		jingyanView = (TextView) findViewById(R.id.tv_jingyan);
		contentView = (TextView) findViewById(R.id.tv_neirong);
		statusView = (ImageView) findViewById(R.id.iv_status);

		nameView.setText(getIntent().getStringExtra("name"));
		// Each extra is joined to its unit suffix as given; a missing extra is concatenated as the
		// text null.
		jifenView.setText(getIntent().getStringExtra("jifen") + "积分");
		jingyanView.setText(getIntent().getStringExtra("jingyan") + "经验");
		contentView.setText(getIntent().getStringExtra("neirong"));

		statusView.setOnClickListener(this);
	}

	/**
	 * 在后台线程中加载任务
	 * 
	 * @param bCache
	 * @param msg
	 * @param taskId
	 */
	private void requestTask(boolean bCache, int msg, String taskId) {
		// Each call builds a new loader and a new thread, so repeated calls can run at the same
		// time; bCache and msg are passed through unchanged.
		TaskDetailLoader task = new TaskDetailLoader(this, msg, taskId, bCache);
		new Thread(task).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_status:
			if (appContext.isNetworkConnected()) {
				// Status "1" forwards this intent's points, experience and task id to the reward
				// screen, status "2" only stops further taps on the image, and any other value,
				// null included, routes by task id.
				if ("1".equals(status)) {
					Intent intent = new Intent(this, TaskGetRewards.class);
					intent.putExtra("jifen",
							getIntent().getStringExtra("jifen"));
					intent.putExtra("jingyan",
							getIntent().getStringExtra("jingyan"));
					intent.putExtra("task_id",
							getIntent().getStringExtra("task_id"));
					System.out.println("------->>"
							+ getIntent().getStringExtra("task_id"));
					startActivity(intent);
				} else if ("2".equals(status)) {
					statusView.setClickable(false);
				} else {
					// Ids 1, 2, 4 and 7 to 10 open MainHost with different from tags, while 3, 5
					// and 6 need a logged-in user and otherwise open UserLogin; any other id opens
					// nothing.
					switch (Integer.parseInt(taskId)) {
					case 1:
					case 2:
					case 4:
						Intent intent = new Intent(this, MainHost.class);
						intent.putExtra("from", "fromPerfect");
						startActivity(intent);
						break;
					case 3:
						if (appContext.isLogin()) {
							startActivity(new Intent(this, ConcernOld.class));
						} else {
							startActivity(new Intent(this, UserLogin.class));
						}
						break;
					// 职能医师
					case 5:
						if (appContext.isLogin()) {
							startActivity(new Intent(this,
									DoctorConsultation.class));
						} else {
							startActivity(new Intent(this, UserLogin.class));
						}
						break;
					// 提交运动计划
					case 6:
						if (appContext.isLogin()) {
							Intent intent1 = new Intent(this, MovementMain.class);
							intent1.putExtra("movementmain", "movementmain");
							startActivity(intent1);
						} else {
							startActivity(new Intent(this, UserLogin.class));
						}
						break;
					case 7:
					case 8:
					case 9:
					case 10:
						Intent intent1 = new Intent(this, MainHost.class);
						intent1.putExtra("from", "fromTaskList");
						startActivity(intent1);
						break;
					}
				}
			} else {
				Toast.makeText(this, "网络连接失败！", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the task is fetched again each time it becomes
		// visible.
		requestTask(true, 1, taskId);
		super.onResume();
	}
}
