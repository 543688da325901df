/*
 * Shows a scrolling list of topics under a swiping image header and keeps that header switching on
 * a timer. onCreateView stores the inflater, builds an image loader with a default logo, inflates
 * the layout and calls initViews. initViews shows a spinner, resolves the application context,
 * wires the pull-to-refresh view, the list, its adapter, the header and the listeners, and starts
 * a five-second timer. Only after that, and only when a connection exists, are two worker threads
 * started. The message codes and the two Handler fields link the fragment to that work and to the
 * timer, and onDestroyView cancels the timer.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

import net.tellatra.viewpager.AdItem;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.PullToRefreshView2;
import net.torvero.app.AppContext;

public class EducationInfoFragment extends Fragment {

	// 异步处理用户请求
	private final int MSG_LOAD_DATA = 1;
	private final int MSG_LOAD_MORE = 2;
	private final int MSG_REFRESH_DONE = 3;
	private final int MSG_AD_SWITCH = 4;
	private final int MSG_ERROR = 5;
	private LayoutInflater inflater;
	private View rootView;
	private ListView listView;
	private LinearLayout dotGroup;
	private ImageLoader2 imageLoader;
	private FrameLayout adLayout;
	/**
	 * Set in initViews and cancelled and cleared in onDestroyView; null means no timer is running.
	 */
	private Timer refreshTimer = null;
	AppContext appContext;
	ProgressDialog progressDialog;

	PullToRefreshView2 refreshView;
	ListScrollLoader listHelper;
	ChildInfoAdapter listAdapter;
	ViewPager adViewPager;
	TopicPagerAdapter topicAdapter;

	ArrayList<AdItem> adList = new ArrayList<AdItem>();

	// 资讯列表
	ArrayList<Topic> topicList = new ArrayList<Topic>();
	ArrayList<Topic> pendingList = new ArrayList<Topic>();

	int currentPage = 0;
	boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field before initViews runs, because addAdHeader inflates the list header
		// through it.
		this.inflater = inflater;
		// The loader is built from a decoded default logo bitmap before any view exists, since
		// pager pages call it as soon as they are created.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.logo_default1));
		// Inflated without a parent, so attributes that need a parent layout are not applied here;
		// the fragment manager attaches the view later.
		rootView = inflater.inflate(R.layout.education_info_fragment_layout,
				null);
		// initViews must run first: it assigns appContext and creates progressDialog, and both are
		// used just below.
		initViews();
		if (appContext.isNetworkConnected()) {
			loadTopicsInBackground();
			loadDataInBackground();
		} else {
			// The spinner was shown in initViews, and without a connection nothing else in this
			// class closes it, so it is dismissed before the toast.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Toast.makeText(appContext, "请先连接网络", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	// 广告切换，处理
	Handler adHandler = null;
	int adIndex = 0;

	Handler handler = new DataHandler(this);

	// 子线程加载数据
	final void loadDataInBackground() {
		// Each call starts a new thread that runs LoadDataRunnable with a reference to this
		// fragment.
		Thread workThread = new Thread(new LoadDataRunnable(this));
		workThread.start();
	}

	final void loadTopicsInBackground() {
		Thread workThread = new Thread(new LoadTopicsRunnable(this));
		workThread.start();
	}

	// 初始化界面
	private void initViews() {

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIcon(null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// STYLE_SPINNER,STYLE_HORIZONTAL
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		// Shown before the context is resolved and before any load starts, so the spinner covers
		// the whole first load.
		progressDialog.show();

		appContext = (AppContext) getActivity().getApplicationContext();

		// 刷新列表控件
		refreshView = (PullToRefreshView2) rootView
				.findViewById(R.id.parent_scrollview);
		// The second layout is inflated into the refresh view, and the list is looked up in the
		// view this returns rather than in rootView.
		View childInfoFragment = refreshView
				.addContentLayout(R.layout.education_info_fragment_layout2);

		refreshView.setOnRefreshListener(new RefreshListener(this));

		listView = (ListView) childInfoFragment.findViewById(R.id.child_info_lv);
		listAdapter = new ChildInfoAdapter(appContext, topicList);
		listHelper = new ListScrollLoader(getActivity(), listView, listAdapter,
				topicList);
		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		addAdHeader(listView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));

		// 设置广告切换
		adHandler = new AdHandler(this);
		AdSwitchTask adSwitchTask = new AdSwitchTask(this);
		// A daemon timer, so it does not keep the process alive; AdSwitchTask first runs after
		// 5000 ms and then every 5000 ms, on the timer's own thread.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(adSwitchTask, 5000, 5000);
	}

	// 添加头部广告区域
	private void addAdHeader(ListView lv) {
		View child_info_head = inflater.inflate(R.layout.child_info_viewpager,
				null);
		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Display width in pixels, read through the deprecated Display getter.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		adLayout = (FrameLayout) child_info_head.findViewById(R.id.layoutAd);
		ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
		layoutParams.width = screenWidth;
		// Height is 40% of the width: a 1080 px wide screen gives 1080 / 10.0 * 4 = 432 px.
		layoutParams.height = (int) (screenWidth / 10.0 * 4);
		adLayout.setLayoutParams(layoutParams);
		adViewPager = (ViewPager) child_info_head.findViewById(R.id.viewpager);
		dotGroup = (LinearLayout) child_info_head.findViewById(R.id.viewGroup);

		lv.addHeaderView(child_info_head);
	}

	// 设置资讯广告viewpager
	@SuppressLint("InflateParams")
	class TopicPagerAdapter extends PagerAdapter {

		private Context context;
		private LayoutInflater inflater;
		/**
		 * getCount reads this list live, so after any change to it the pager must be told through
		 * notifyDataSetChanged.
		 */
		ArrayList<AdItem> items;

		TopicPagerAdapter(Context context, ArrayList<AdItem> items) {
			this.context = context;
			this.items = items;
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Inflates one page for the position, starts the image load for the item's URL, sets its
		 * title, adds the page to the pager and returns the page itself as the key that
		 * isViewFromObject compares.
		 */
		public Object instantiateItem(View container, int position) {
			View view = inflater.inflate(R.layout.child_topic_head, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.topic_iv_head);
			TextView note = (TextView) view.findViewById(R.id.topic_tv_note);
			AdItem ad = items.get(position);
			imageLoader.loadImage(ad.getUrl(), imageView);
			note.setText(ad.getTitle());
			// The click listener gets this adapter and the position, so a tap is resolved against
			// the same items list.
			imageView.setOnClickListener(new AdClickListener(this, position));
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// With null here and an empty restoreState, the pager keeps no adapter state across
			// recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Page statistics for two analytics services; these end calls pair with the start calls in
		// onResume under the same page name.
		StatService.onPause(this);
		MobclickAgent.onPageEnd("EducationInfoFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("EducationInfoFragment");
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops further ad switches, which would otherwise keep firing after the view
		// is gone.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroyView();
	}
}
