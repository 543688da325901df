/*
 * Shows the hot list with a header of up to two recommended images, and reuses one shared instance
 * until that instance is destroyed. onCreateView builds the view in code. If JSON data is already
 * held, it renders that data through updateHeader; otherwise it starts a GetHotList runnable on a
 * new thread. updateHeader reads "recomHotArr" and "refresh_time" from data. It then shows or
 * removes the header, reattaches the adapter, sets the last-updated label and forces a refresh
 * once the data is over an hour old and the network is up. Tapping a header image opens QuanZi
 * with the "fs_id" of the matching recommendation.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.jalvovio.adapter.QuanziListAdapter;
import net.torvero.app.AppContext;
import net.torvero.app.ui.QuanZi;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuanziHotFragment extends Fragment implements View.OnClickListener {

	private LayoutInflater inflater;
	PullToRefreshListView refreshListView;
	private ListView listView;
	
	/**
	 * Fixed at 1001 by the constructor.
	 */
	private final int requestCode;
	
	Context context;
	QuanziListAdapter adapter;
	AppContext appContext;
	/**
	 * Only read in this class; nothing here assigns it. Because the instance is shared, it
	 * survives a rebuilt view.
	 */
	JSONObject data;
	private Bundle arguments;
	
	private View headerView;
	private ImageView headImage1;
	private ImageView headImage2;
	private JSONArray recommendList;
	private ImageLoader2 imageLoader;

	private static QuanziHotFragment instance;
	/**
	 * Returns the shared instance, made anew once the last one is destroyed. A non-null bundle
	 * replaces its arguments; a null one keeps the old ones.
	 */
	public static QuanziHotFragment getInstance(Bundle b) {
		if (instance == null) {
			instance = new QuanziHotFragment();
		}
		if (b != null) {
			instance.setArguments(b);
		}
		return instance;
	}
	
	/**
	 * The handler is made here, before any view exists, so it is ready before loadData starts a
	 * thread.
	 */
	public QuanziHotFragment() {
		requestCode = 1001;
		handler = new QuanziHotHandler(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a non-null bundle replaces the stored one, so the earlier arguments are kept when
		// there are none.
		Bundle b = getArguments();
		if (b != null) {
			arguments = b;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int pMatch = ViewGroup.LayoutParams.MATCH_PARENT;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pMatch, pMatch);
		this.inflater = inflater;
		context = inflater.getContext();
		
		// The default logo bitmap is handed to the loader. A new loader is built each time the
		// view is created.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_default4));
		appContext = (AppContext) context.getApplicationContext();
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(params);

		refreshListView = new PullToRefreshListView(context);
		refreshListView.setLayoutParams(params);
		refreshListView.setBackgroundResource(R.color.base_bg);
		refreshListView.setOnRefreshListener(new QuanziHotRefreshListener(this));

		listView = (ListView) refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setBackgroundResource(R.color.white);
		listView.setDivider(getResources().getDrawable(R.color.dark10));
		listView.setSelector(R.drawable.transparent_dark10_selector_simple);
		listView.setDividerHeight(1);

		// Inflated with no parent and not yet attached; updateHeader adds it only when
		// recommendations exist.
		headerView = this.inflater.inflate(R.layout.lv_quanzi_hot_head, null);
		headImage1 = (ImageView) headerView.findViewById(R.id.iv_head1);
		headImage2 = (ImageView) headerView.findViewById(R.id.iv_head2);
		headImage1.setOnClickListener(this);
		headImage2.setOnClickListener(this);
		
		listView.setOnItemClickListener(new QuanziHotItemClickListener(this));
		
		// Cached data is rendered straight away when the view is rebuilt. Otherwise a load is
		// started.
		if (data != null) {
			updateHeader();
		} else {
			loadData(true, 131073);
		}
		
		layout.addView(refreshListView);
		return layout;
	}
	
	/**
	 * Seconds since the epoch, as read from "refresh_time".
	 */
	private long refreshTime;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the shared instance clears the static reference. A destroyed fragment that is no
		// longer the shared one leaves a newer instance in place.
		if (instance == this) {
			instance = null;
		}
	}
	
	final void loadData(boolean needRe, int loadMode) {
		Thread thread = new Thread(new GetHotList(this, loadMode, needRe));
		thread.start();
	}
	
	Handler handler;
	
	final void updateHeader() {
		recommendList = data.optJSONArray("recomHotArr");
		// Both images are cleared first, so a picture from earlier data does not linger when the
		// new list has fewer entries or an unusable URL.
		headImage1.setImageResource(R.color.transparent);
		headImage2.setImageResource(R.color.transparent);
		
		if (recommendList != null && recommendList.length() > 0) {
			String headPic1 = recommendList.optJSONObject(0).optString("fs_headpic");
			if (!StringUtils.isEmpty(headPic1) && headPic1.startsWith("http://")) {
				imageLoader.loadImage(headPic1, headImage1);
			}
			
			if (recommendList.length() > 1) {
				String headPic2 = recommendList.optJSONObject(1).optString("fs_headpic");
				if (!StringUtils.isEmpty(headPic2) && headPic2.startsWith("http://")) {
					imageLoader.loadImage(headPic2, headImage2);
				}
			}
			
			// The adapter is cleared before the header is added, because older ListView versions
			// reject addHeaderView once an adapter is set. The count check keeps the header from
			// being added twice.
			if (listView.getHeaderViewsCount() < 1) {
				listView.setAdapter(null);
				listView.addHeaderView(headerView);
			} 
		} else {
			// With no recommendations, the header is taken out again.
			if(listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(headerView);
			}
		}
		
		// Reattached after any header change, so the list rebuilds with or without the header.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		
		long currentTime = (new Date()).getTime();
		
		// If the key is missing, the current time is used, so the label shows now and no automatic
		// refresh fires.
		refreshTime = data.optLong("refresh_time", currentTime / 1000);
		// Multiplied by 1000 because Date takes milliseconds.
		refreshListView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(refreshTime * 1000)));
		// refresh automatically once the data is more than an hour old
		if ((currentTime/1000) - refreshTime  > 60 * 60 && appContext.isNetworkConnected()) {
			refreshListView.doPullRefreshing(true, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_head1:
			// The length checks mirror the header logic. "fs_id" falls back to 0 if it is absent,
			// and it is sent under the extra name "fsid".
			if (recommendList != null && recommendList.length() > 0) {
				Intent intent = new Intent(context, QuanZi.class);
				intent.putExtra("fsid", recommendList.optJSONObject(0).optInt("fs_id", 0));
				startActivity(intent);
			}
			break;
			
		case R.id.iv_head2:
			if (recommendList != null && recommendList.length() > 1) {
				Intent intent = new Intent(context, QuanZi.class);
				intent.putExtra("fsid", recommendList.optJSONObject(1).optInt("fs_id", 0));
				startActivity(intent);
			}
			break;
			
		}
	}
	
}
