/*
 * Shows the details of one device app passed in the starting intent. It shows the app's name,
 * device name and description, its icon, and a download/install button. A two-tab area switches
 * between an image pager and a pull-to-refresh list of users, and analytics is reported on pause
 * and resume. onCreate runs initData, initViews and initHandlers in that order, and the last of
 * these starts a background request with refreshHandler. The user list is loaded only the first
 * time the second tab is shown, through loadHandler. The listener, handler and thread helper
 * classes receive this activity, so they can reach its package-private fields.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tellatra.viewpager.AdItem;
import net.tellatra.viewpager.AsyncImageLoader;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.AppDownloader;
import net.velsaro.app.util.BitmapUtil;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 *  应用详细
 */
public class DeviceAppDetail extends BaseActivity implements HeaderView.OnHeaderViewListener
{

	Button downloadButton;
	TextView moreText;
	ProgressBar footerProgress;
	/**
	 * 顶部头部
	 */
	private HeaderView headerView;
	/**
	 * 应用图标
	 */
	private ImageView icon;
	/**
	 * app名
	 */
	private TextView appNameView;
	/**
	 * 设备名
	 */
	private TextView deviceNameView;
	/**
	 * 应用的简短描述
	 */
	private TextView descriptionView;

	ImageView indicator;

	ViewGroup pageContainer;
	ImageView[] dots;
	ImagePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageLoader2 imageLoader;
	// 标签
	public TextView modeOneButton;
	public TextView modeTwoButton;
	/**
	 * 滚动视图
	 */
	private View scrollView;
	PullToRefreshListView listView;
	net.velsaro.app.adapter.FamilyUserListAdapter userAdapter;
	View footerView;
	Handler refreshHandler;
	AppContext appContext;
	String packageName;
	String description;
	/**
	 * Set from the intent's "app" extra in initData. initViews and refreshView dereference it
	 * without a check, so the activity needs that extra to start.
	 */
	net.velsaro.app.bean.DeviceApp app = null;
	/**
	 * Guards the one-time user load in switchTab. Because it is private, only this class clears
	 * it, and nothing here sets it back to true.
	 */
	private boolean firstLoad = true;

	AdItem imageItem = new AdItem();
	List<UserInfo> users = new ArrayList<UserInfo>();
	Handler loadHandler = null;
	int page = 1;
	int offset = 0;

	int mode;

