/*
 * Shows a two-tab child screen, where a RadioGroup picks between an education fragment and a
 * nutrition recipe fragment in R.id.content. showTab hides every existing fragment, then shows the
 * requested one or creates and adds it on first use, so each fragment is created once and keeps
 * its state across switches. The group listener, TabCheckedListener, is built with this activity,
 * and updateTabColors turns the selected tab white and the other black.
 */
package net.torvero.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class ConcernChild2 extends BaseFragmentActivity implements HeaderView.OnHeaderViewListener{

	private HeaderView headerView;
	private RadioGroup tabGroup;
	private RadioButton educationTab;
	private RadioButton nutritionTab;
	private EducationInfoFragment educationFragment;
	private Nutrition_Recipe_Fragment nutritionFragment;
	private FragmentManager fragmentManager;
	private AppContext appContext;
	
	private final int TAB_EDUCATION = 1;
	private final int TAB_NUTRITION = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off Umeng's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.concern_child_layout);
		appContext = (AppContext)getApplication();
		fragmentManager = getSupportFragmentManager();
		headerView = (HeaderView) this.findViewById(R.id.headview);
		headerView.setTitleText("儿童");
		headerView.setHeaderViewListener(this);
		tabGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		educationTab = (RadioButton) this.findViewById(R.id.rb_edu_info);
		nutritionTab = (RadioButton) this.findViewById(R.id.rb_nutrition_recipe);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		// The tab is checked after the listener is registered, so the listener sees the initial
		// selection.
		educationTab.setChecked(true);
	}
	
	public void showTab(int tab_index) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 先将所有的Fragment隐藏，防止重叠
		hideFragments(fragmentTransaction);
		switch (tab_index) {
		// The values 1 and 2 match TAB_EDUCATION and TAB_NUTRITION; any other value leaves all
		// fragments hidden and still commits.
		case 1:
			// 如果educationFragment为空，则创建一个并添加到界面上
			if (educationFragment != null) {
				fragmentTransaction.show(educationFragment);
			} else {
				educationFragment = new EducationInfoFragment();
				fragmentTransaction.add(R.id.content, educationFragment);
			}
			break;

		case 2:
			// 如果nutritionFragment为空，则创建一个并添加到界面上
			if (nutritionFragment != null) {
				fragmentTransaction.show(nutritionFragment);
			} else {
				nutritionFragment = new Nutrition_Recipe_Fragment();
				fragmentTransaction.add(R.id.content,	nutritionFragment);
			}
			break;
		}
		// The hide, show and add steps take effect together in this single commit.
		fragmentTransaction.commit();
	}
	
	/**
	 * 将所有的Fragment都置为GONE。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务完成。
	 */
	public void hideFragments(FragmentTransaction transaction) {
		if (educationFragment != null) {
			transaction.hide(educationFragment);
		}
		if (nutritionFragment != null) {
			transaction.hide(nutritionFragment);
		}

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}
	
	/**
	 * Takes a RadioButton view id, not a tab index; an unknown id leaves both colors unchanged.
	 */
	final void updateTabColors(int tabTag){
		switch (tabTag) {
		case R.id.rb_edu_info:
			educationTab.setTextColor(Color.WHITE);
			nutritionTab.setTextColor(Color.BLACK);
			break;
			
		case R.id.rb_nutrition_recipe:
			educationTab.setTextColor(Color.BLACK);
			nutritionTab.setTextColor(Color.WHITE);
			break;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These resume reports pair with the pause reports in onPause for both analytics services.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
