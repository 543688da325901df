package cn.garrotro.kangwei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The health record's welcome, shown once: what it does; "start" goes on to the member's profile
 * (or the start page once the profile is set).
 */
public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

	public static WelcomeFragment newInstance() {
		return new WelcomeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = PageViews.column(getActivity());
		PageViews.title(page, "欢迎使用健康档案");
		PageViews.text(page, "记录血糖，完成每日健康任务，小妙为您量身定制控糖计划。");
		PageViews.button(page, "开始").setOnClickListener(this);
		mRoot = page;
		initView();
		return page;
	}

	@Override
	public int getViewLayoutId() {
		return 0;
	}

	@Override
	public void initView() {
		setTitle("健康档案");
	}

	@Override
	public void onClick(View v) {
		ConfigDataManager.setWelcome(getContext(), true);
		if (ConfigDataManager.getInitialization(getContext())) {
			((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
		} else {
			toFragment(MemberChooseNormolFragment.newInstance(), false);
		}
	}
}
