/*
 * Shows the signed-in user's tasks in two list views, a main list and an "every" list, each driven
 * by its own TaskAdapter over an ArrayList. On creation both lists are passed to
 * ApiSigner.fillTasks, then wrapped in adapters, and each list view is resized through
 * ApiSigner.setListViewHeight. Background work runs on a new thread per call, through
 * LoadTasksRunnable or RefreshTasksRunnable, which get this activity and a numeric type. A
 * broadcast receiver for the "finshActivity" action is registered while the activity lives. Both
 * the header's return button and the Back key open MainHost with from=fromshouye and finish this
 * screen.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.Task;
import net.velsaro.app.widget.HeaderView;
import net.jalvovio.adapter.TaskAdapter;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

/**
 * 任务界面
 */
public class TaskList extends Activity implements View.OnClickListener, HeaderView.OnHeaderViewListener {
	private HeaderView header;

	private ListView mainListView;
	private ListView everyListView;

	TaskAdapter mainAdapter;
	TaskAdapter everyAdapter;

	List<Task> mainTasks;
	List<Task> everyTasks;

	/**
	 * Handed this activity on construction; the runnables started below also receive the activity.
	 */
	Handler handler = new TaskListHandler(this);
	AppContext appContext;
	TextView pointsText;
	TextView levelText;
	TextView remainingText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_tree_activity);
		appContext = (AppContext) getApplication();
		initViews();
	}

	private void initViews() {
		header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("全部任务");
		header.setHeaderViewListener(this);

		mainListView = (ListView) findViewById(R.id.lv_main);
		everyListView = (ListView) findViewById(R.id.lv_every);
		pointsText = (TextView) findViewById(R.id.tv_jifen);
		levelText = (TextView) findViewById(R.id.tv_dengji);
		remainingText = (TextView) findViewById(R.id.tv_shengyu);

		mainTasks = new ArrayList<Task>();
		everyTasks = new ArrayList<Task>();

		// Both lists are passed to ApiSigner.fillTasks before any adapter exists; the adapters are
		// then created over these same list objects rather than copies.
		ApiSigner.fillTasks(this, mainTasks, everyTasks);

		// First background load, type 2 with addScore true; onResume starts another type 2 load,
		// so a fresh start issues two.
		loadTasks(true, 2);

		mainAdapter = new TaskAdapter(this, mainTasks);
		everyAdapter = new TaskAdapter(this, everyTasks);

		mainListView.setAdapter(mainAdapter);
		everyListView.setAdapter(everyAdapter);

		// Runs only after both adapters are attached, for each list view.
		ApiSigner.setListViewHeight(mainListView);
		ApiSigner.setListViewHeight(everyListView);

		// The receiver is registered here and unregistered in onDestroy; the two calls must stay
		// paired, because onDestroy unregisters unconditionally.
		IntentFilter getFinshHttp = new IntentFilter();
		getFinshHttp.addAction("finshActivity");
		finishReceiver = new FinishReceiver(this);
		registerReceiver(finishReceiver, getFinshHttp);

	}

	private BroadcastReceiver finishReceiver;

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	/**
	 * Each call starts a separate new Thread; nothing limits how many loads run at once.
	 */
	private void loadTasks(boolean addScore, int type) {
		new Thread(new LoadTasksRunnable(this, type, addScore)).start();
	}

	private void refreshTasks(boolean addScore, int type) {
		new Thread(new RefreshTasksRunnable(this, type, addScore)).start();
	}

	@Override
	protected void onResume() {
		// Every resume starts a type 1 refresh followed by a type 2 load, then clears the static
		// needRefresh flag.
		refreshTasks(true, 1);
		loadTasks(true, 2);
		needRefresh = false;
		super.onResume();
	}

	/**
	 * Static, so shared by every instance of this activity; set to false on each resume.
	 */
	public static boolean needRefresh = false;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		Intent intent=new Intent(TaskList.this, MainHost.class);
		intent.putExtra("from", "fromshouye");
		startActivity(intent);
		finish();
	}
	/**
	 * Only the first ACTION_DOWN of Back (repeat count 0) opens MainHost and finishes; the event
	 * is still passed to super afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
	    //capture the Back btn
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
	            && event.getAction() == KeyEvent.ACTION_DOWN
	            && event.getRepeatCount() == 0) {
	    	Intent intent=new Intent(TaskList.this, MainHost.class);
			intent.putExtra("from", "fromshouye");
			startActivity(intent);
			finish();
	    }
	    return super.dispatchKeyEvent(event);
	}
}
