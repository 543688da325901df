/*
 * Shows health tasks in a ViewPager, three items per page, with a row of indicator dots, a day or
 * night colour scheme chosen from StepClock's current time, and a grade bar whose icon slides to
 * the user's grade. Each onResume runs refreshData, which starts a background load, applies the
 * skin and rebuilds taskItems. setupPager then builds a fresh adapter and dots from that list, and
 * the page saved in onPause is restored. Grade rewards at 10, 15 and 30 are claimed by tapping
 * their icons. Each claim is stored in the "GradeState" preferences under the grade joined with
 * the user id, so every user keeps separate flags. The grade icon is positioned once, when the
 * window first gains focus.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.List;

import net.velsaro.app.common.DateUtil;
import net.velsaro.app.adapter.HealthTaskVpAdapter;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LevelDialog;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.task.TaskData;
import stepsensor.StepClock;

/**
 * 任务列表
 */
public class TaskList2 extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, HeaderView.OnHeaderViewListener {

	private HeaderView header;
	private ViewPager taskPager;
	private TextView dateText;
	private ImageView alertIcon;
	/**
	 * True while the night colour set is applied; recomputed on every applySkinColors call.
	 */
	private boolean darkSkin = false;
	private TextView taskName1;
	private TextView taskName2;
	private TextView taskName3;
	private ImageView taskGo1;
	private ImageView taskGo2;
	private ImageView taskGo3;
	private TextView taskNameMid1;
	private TextView taskNameMid2;
	private TextView taskNameMid3;
	private LevelDialog levelDialog;
	private ImageView closeIcon;
	private ImageView closeIcon2;
	private TextView skinTitle;
	private ImageView skinTitleIcon;
	private TextView dialogText1;
	private TextView dialogText2;
	private ImageView dialogImage;

	private LinearLayout shareLayout;
	private LinearLayout personIdeaLayout;
	private LinearLayout fabiaoLayout;
	private View bgView;

