/*
 * Lists every task returned by ApiSigner.getAllTasks under a header titled for all plans. The
 * views and adapter are built in onResume, so the list is built again from fresh data each time
 * the screen returns to the front. Tapping an item opens TaskPlan with that item's TaskData under
 * the "TaskData" extra.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.miao.R;

import net.velsaro.app.adapter.TaskAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.task.TaskData;

public class TaskAllActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener,HeaderView.OnHeaderViewListener{
	private  Context context = this;
	private AppContext app;
    private ListView listView;
    private TaskAdapter adapter;
	private HeaderView header;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_task2);
        // Views are not set up here; onResume calls initViews.
        app = (AppContext) getApplication();
    }
    
    private void initViews() {
        header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("全部计划");
		header.setHeaderViewListener(this);
		
        listView = (ListView) findViewById(R.id.lv_task);
        // The adapter is given the application context and the full task list.
        adapter = new TaskAdapter(app, ApiSigner.getAllTasks(app));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener( this);
    }
    

    private void refreshData() {
    }

    @Override
	public void onClick(View v) {
		
	}
    
    public int dpToPx(float dp){
        float density=getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 8dp at density 2 gives 16 + 0.5, cast to 16px.
        return (int)(dp*density+0.5f);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, so a new adapter is set from the current task list each time.
    	initViews();
        refreshData();
    };

	@Override
	public void onMenuClick() {
		
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    // The item at the tapped position is cast to TaskData and passed unchanged to TaskPlan.
	    TaskData data = (TaskData) parent.getItemAtPosition(position);
		
        Intent intent = new Intent(context,TaskPlan.class);
        intent.putExtra("TaskData", data);
		startActivity(intent);
	}
}
