/*
 * Shows the user's family entries as pages in a ViewPager, one fragment per element of familyList,
 * with previous and next buttons. On creation it checks whether cached data exists under
 * "getUserFamilySelf" plus the login id. With a cache it loads without forcing a refresh and posts
 * a ReloadRunnable one second later; otherwise it forces a refresh. Loading runs on its own thread
 * through LoadFamilyRunnable, and the public static handler is a FamilyHandler bound to this
 * activity.
 */
package com.fentarel.ui;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;

import java.text.SimpleDateFormat;

import net.torvero.app.AppContext;
import net.torvero.app.ui.MenuPopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;

public class Family extends FragmentActivity {
	ViewPager viewPager;
	ImageButton lastPageButton, nextPageButton;
	AppContext appContext;
	FamilyPagerAdapter pagerAdapter;
	/**
	 * Index of the shown page, starting at 0, which the page buttons read and update.
	 */
	int currentPage=0,pageCount;
	JSONObject familyInfo;
	JSONArray familyList;
	boolean loaded, firstLoad=true;
	public static Handler handler;
	public static final String TAG = "Family";
	MenuPopupWindow loadingView;
	/**
	 * Filled lazily by the adapter, so it must hold at least familyList.length() slots before the
	 * adapter is used.
	 */
	Fragment[] fragments;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		setContentView(R.layout.family);
		viewPager = (ViewPager) findViewById(R.id.family_viewpager);
		lastPageButton = (ImageButton) findViewById(R.id.family_imgbtn_lastpage);
		nextPageButton = (ImageButton) findViewById(R.id.family_imgbtn_nextpage);
		handler = new FamilyHandler(Family.this);
		
		boolean hasCache = appContext
				.isCacheDataExist("getUserFamilySelf" + appContext
						.getLoginUid());
		// The reload is posted through the handler to run 1000 ms later.
		if (hasCache) {
			loadFamily(false);
			handler.postDelayed(new ReloadRunnable(Family.this), 1000);
		}else{
			loadFamily(true);
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(Family.this));
		viewPager.setOnTouchListener(new TouchListener(Family.this));
	}
	
	private long lastClickTime;

	// 点击事件
	private View.OnClickListener clickListener = new PageClickListener(Family.this);

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.family_imgbtn_lastpage:
			// Pre-decrement and pre-increment change currentPage before it is passed, so the field
			// and the pager land on the same page; the bounds stop at 0 and at getCount() - 1.
			if (currentPage - 1 >= 0) {
				viewPager.setCurrentItem(--currentPage);
			}
			break;
		case R.id.family_imgbtn_nextpage:
			// Requires pagerAdapter to be set before this button is tapped.
			if (currentPage + 1 < pagerAdapter.getCount()) {
				viewPager.setCurrentItem(++currentPage);
			}
			break;
		default:
			break;
		}
	}

	class FamilyPagerAdapter extends FragmentPagerAdapter {
		public FamilyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each position's fragment is built once from that entry's JSON text and reused on
			// later calls.
			if(fragments[position]==null){
				fragments[position]=FamilyFragment
						.newInstance(familyList.optJSONObject(position).toString());
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			return familyList.length();
		}
	}

	public void loadFamily(boolean forceRefresh) {
		new Thread(new LoadFamilyRunnable(Family.this, forceRefresh)).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Adds a fixed key and value to the saved state before the superclass saves, so outState
		// always holds at least this entry.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
}