	/**
	 * Pager position saved in onPause and restored after setupPager rebuilds the adapter in
	 * onResume; starts at 0.
	 */
	private int currentPage;
	private List<String> stringItems;
	private int pageCount;
	private HealthTaskVpAdapter<TaskData> pagerAdapter;
	private List taskItems;
	/**
	 * Static, so it outlives this instance; assigned in each onCreate.
	 */
	public static AppContext appContext;
	private LinearLayout pointsLayout;
	TextView gradeText;
	private TextView grade0Text;
	private TextView grade10Text;
	private TextView grade15Text;
	private TextView grade30Text;
	private ImageView gradeIcon1;
	private ImageView gradeIcon2;
	private ImageView gradeIcon3;
	private ImageView gradeIcon4;
	private LinearLayout knowYouLayout;
	private LinearLayout gradeIconLayout;
	/**
	 * Holds the reward flags; a key is the grade text followed by the user id, for example "10"
	 * plus the id, and value 1 marks that reward as claimed.
	 */
	private SharedPreferences gradePrefs;
	/**
	 * Screen x positions of the four grade labels, refreshed on every moveGradeIcon call.
	 */
	private int grade0X;
	private int grade30X;
	private int grade10X;
	private int grade15X;
	private int iconX;
	/**
	 * Set once moveGradeIcon runs with type 1, so only the first focus change positions the icon
	 * from currentGrade.
	 */
	private boolean initialSlideDone = false;
	private TaskList2 activity = this;
	/**
	 * Reused buffer for getLocationOnScreen; only index 0, the x coordinate, is read.
	 */
	int[] location = new int[2];
	/**
	 * Text form of the grade; moveGradeIcon and updateGradeRewards parse it with Integer.parseInt,
	 * so it must stay numeric.
	 */
	String currentGrade = "0";// 当前等级
	Handler handler = new TaskList2Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_task);
		appContext = (AppContext) getApplication();
		// The file holds the per-user reward flags.
		gradePrefs = getSharedPreferences("GradeState", MODE_PRIVATE);
		initViews();
	}

	private void initViews() {
		header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("健康任务");
		header.setHeaderViewListener(this);

		taskPager = (ViewPager) findViewById(R.id.health_task_vp);
		dateText = (TextView) findViewById(R.id.tv_date);
		bgView = findViewById(R.id.v_bg);
		gradeIconLayout = (LinearLayout) findViewById(R.id.ll_grade_icon);
		gradeText = (TextView) findViewById(R.id.tv_grade);// 当前等级
		grade0Text = (TextView) findViewById(R.id.tv_grade0);// 0级
		grade10Text = (TextView) findViewById(R.id.tv_grade10);// 10级
		grade15Text = (TextView) findViewById(R.id.tv_grade15);// 15级
		grade30Text = (TextView) findViewById(R.id.tv_grade30);// 30级
		knowYouLayout = (LinearLayout) findViewById(R.id.ll_know_you);
		pointsLayout = (LinearLayout) findViewById(R.id.ll_point_set);
		taskName1 = (TextView) findViewById(R.id.tv_task_name1);
		taskName2 = (TextView) findViewById(R.id.tv_task_name2);
		taskName3 = (TextView) findViewById(R.id.tv_task_name3);

		taskNameMid1 = (TextView) findViewById(R.id.tv_task_name_mid1);
		taskNameMid2 = (TextView) findViewById(R.id.tv_task_name_mid2);
		taskNameMid3 = (TextView) findViewById(R.id.tv_task_name_mid3);

		taskGo1 = (ImageView) findViewById(R.id.iv_task_go1);
		taskGo2 = (ImageView) findViewById(R.id.iv_task_go2);
		taskGo3 = (ImageView) findViewById(R.id.iv_task_go3);
		gradeIcon1 = (ImageView) findViewById(R.id.iv_grade_icon1);
		gradeIcon2 = (ImageView) findViewById(R.id.iv_grade_icon2);
		gradeIcon3 = (ImageView) findViewById(R.id.iv_grade_icon3);
		gradeIcon4 = (ImageView) findViewById(R.id.iv_grade_icon4);

		skinTitle = (TextView) findViewById(R.id.task_skin_title);
		skinTitleIcon = (ImageView) findViewById(R.id.task_skin_title_icon);

		levelDialog = new LevelDialog(this, R.layout.task_level_dialog);
		alertIcon = (ImageView) findViewById(R.id.iv_alert);
		alertIcon.setOnClickListener(this);
		personIdeaLayout = (LinearLayout) findViewById(R.id.ll_person_idea);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		fabiaoLayout = (LinearLayout) findViewById(R.id.ll_fabiao);

		personIdeaLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		fabiaoLayout.setOnClickListener(this);
		knowYouLayout.setOnClickListener(this);
	}

	/**
	 * The background load starts first; the skin and taskItems are then rebuilt on this thread, so
	 * setupPager, called next in onResume, sees the new list.
	 */
	private void refreshData() {

		loadTasksInBackground(1);

		// 皮肤更换
		applySkinColors();

		loadTaskItems();

	}

	private void applySkinColors() {
		// The time is passed as minutes since midnight, for example 21:15 gives 21 * 60 + 15 =
		// 1275.
		darkSkin = ApiSigner.isNightTime((StepClock.getHour() * 60) + StepClock.getMinute());
		taskName1.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_up) : getResources().getColor(
				R.color.task_skin_nor_up));
		taskName2.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_up) : getResources().getColor(
				R.color.task_skin_nor_up));
		taskName3.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_up) : getResources().getColor(
				R.color.task_skin_nor_up));

		taskNameMid1.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_mid) : getResources().getColor(
				R.color.task_skin_nor_mid));
		taskNameMid2.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_mid) : getResources().getColor(
				R.color.task_skin_nor_mid));
		taskNameMid3.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_mid) : getResources().getColor(
				R.color.task_skin_nor_mid));
		skinTitle.setTextColor(darkSkin ? getResources().getColor(R.color.task_skin_dark_title) : getResources().getColor(
				R.color.bg_zise));

		taskGo1.setBackgroundResource(darkSkin ? R.drawable.task_ll_go_night : R.drawable.task_ll_go);
		taskGo2.setBackgroundResource(darkSkin ? R.drawable.task_ll_go_night : R.drawable.task_ll_go);
		taskGo3.setBackgroundResource(darkSkin ? R.drawable.task_ll_go_night : R.drawable.task_ll_go);
		skinTitleIcon.setBackgroundResource(darkSkin ? R.drawable.health_task_dark : R.drawable.health_task_sun);
	}

	private void setupPager() {

		// Pages are the item count divided by three, rounded up: 6 items give 6 / 3 = 2 pages, and
		// 7 items give 7 / 3 + 1 = 3 pages.
		if (taskItems.size() % 3 == 0) {
			pageCount = taskItems.size() / 3;
		} else {
			pageCount = (taskItems.size() / 3) + 1;
		}
		// A new adapter is built on every resume, so the pager always reflects the taskItems list
		// just rebuilt by loadTaskItems.
		pagerAdapter = new HealthTaskVpAdapter<TaskData>(activity, taskItems, taskPager);
		taskPager.setAdapter(pagerAdapter);
		taskPager.setOnPageChangeListener(this);
		dateText.setText(DateUtil.formatDate("now", "YY04-MM-DD"));
		// The "know you" prompt and its background view are hidden once the user profile counts as
		// complete; this method never makes them visible again.
		if (ApiSigner.isProfileComplete(appContext.getUserProfile())) {
			knowYouLayout.setVisibility(View.GONE);
			bgView.setVisibility(View.GONE);
		}

		buildPageIndicator(pageCount);
	}

	@SuppressWarnings("rawtypes")
	private void loadTaskItems() {
		// Minutes since midnight, for example 14:30 gives 870.
		int currentTime = (StepClock.getHour() * 60) + StepClock.getMinute();
		taskItems = ApiSigner.getTaskItems(activity, currentTime, appContext);
		// Appends one extra "新计划" entry after the fetched items, which counts toward the page
		// total in setupPager.
		if (ApiSigner.shouldShowNewPlan()) {
			TaskData task = new TaskData();
			task.setName("新计划");
			taskItems.add(task);
		}
	}

	/*** 圆点 ****/
	private void buildPageIndicator(int count) {
		// Old dots are removed first, so repeated resumes do not stack extra indicators; a count
		// of 0 leaves the row empty.
		pointsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView imageview = new ImageView(activity);
			if (i == 0) {
				imageview.setBackgroundResource(R.drawable.lightpoint);
			} else {
				imageview.setBackgroundResource(R.drawable.lightpoint_empty);
			}
			// Dots take ids 0 to count-1, matching their page index.
			imageview.setId(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are given in raw pixels, not dp.
			params.setMargins(5, 0, 5, 0);
			pointsLayout.addView(imageview, i, params);
		}
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	/**
	 * Runs LoadTaskItemsRunnable on a fresh thread per call, with the given point value.
	 */
	private void loadTasksInBackground(int point) {
		new Thread(new LoadTaskItemsRunnable(this, point)).start();
	}// loadTasksInBackground

	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric input. Each threshold reached
	 * (10, 15, 30) shows its tree image and makes its icon clickable. If the stored flag is
	 * already 1, the label turns grade_text_color and the listener is removed again. Otherwise the
	 * label turns yellow_deep to mark an unclaimed reward. Grade 12, for example, enables only the
	 * 10 icon.
	 */
	private void updateGradeRewards(String grade) {
		int gradeInt = Integer.parseInt(grade);
		grade0Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));

		if (gradeInt >= 10) {
			gradeIcon2.setOnClickListener(this);
			gradeIcon2.setBackgroundResource(R.drawable.tree_2);
			if (gradePrefs.getInt("10" + appContext.getUserId(), 0) == 1) {
				grade10Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));
				gradeIcon2.setOnClickListener(null);
			} else {
				grade10Text.setTextColor(activity.getResources().getColor(R.color.yellow_deep));
			}
		}

		if (gradeInt >= 15) {
			gradeIcon3.setOnClickListener(this);
			gradeIcon3.setBackgroundResource(R.drawable.tree_3);
			if (gradePrefs.getInt("15" + appContext.getUserId(), 0) == 1) {
				grade15Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));
				gradeIcon3.setOnClickListener(null);
			} else {
				grade15Text.setTextColor(activity.getResources().getColor(R.color.yellow_deep));
			}
		}

		if (gradeInt >= 30) {
			gradeIcon4.setOnClickListener(this);
			gradeIcon4.setBackgroundResource(R.drawable.tree_4);
			if (gradePrefs.getInt("30" + appContext.getUserId(), 0) == 1) {
				grade30Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));
				gradeIcon4.setOnClickListener(null);
			} else {
				grade30Text.setTextColor(activity.getResources().getColor(R.color.yellow_deep));
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		highlightPage(position);
	}

	private void highlightPage(int position) {
		for (int i = 0; i < pointsLayout.getChildCount(); i++) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// One handler serves the grade icons, the alert icon, both dialog close buttons and the
		// four navigation layouts; the dialog close views are registered in showLevelDialog.
		Intent intent = new Intent(this, TaskAlertList.class);
		SharedPreferences.Editor editor = gradePrefs.edit();
		switch (v.getId()) {
		case R.id.iv_grade_icon2:
			showLevelDialog("10级啦！", "主人！主人！", "我要与主人健康成长", R.drawable.tree_2);
			editor.putInt("10" + appContext.getUserId(), 1);
			// commit writes synchronously, so the claim is saved before the label is greyed and
			// the icon disabled, matching what updateGradeRewards shows on the next call.
			editor.commit();
			grade10Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));
			gradeIcon2.setOnClickListener(null);
			break;
		case R.id.iv_grade_icon3:
			showLevelDialog("15级啦！", "谢谢主人！",
					"让我茁壮成长~我要净化空气！为人民服务！", R.drawable.tree_3);
			editor.putInt("15" + appContext.getUserId(), 1);
			editor.commit();
			grade15Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));
			gradeIcon3.setOnClickListener(null);
			break;
		case R.id.iv_grade_icon4:
			showLevelDialog("30级啦！", "恭喜您，成长为健康树,", "减少了雾霾为人类净化空气做出了伟大贡献", R.drawable.tree_4);
			editor.putInt("30" + appContext.getUserId(), 1);
			editor.commit();
			grade30Text.setTextColor(activity.getResources().getColor(R.color.grade_text_color));
			gradeIcon4.setOnClickListener(null);
			break;
		case R.id.iv_alert:
			startActivity(new Intent(this, TaskAlertList.class));
			break;
		case R.id.iv_close:
			levelDialog.dismiss();
			break;
		case R.id.imageView2:
			levelDialog.dismiss();
			break;
		case R.id.ll_know_you:
			Intent intentShouYe=new Intent(TaskList2.this, MainHost.class);
			intentShouYe.putExtra("from", "fromPerfect");
			startActivity(intentShouYe);
			break;
		case R.id.ll_person_idea:
			Intent intentIdea=new Intent(TaskList2.this, MainHost.class);
			intentIdea.putExtra("from", "fromTaskList");
			startActivity(intentIdea);
			break;
		case R.id.ll_share:
			Intent intentShare=new Intent(TaskList2.this, MainHost.class);
			intentShare.putExtra("from", "fromTaskList");
			startActivity(intentShare);
			break;
		case R.id.ll_fabiao:
			Intent intentFabiao=new Intent(TaskList2.this, MainHost.class);
			// Only the "fabiao" entry adds the "0010" extra set to true; the idea and share
			// entries send the same from value without it.
			intentFabiao.putExtra("0010", true);
			intentFabiao.putExtra("from", "fromTaskList");
			startActivity(intentFabiao);
			break;

		default:
			break;
		}
	}

	// 获取系统尺寸单位转换值
	public int dpToPx(float dp) {
		// Converts dp to pixels, rounding to nearest: at density 2.0, 300 dp gives 600 + 0.5 =
		// 600.5, cast to 600.
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * The dialog is shown before its views are looked up and its window is sized to 300 by 300 dp;
	 * the close buttons route back to onClick, which dismisses it.
	 */
	protected void showLevelDialog(String title, String tv1, String tv2, int drawableId) {
		levelDialog.show();
		WindowManager.LayoutParams params = levelDialog.getWindow().getAttributes();
		params.width = dpToPx(300);
		params.height = dpToPx(300);
		levelDialog.getWindow().setAttributes(params);
		closeIcon = (ImageView) levelDialog.findViewById(R.id.iv_close);
		closeIcon2 = (ImageView) levelDialog.findViewById(R.id.imageView2);
		dialogImage = (ImageView) levelDialog.findViewById(R.id.imageView);
		TextView titleTv = (TextView) levelDialog.findViewById(R.id.tv_title);
		dialogText1 = (TextView) levelDialog.findViewById(R.id.tv_1);
		dialogText2 = (TextView) levelDialog.findViewById(R.id.tv_2);

		dialogText1.setText(tv1);
		dialogText2.setText(tv2);
		dialogImage.setBackgroundResource(drawableId);
		TextView textView = (TextView) levelDialog.findViewById(R.id.tv_2);
		titleTv.setText(title);
		closeIcon.setOnClickListener(this);
		closeIcon2.setOnClickListener(this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// getLocationOnScreen needs laid-out views, which they are by the time the window has
		// focus; the flag stops later focus changes from repositioning the icon.
		if (!initialSlideDone) {
			moveGradeIcon(1, "");
		}
	}

	/**
	 * 移动等级为当前位置
	 */
	final void moveGradeIcon(int type, String grade) {
		int gradeInt;
		// type 1 reads the currentGrade field, type 0 parses the grade argument, and any other
		// type uses 0.
		if (type == 1) {
			gradeInt = Integer.parseInt(currentGrade);
		} else if (type == 0) {
			gradeInt = Integer.parseInt(grade);
		} else {
			gradeInt = 0;
		}

		grade0Text.getLocationOnScreen(location);
		grade0X = location[0];

		grade10Text.getLocationOnScreen(location);
		grade10X = location[0];

		grade15Text.getLocationOnScreen(location);
		grade15X = location[0];

		grade30Text.getLocationOnScreen(location);
		grade30X = location[0];

		gradeIconLayout.getLocationOnScreen(location);

		// Interpolates between label positions, and the step is truncated by integer division
		// before it is multiplied. With grade0X 100 and grade10X 300, grade 4 gives 100 + 4 * (200
		// / 10) = 180. With grade15X 400, grade 12 gives 300 + 2 * (100 / 5) = 340. Negative
		// grades also take this first branch.
		if (gradeInt <= 10) {
			iconX = grade0X + gradeInt * ((grade10X - grade0X) / 10);
		} else if (gradeInt <= 15 && gradeInt > 10) {
			iconX = grade10X + (gradeInt - 10) * ((grade15X - grade10X) / 5);
		} else if (gradeInt <= 30 && gradeInt > 15) {
			iconX = grade15X + (gradeInt - 15) * ((grade30X - grade15X) / 15);
		} else if (gradeInt > 30) {
			// Grades above 30 place the icon a fixed 20 dp past the 30 label.
			iconX = grade30X + dpToPx(20);
		}

		TranslateAnimation anim = new TranslateAnimation(0, iconX, 0, 0);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The screen x value is applied as the layout's left margin, which places the grade icon.
		lp.setMargins(iconX, 0, 0, 0);
		gradeIconLayout.setLayoutParams(lp);
		if (type == 1) {
			initialSlideDone = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();

		setupPager();
		// Restores the page saved in onPause onto the freshly built adapter.
		taskPager.setCurrentItem(currentPage);
	}

	@Override
	protected void onPause() {
		super.onPause();
		currentPage = taskPager.getCurrentItem();
	}
}
