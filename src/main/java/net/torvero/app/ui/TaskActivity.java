/*
 * Popup screen listing the health tasks for the current minute of the day, three per page in a
 * ViewPager with one dot per page, plus an animated image whose resource depends on which of two
 * date lists holds today's date. onResume first runs updateGif, which also loads the task list,
 * and then updatePager, which sorts that list and rebuilds the adapter and dots. The static
 * visible flag is true from onCreate until onDestroy. Tapping the image, the all-tasks area or the
 * close button leaves this screen.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.velsaro.app.adapter.HealthTaskVpAdapter;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.GifView;
import net.torvero.util.task.TaskData;
import net.torvero.util.TimeFormatter;
import stepsensor.StepClock;

public class TaskActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	/**
	 * Static flag set when this screen is created and cleared when it is destroyed, visible to
	 * other classes.
	 */
	public static Boolean visible = false;
	/**
	 * Self-reference used as the Context for the adapter, the dots and ApiSigner.getTasks.
	 */
	private  TaskActivity activity = this;
	private ImageView closeButton;
	public AppContext app;
    private ViewPager taskPager;
    private LinearLayout pointLayout;
    private HealthTaskVpAdapter<TaskData> pagerAdapter;
    private int pageCount;
    private List<TaskData> tasks;
    private LinearLayout allTaskLayout;
    
    private GifView yearGif;
    
    /**
     * Comma-joined date strings; updateGif matches them with a substring contains against
     * TimeFormatter.getCurrentDate().
     */
    public static String fuDates = "2016-02-01,2016-02-02,2016-02-03,2016-02-07,2016-02-08,2016-02-09," +
		"2016-02-13,2016-02-14,2016-02-15,2016-02-19,2016-02-20,2016-02-21";
    public static String cunDates = "2016-02-04,2016-02-05,2016-02-06,2016-02-10,2016-02-11,2016-02-12," +
    		"2016-02-16,2016-02-17,2016-02-18,2016-02-22";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        getWindow().setWindowAnimations(R.style.task_animation);
        app = (AppContext) getApplication();
        // Stays true until onDestroy clears it.
        visible = true;
        initViews();
    }
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Must run before updatePager, because updatePager reads the task list that updateGif
    	// fills through loadTasks.
    	updateGif();
    	updatePager();
    };

    private void initViews() {
    	closeButton = (ImageView)findViewById(R.id.iv_out);
    	yearGif = (GifView)findViewById(R.id.iv_task_year);
    	allTaskLayout = (LinearLayout)findViewById(R.id.ll_all_task);
        pointLayout = (LinearLayout)findViewById(R.id.ll_point_set);
        taskPager = (ViewPager)findViewById(R.id.health_task_vp);
        
        closeButton.setOnClickListener(this);
        allTaskLayout.setOnClickListener(this);
        yearGif.setOnClickListener(this);
    }
        
    private void updateGif(){
		// A date in neither list also gets the miao_fu image, so miao_cun is chosen only for dates
		// in cunDates and not in fuDates.
		if(fuDates.contains(TimeFormatter.getCurrentDate())) {
    		yearGif.setMovieResource(R.raw.miao_fu);
    	}else if(cunDates.contains(TimeFormatter.getCurrentDate())) {
    		yearGif.setMovieResource(R.raw.miao_cun);
    	}else{
    		yearGif.setMovieResource(R.raw.miao_fu);
    	}
		// Task state is loaded before loadTasks asks for the tasks at the current time.
		ApiSigner.loadTaskState(app);
		loadTasks();
    }
    
    // 按当前时间（分钟数）获取任务列表
    private void loadTasks() {
    	// Minutes since midnight, so 14:30 gives 14 * 60 + 30 = 870.
    	int currentTime = StepClock.getHour() * 60 + StepClock.getMinute();
    	tasks = ApiSigner.getTasks(activity, currentTime, app);
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_task_year:
			int currentTime = StepClock.getHour() * 60 + StepClock.getMinute();
			Intent intent = new Intent(app, TaskDetailNew.class);
			// Takes the first year task, so an empty list from getYearTasks throws
			// IndexOutOfBoundsException.
			TaskData data= ApiSigner.getYearTasks(app, currentTime, app).get(0);
            intent.putExtra("TaskData", (Serializable) data);
            startActivity(intent);
            finish();
			break;
		case R.id.ll_all_task:
			startActivity(new Intent(app, TaskAllActivity.class));
			finish();
			break;
		case R.id.iv_out:
			this.finish();
			// The close animation is applied after finish.
			this.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.dialog_exit_anim);
			break;
		default:
			break;
		}
	}

	private void updatePager() {
		// Ceiling division by three tasks per page, so 7 tasks give 7 / 3 + 1 = 3 pages, 6 give 2,
		// and 0 give 0.
		if(tasks.size()%3 == 0){
        	pageCount = tasks.size()/3;
        }else{
        	pageCount = tasks.size()/3 + 1;
        }
		
		// Sorting happens before the adapter is created, so pages show tasks in TaskComparator
		// order.
		sortTasks(tasks);
        pagerAdapter = new HealthTaskVpAdapter<TaskData>(activity, tasks, taskPager);
        taskPager.setAdapter(pagerAdapter);
        taskPager.setOnPageChangeListener(this);
        addPageDots(pageCount);
	}
	
	// 对任务列表排序
    private void sortTasks(List<TaskData> tasks) {
		// User tasks are loaded for the signed-in user's id before the comparator runs.
		ApiSigner.loadUserTasks(app, "" + app.getLoginUid());
		
		Collections.sort(tasks, new TaskComparator(this));
	}

	private void addPageDots(int pageCount) {
        pointLayout.removeAllViews();
        // A single page shows no dots; with zero pages the loop adds none.
        if (pageCount == 1) return;
        for(int i = 0; i < pageCount; i++) {
            ImageView mCursor = new ImageView(activity);
            // The first dot starts lit because the pager shows page 0 after a new adapter is set.
            if(i == 0) mCursor.setBackgroundResource(R.drawable.lightpoint);
            else mCursor.setBackgroundResource(R.drawable.lightpoint_empty);
            mCursor.setId(i);
            
            // Each dot is 8dp square with 5dp margins on the left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8));
            params.setMargins(dpToPx(5), 0, dpToPx(5), 0);
            pointLayout.addView(mCursor,i,params);
        }
    }
    
    
    private void selectDot(int position) {
        // Lights only the dot at the selected page and empties all the others.
        for( int i = 0; i < pointLayout.getChildCount(); i++) {
            if (position == i) {
            	pointLayout.getChildAt(i).setBackgroundResource(R.drawable.lightpoint);
            } else {
            	pointLayout.getChildAt(i).setBackgroundResource(R.drawable.lightpoint_empty);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Leaving this screen clears AppMain.hasTaskChecked as well as visible.
    	AppMain.hasTaskChecked = false;
    	visible = false;
    }

    public int dpToPx(float dp){
        float density=getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to the nearest pixel, so 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8px.
        return (int)(dp*density+0.5f);
    }
}