	Handler initHandler = null;

	Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceapp_detail);
		// initData must run first: initViews reads app, and initListView reads appContext for the
		// image cache.
		initData();
		initViews();
		// Runs last so that the first request starts only after every view and the list adapter
		// exist.
		initHandlers();
	}

	private void initData()
	{
		appContext = (AppContext) getApplication();
		app = (net.velsaro.app.bean.DeviceApp) getIntent().getSerializableExtra(
				"app");
		// The loader is built with the decoded R.drawable.icon bitmap. refreshView uses this
		// loader when no installed icon is found.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.icon));

		initHandler = new DeviceAppInitHandler(this);
	}

	private void initViews()
	{
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("应用详情");
		headerView.setHeaderViewListener(this);
		appNameView = (TextView) findViewById(R.id.tv_appname);
		deviceNameView = (TextView) findViewById(R.id.tv_devicename);
		descriptionView = (TextView) findViewById(R.id.tv_deviceapp_js);
		icon = (ImageView) findViewById(R.id.iv_deviceapp_icon);
		downloadButton = (Button) findViewById(R.id.btnDownload);
		//设置安装按钮状态
		if (app.isInstalled())
			downloadButton.setText("已安装");
		// The downloaded check runs after the installed check, so it wins: an app that is both
		// installed and already downloaded shows 安装, not 已安装.
		AppDownloader downloader = new AppDownloader(this);
		downloader.setAppName(app.getName());
		// This passes the app's own package name, since the packageName field is not yet
		// assigned at this point.
		downloader.setPackageName(app.getPackageName());
		// 已下载则可以安装
		if(downloader.isDownloaded())
		{
			downloadButton.setText("安装");
		}
		downloadButton.setOnClickListener(new DeviceAppDownloadClickListener(this));
		// 滚动栏视图
		pageContainer = (ViewGroup) findViewById(R.id.viewGroup);
		modeOneButton = (TextView) findViewById(R.id.btnMode1);
		modeOneButton.setOnClickListener(new ModeClickListener());
		modeTwoButton = (TextView) findViewById(R.id.btnMode2);
		modeTwoButton.setOnClickListener(new ModeClickListener());
		initListView();
		scrollView = findViewById(R.id.scrollView1);
		// 滚动图片
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
	}

	private void initListView()
	{
		// The adapter is built over the users field, and its type is set to "appfriend" before it
		// is attached.
		userAdapter = new net.velsaro.app.adapter.FamilyUserListAdapter(DeviceAppDetail.this,
				users, R.layout.family_am_userlist_item);
		userAdapter.setType("appfriend");

		// The footer holds the "more" text and progress bar. These fields are package-private, so
		// the scroll and load helper classes can reach them.
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		moreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		// 获得listView组件
		listView = (PullToRefreshListView) findViewById(R.id.lv_users_list);
		// The footer is attached before the adapter is set, which is the order a plain ListView
		// requires before API 19.
		listView.addFooterView(footerView);
		listView.setAdapter(userAdapter);

		userAdapter.setImageCache(appContext.getImageCache());

		listView.setOnScrollListener(new DeviceAppUserScrollListener(this));
		listView.setOnRefreshListener(new DeviceAppUserRefreshListener(this));

	}

	private void initHandlers()
	{
		loadHandler = new DeviceAppUserLoadHandler(this);
		// 应用刷新
		refreshHandler = new DeviceAppRefreshHandler(this);
		// 开始请求数据
		startRequest(refreshHandler, 1);
	}

	/**
	 * 在后台线程加载用户列表
	 */
	final void loadUsers(final int mode, final Handler handler,
			final int pageSize)
	{
		// Each call starts a new thread. The thread constructor takes pageSize before mode, the
		// reverse of this method's parameters, so keep the two matched when editing.
		new DeviceAppUserLoadThread(this, pageSize, mode, handler).start();
	}

	/**
	 * 刷新界面
	 */
	public void refreshView()
	{
		// Concatenating with "" turns a null value into the text "null" instead of throwing.
		descriptionView.setText("" + description);
		appNameView.setText("" + app.getName());
		deviceNameView.setText("" + app.getDeviceName());
		// 默认是应用图标
		Drawable d = null;
		// An installed app takes its icon from PackageManager. If the app is not installed, or the
		// lookup returns null, the icon is loaded from app.getIconUrl() instead.
		if (app.isInstalled())
			d = getAppIcon(app.getPackageName());
		if (d != null)
		{
			icon.setImageDrawable(d);
		}
		else
		{
			imageLoader.loadImage(app.getIconUrl(), icon);
		}
		// The button is clickable only while packageName is non-null.
		downloadButton.setEnabled(packageName != null);
	}


	/**
	 * Tab 0 shows scrollView and hides the list, and tab 1 does the reverse. Any other value
	 * changes neither styling nor visibility.
	 */
	private void switchTab(int tab)
	{
		Resources resource = getResources();
		// 第一个
		if (tab == 0)
		{
			Drawable blueDrawable = resource
					.getDrawable(R.drawable.btn_app_left1);
			modeOneButton.setBackgroundDrawable(blueDrawable);
			modeOneButton.setTextColor(0xffffffff);

			blueDrawable = resource.getDrawable(R.drawable.btn_app_right0);
			modeTwoButton.setBackgroundDrawable(blueDrawable);
			modeTwoButton.setTextColor(0xff888888);
			scrollView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (tab == 1)
		{
			Drawable blueDrawable = resource
					.getDrawable(R.drawable.btn_app_left0);
			modeOneButton.setBackgroundDrawable(blueDrawable);
			modeOneButton.setTextColor(0xff888888);
			blueDrawable = resource.getDrawable(R.drawable.btn_app_right1);
			modeTwoButton.setBackgroundDrawable(blueDrawable);
			modeTwoButton.setTextColor(0xffffffff);
			scrollView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// Only the first switch to tab 1 loads users, passing mode 1 and 1 as pageSize. Later
		// switches show whatever the list already holds.
		if (firstLoad == true && tab == 1)
		{
			firstLoad = false;
			loadUsers(1, loadHandler, 1);
		}
	}
	/**
	 * 开始请求应用信息
	 */
	final void startRequest(final Handler handler, final int mode)
	{
		// mode is passed to the thread unchanged, and initHandlers uses 1.
		new DeviceAppRequestThread(this, mode, handler).start();
	}

	/**
	 * 获得已安装应用的图标
	 * 
	 * @param packageStr
	 *            包名
	 */
	private Drawable getAppIcon(String packageStr)
	{
		PackageManager pm = getPackageManager();
		Drawable d = null;
		try
		{
			// GET_META_DATA only shapes the info lookup; the icon itself comes from
			// getApplicationIcon called on that info.
			d = pm.getApplicationIcon(pm.getApplicationInfo(packageStr,
					PackageManager.GET_META_DATA));
		} catch (PackageManager.NameNotFoundException e)
		{ 
			// A package that is not installed ends up here and d stays null, so refreshView falls
			// back to the URL icon.
			e.printStackTrace();
		}
		return d;
	}

	final void loadAppList()
	{
		// Starts a DeviceAppListThread with this activity on each call.
		new DeviceAppListThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result code falls to default and returns, so results from started activities are
		// ignored.
		switch (resultCode)
		{
		default:
			return;
		}
	}

	/**
	 * Each page is a row of up to two images. Odd-numbered items start a new row inflated from
	 * R.layout.test2, and even-numbered items join the last row. With three items, items 1 and 2
	 * share row 0 and item 3 starts row 1, so getCount returns 2.
	 */
	class ImagePagerAdapter extends PagerAdapter
	{
		private List<AdItem> items = new ArrayList<AdItem>();
		private List<View> rows = new ArrayList<View>();
		/**
		 * The default is 280. addItem replaces it only when a new image already reports a positive
		 * height, and a view that has not been laid out reports 0.
		 */
		int itemHeight = 280;

		/**
		 * The pager is not told about this change, so a caller that clears while the adapter is
		 * attached must notify the adapter afterwards.
		 */
		public void clear()
		{
			items.clear();
			rows.clear();
		}

		/**
		 * 获取item的高度
		 */
		public int getItemHeight()
		{
			return this.itemHeight;
		}

		/**
		 * 添加item
		 * 
		 * @param item
		 */
		public void addItem(AdItem item, boolean radius)
		{
			items.add(item);
			// 创建图片
			ImageView image = new ImageView(DeviceAppDetail.this);
			// 设置图片缩放方式
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams params = null;
			if (items.size() % 2 == 1)
			{
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				// This right margin and the left margin on the second slot together leave a
				// 10-pixel gap between the two images of a pair.
				params.setMargins(0, 0, 5, 0);
				image.setLayoutParams(params);
				LinearLayout layout = (LinearLayout) LayoutInflater.from(
						DeviceAppDetail.this).inflate(R.layout.test2, null);
				layout.addView(image);
				rows.add(layout);
				// 重新定义高度
				if (image.getHeight() > 0)
					itemHeight = image.getHeight();
				// When radius is true, an invisible placeholder with weight 1 is added, so a lone
				// image keeps half the row width instead of stretching across it.
				if (radius == true)
				{
					ImageView img = new ImageView(DeviceAppDetail.this);
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					params.setMargins(5, 0, 0, 0);
					img.setLayoutParams(params);
					img.setVisibility(View.INVISIBLE);
					layout.addView(img);
				}
			} else
			{
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				params.setMargins(5, 0, 0, 0);
				image.setLayoutParams(params);
				// 偶数项放入最后一行
				LinearLayout layout = (LinearLayout) rows.get(rows.size() - 1);
				layout.addView(image);
			}
			// Any failure while setting the image is printed, and the image view stays in its row
			// without a picture.
			try
			{
				String url = item.getUrl();
				// 判断图片的来源
				// 网络图片
				if (item.getType() == 1)
				{
					// The drawable returned now is set at once. The DeviceAppImageCallback is
					// handed this adapter for the later load.
					image.setImageDrawable(new AsyncImageLoader(
							DeviceAppDetail.this).loadDrawable(url, image,
							new DeviceAppImageCallback(this)));
				}
				// 本地文件
				else if (item.getType() == 2)
				{
					// 本地图片
					image.setImageBitmap(BitmapUtil.getBitmap(String.valueOf(item
							.getFileName())));
				}// XML资源
				else
				{
					image.setImageResource(item.getResId());
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Rows are built once in addItem and are only attached and detached here, so the same View
		 * comes back each time its page is shown again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(rows.get(position));
		}

		@Override
		public int getCount()
		{
			return rows.size();
		}

		@Override
		public Object instantiateItem(View container, int position)
		{
			((ViewPager) container).addView(rows.get(position));
			return rows.get(position);
		}

		/**
		 * instantiateItem returns the row view itself, so an identity comparison is enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
	}

	class ModeClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v == modeOneButton)
			{
				switchTab(0);
			} else if (v == modeTwoButton)
			{
				switchTab(1);
			}
		}
	}

	/**
	 * dots must hold at least as many entries as there are pages, or the position index fails.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			for (int i = 0; i < dots.length; i++)
			{
				// dots[position] is set on every pass, and the if below keeps the loop from
				// resetting it.
				dots[position].setBackgroundResource(R.drawable.dot_focused);
				if (position != i)
				{
					dots[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so that the analytics session for this
		// screen is opened and closed.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReturnClick()
	{
		finish();
	}

	@Override
	public void onMenuClick()
	{
	}
}
