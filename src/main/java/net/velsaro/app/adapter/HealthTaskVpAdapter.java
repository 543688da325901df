/*
 * Shows a task list in pages of three, each page being a TaskGridPage whose GridView is bound to a
 * TaskAdapter over a subList slice. getCount recomputes the public pageCount field, and sliceTasks
 * relies on that field to size the last page. A tap turns the grid cell into an index in the full
 * list and opens TaskPlan for task "5003" or TaskDetailNew for any other task, finishing the
 * current activity.
 */
package net.velsaro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.garrotro.miao.R;

import java.util.List;

import net.torvero.app.ui.TaskDetailNew;
import net.torvero.app.ui.TaskPlan;
import net.torvero.util.task.TaskData;

/**
 * 健康任务ViewPager适配器
 */
public class HealthTaskVpAdapter<T> extends androidx.viewpager.widget.PagerAdapter {

	private Activity activity;
	public ViewPager viewPager;
	/**
	 * Written by countPages on each getCount call; left unchanged while tasks is null.
	 */
	public int pageCount;
	/**
	 * Index into the full tasks list of the last tapped cell.
	 */
	public int selectedIndex;
	private List tasks;
	public HealthTaskVpAdapter<T> self;

	public HealthTaskVpAdapter(Activity activity, List<T> tasks,
			ViewPager vp) {
		this.activity = activity;
		this.tasks = tasks;
		this.viewPager = vp;
		self = this;
	}

	@Override
	public int getCount() {
		return countPages();
	}

	private int countPages() {
		// 7 tasks give 7 / 3 = 2 plus 1 for the remainder, so 3 pages; 6 tasks give 2 pages.
		int pageCount = 0;
		if (tasks == null) {
			pageCount = 0;
		} else {
			if (tasks.size() % 3 == 0) {
				this.pageCount = tasks.size() / 3;
				pageCount = this.pageCount;
			} else {
				this.pageCount = (tasks.size() / 3) + 1;
				pageCount = this.pageCount;
			}
		}
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each call builds a fresh page; nothing is cached, and destroyItem just removes the view.
		TaskGridPage taskPage = new TaskGridPage();
		container.addView(taskPage.getView());
		taskPage.load(null, position);
		return taskPage.getView();
	}

	public class TaskGridPage extends BaseTaskPage implements
			AdapterView.OnItemClickListener {

		private GridView taskGrid;
		private List pageTasks;

		@Override
		public View createView() {
			return View.inflate(activity, R.layout.health_task_vp_item, null);
		}

		@Override
		protected void bindViews() {
			taskGrid = (GridView) findView(R.id.health_task_gv);
		}

		@Override
		protected void loadData() {
			// Page 2 starts at task 6.
			int start = pageIndex * 3;
			if (tasks != null && tasks.size() != 0) {
				sliceTasks(start, pageIndex);
				TaskAdapter taskAdapter = new TaskAdapter<>(activity, pageTasks,
						pageIndex, viewPager);
				taskGrid.setAdapter(taskAdapter);
				taskGrid.setOnItemClickListener(this);
			}
		}

		/**
		 * 分割列表
		 */
		private void sliceTasks(int start, int pageIndex) {
			// Only the last page may be short: with 7 tasks and 3 pages, page 2 gets subList(6,
			// 7).
			if (pageCount - 1 == pageIndex) {
				if (tasks.size() % 3 != 0) {
					pageTasks = tasks.subList(start, (tasks.size() % 3 + start));
				} else {
					pageTasks = tasks.subList(start, start + 3);
				}
			} else {
				pageTasks = tasks.subList(start, start + 3);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The index comes from the pager's current item, not this page's own index: item 1,
			// cell 2 gives task 5.
			recordSelection(position);
			TaskData taskData = (TaskData) tasks.get(selectedIndex);
			if (taskData.getTaskId().equals("5003")) {
				Intent intent = new Intent(activity, TaskPlan.class);
				intent.putExtra("TaskData", taskData);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, TaskDetailNew.class);
				intent.putExtra("TaskData", taskData);
				activity.startActivity(intent);
				activity.finish();
			}
		}

		/**
		 * Stores the result in the adapter's shared selectedIndex field, which onItemClick then
		 * reads.
		 */
		private void recordSelection(int position) {
			selectedIndex = viewPager.getCurrentItem() * 3 + position;
		}

	}
}
