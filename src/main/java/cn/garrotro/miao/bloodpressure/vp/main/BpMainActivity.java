/*
 * Blood-pressure home screen. initView builds a pull-to-refresh scroll page, sends the click
 * targets to onNoDoubleClick and shows a one-time scroll hint. onResume asks BpMainPresenter for
 * home data and the bound device list when a user is logged in. The presenter answers through
 * onDataBack, onDeviceListCallback or onError; the first two store homeBean and deviceList, which
 * onNoDoubleClick later reads to choose where to go. initData opens an ad popup, and onDestroy
 * releases its window and subscription.
 */
package cn.garrotro.miao.bloodpressure.vp.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.ObservableScrollView;
import cn.garrotro.miao.baseview.pulltorefresh.ObservableScrollViewCallbacks;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollState;
import cn.garrotro.miao.bloodglucose.AnimationUtil;
import cn.garrotro.miao.bloodpressure.customview.BpDoubleCircleBar;
import cn.garrotro.miao.bloodpressure.customview.BpWaveView;
import cn.garrotro.miao.bloodpressure.vp.bpdataunscramble.BpDataUnscrambleActivity;
import cn.garrotro.miao.bloodpressure.vp.bphistory.BpHistory;
import cn.garrotro.miao.bloodpressure.vp.mediacal.BpMedicalRecordsActivity;
import cn.garrotro.miao.bloodpressure.vp.more.BpMoreActivity;
import cn.garrotro.miao.bloodpressure.vp.remindmain.BpRemindActivity;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.marketing.AdsWindow;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.OssImageUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 血压首页
 */
public class BpMainActivity extends MiaoActivity implements BpMainContract.IBpHomeView {

	private BpDoubleCircleBar circleProgressBar;
	private TextView bpValueView, timeView;
	private LinearLayout valueLayout;
	private RelativeLayout noValueLayout;
	private TextView infoTitleView, praiseNumView, commentNumView, columnNameView, articleTitleView;
	private PullToRefreshScrollView refreshScrollView;
	private RelativeLayout contentLayout;
	private View downArrowView;
	private boolean slideFlagShown;
	/**
	 * Shared-preferences key in the "common" file; once true, the down-arrow scroll hint is no
	 * longer shown.
	 */
	private String slideFlagKey = "hasslide";
	private ImageView circleImage;
	private ImageView knowledgeImage;
	private ImageView actImage;
	private TextView circleTitleView, articleTimeView, autherView;
	private Button unscrambleButton;
	private BpMainPresenter presenter;
	private View rootView;
	/**
	 * Last home reply. The record screen receives it, and the click handlers read its ids and
	 * binding fields; it stays null until the first reply arrives.
	 */
	private BpHomeBean homeBean;
	/**
	 * Bound devices from the last device-list reply, passed to the record screen and used to
	 * decide between binding and connecting.
	 */
	private List<BgBindDeviceBean> deviceList;

	/**
	 * Returns the average width of one character rather than the width of the whole string.
	 * Example: a 4-character text measuring 120 px at the given size returns 30. Null or empty
	 * text returns 0, which also avoids dividing by a zero length.
	 */
	public float getCharacterWidth(String text, float textSize) {
		if (null == text || "".equals(text))
			return 0;
		float width = 0;
		Paint p = new Paint();
		p.setTextSize(textSize);
		width = p.measureText(text);// 得到总体长度
		width = width / text.length();// 每一个字符的长度
		return width;
	}

	/**
	 * 获取手机状态栏的高度 像素
	 */
	@Override
	public int getStatusHeight(Context context) {

		// Stays -1 when any reflective step throws, so callers subtracting it from the display
		// height gain one pixel instead of failing.
		int statusHeight = -1;
		try {
			// Reads the status bar dimension id from the platform's internal resource class by
			// reflection, then resolves it against this context's resources to get pixels.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	@Override
	public int getContentViewName() {
		return R.layout.bp_main;
	}

	@Override
	public void initData() {
		// Depends on rootView, which initView assigns, because the ad popup is anchored to it.
		showAds();
	}

	@Override
	public void initView() {
		setStatusBarBackgroundColor(0xFFFFFFFF);
		// The presenter's constructor also calls setPresenter, which is empty here, so this field
		// is the only reference the activity keeps.
		presenter = new BpMainPresenter(this, this);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		ObservableScrollView scrollViewContent = (ObservableScrollView) refreshScrollView.getRefreshableView();
		// Inflates the home content into the refreshable scroll view, so every findViewById below
		// finds views inside that scroll content.
		View.inflate(this, R.layout.activity_bp_home, scrollViewContent);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int statusHeight = getStatusHeight(this);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_one);
		// Makes the first block fill exactly one screen below the status bar. Example: a 1920 px
		// high display with a 72 px status bar gives 1848 px. The rest of the page can only be
		// reached by scrolling.
		contentLayout.setMinimumHeight(height - statusHeight);
		RelativeLayout.LayoutParams params = new 	RelativeLayout.LayoutParams(width, height - statusHeight);
		contentLayout.setLayoutParams(params);

		scrollViewContent.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
			@Override
			public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
				// Fires once the page scrolls past a twentieth of screenHeight; it saves the
				// preference flag so later launches hide the hint, and it hides the arrow now.
				if (scrollY > (screenHeight * 1 / 20) && !slideFlagShown) {
					// 向上滑动大于一定距离将不再提示用户
					SharedPreferencesUtil.getSharedPreferencesUtil(context.getApplication(), "common")
							.save(slideFlagKey, true);
					downArrowView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDownMotionEvent() {
			}

			@Override
			public void onUpOrCancelMotionEvent(ScrollState scrollState) {
			}
		});
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down reloads only the home data, not the device list; onDataBack or onError
				// ends the refresh animation.
				presenter.getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}

		});

		//处理title，设置标题，添加进入更多血压信息（onclick()）的更多按钮
		setHeaderTitleName("血压", getResources().getColor(R.color.resColorFont));
		titleBarView.setDividerHeight(0);
		titleBarView.addRightImg(R.drawable.bp_icon_more, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, BpMoreActivity.class));
			}
		});
		actImage = (ImageView) findViewById(R.id.image_act);
		actImage.setImageResource(R.drawable.bp_information_default_img);
		circleProgressBar = (BpDoubleCircleBar) findViewById(R.id.circleProgress);
		valueLayout = (LinearLayout) findViewById(R.id.ll_value);
		noValueLayout = (RelativeLayout) findViewById(R.id.rl_no_value);
		timeView = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
		bpValueView = (TextView) findViewById(R.id.tv_bp_value);

		CommonUtils.settingCommonNumberFonts(this, bpValueView);

		findViewById(R.id.btn_bp_record).setOnClickListener(this);
		BpWaveView bpWaveView = (BpWaveView) findViewById(R.id.waveview);
		bpWaveView.startAnim();
		circleTitleView = (TextView) findViewById(R.id.tv_circle_title);
		articleTitleView = (TextView) findViewById(R.id.tv_article_title);
		articleTimeView = (TextView) findViewById(R.id.tv_article_time);
		autherView = (TextView) findViewById(R.id.tv_auther);
		circleImage = (ImageView) findViewById(R.id.image_circle);
		circleImage.setImageResource(R.drawable.bp_information_default_img);
		findViewById(R.id.ll_sugar_friends_more).setOnClickListener(this);
		findViewById(R.id.rl_sugar_friends).setOnClickListener(this);
		columnNameView = (TextView) findViewById(R.id.tv_column_name);
		infoTitleView = (TextView) findViewById(R.id.tv_info_title);
		praiseNumView = (TextView) findViewById(R.id.tv_praise_num);
		commentNumView = (TextView) findViewById(R.id.tv_comment_num);
		knowledgeImage = (ImageView) findViewById(R.id.image_knowledge);
		knowledgeImage.setImageResource(R.drawable.bp_information_default_img);
		findViewById(R.id.ll_knowledge_more).setOnClickListener(this);
		findViewById(R.id.rl_knowledge).setOnClickListener(this);
		downArrowView = findViewById(R.id.image_down);
		// Reads the saved flag. If it is not set, the arrow bounces up and down to invite
		// scrolling; if it is set, the arrow is hidden from the start.
		slideFlagShown = SharedPreferencesUtil.getSharedPreferencesUtil(this, "common").read(slideFlagKey, false);
		if (!slideFlagShown) {
			AnimationUtil.upAndDownAnimation(downArrowView, 50, 1000);
		} else {
			downArrowView.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_smart_metering).setOnClickListener(this);
		unscrambleButton = (Button) findViewById(R.id.btn_msg_unscramble);
		unscrambleButton.setOnClickListener(this);
		findViewById(R.id.ll_pharmacy).setOnClickListener(this);
		findViewById(R.id.ll_wake_up).setOnClickListener(this);
		findViewById(R.id.rl_circle).setOnClickListener(this);
		rootView = findViewById(R.id.root);
	}

	@Override
	public void onDataBack(final BpHomeBean entity) {
		// Ends the pull-down animation before any other step, so it also stops when the reply is
		// null.
		refreshScrollView.onPullDownRefreshComplete();
		if (entity == null) {
			// A null reply keeps homeBean non-null and returns early, so every view keeps what it
			// showed before.
			homeBean = new BpHomeBean();
			return;
		}
		homeBean = entity;
		entity.getIs_read();
		int lowValue = entity.getLow_press();
		int highValue = entity.getHigh_press();
		// A zero in either pressure shows the no-value placeholder instead of the ring and the
		// number.
		if (0 == lowValue || 0 == highValue) {
			noValueLayout.setVisibility(View.VISIBLE);
			valueLayout.setVisibility(View.GONE);
		} else {
			circleProgressBar.setHighValue(highValue);
			circleProgressBar.setLowValue(lowValue);
			circleProgressBar.anim();
			// Picks the ring colours and text colour from the level. The high ring uses the full
			// colour and the low ring uses its _50 variant. A level outside 1 to 6 keeps the
			// colours from the previous reply.
			int level = entity.getLevel();
            if (1 == level) { // 偏低
                circleProgressBar.setHighPaintColor(getResources().getColor(
                        R.color.bp_data_low));
                circleProgressBar.setLowPaintColor(getResources().getColor(
                        R.color.bp_data_low_50));
                bpValueView.setTextColor(getResources().getColor(R.color.bp_data_low));
            } else if (2 == level) { // 正常
				circleProgressBar.setHighPaintColor(getResources().getColor(
						R.color.bp_data_normal));
				circleProgressBar.setLowPaintColor(getResources().getColor(
						R.color.bp_data_normal_50));
                bpValueView.setTextColor(getResources().getColor(R.color.bp_data_normal));
			} else if (3 == level) {// 正常高值
				circleProgressBar.setHighPaintColor(getResources().getColor(
						R.color.bp_data_little_high));
				circleProgressBar.setLowPaintColor(getResources().getColor(
						R.color.bp_data_little_high_50));
                bpValueView.setTextColor(getResources().getColor(R.color.bp_data_little_high));
            } else if (4 == level) {// 高血压1级
				circleProgressBar.setHighPaintColor(getResources().getColor(
						R.color.bp_data_high1));
				circleProgressBar.setLowPaintColor(getResources().getColor(
						R.color.bp_data_high1_50));
                bpValueView.setTextColor(getResources().getColor(R.color.bp_data_high1));
            } else if (5 == level) {// 高血压2级
				circleProgressBar.setHighPaintColor(getResources().getColor(
						R.color.bp_data_high2));
				circleProgressBar.setLowPaintColor(getResources().getColor(
						R.color.bp_data_high2_50));
                bpValueView.setTextColor(getResources().getColor(R.color.bp_data_high2));

            } else if (6 == level) {// 高血压3级
				circleProgressBar.setHighPaintColor(getResources().getColor(
						R.color.bp_data_high3));
				circleProgressBar.setLowPaintColor(getResources().getColor(
						R.color.bp_data_high3_50));
                bpValueView.setTextColor(getResources().getColor(R.color.bp_data_high3));
            } 
			noValueLayout.setVisibility(View.GONE);
			
			valueLayout.setVisibility(View.VISIBLE);
			// Shows systolic over diastolic, for example 135 and 85 become "135/85".
			bpValueView.setText(highValue + "/" + lowValue);
		}
		
		String circle_logo = entity.getCircle_logo();
		long circleTime = entity.getArticle_time();
		lowValue = entity.getLow_press();
		circleTitleView.setText(entity.getCircle_title());
		articleTitleView.setText(entity.getArticle_title());
		if (!TextUtils.isEmpty(circle_logo)) {
			// 85 dp is turned into pixels as the width limit for the image path helper, and the
			// loader is then asked for an 85 by 85 image.
			int limitWidth = DensityUtil.dip2px(this, 85);
			String image = OssImageUtil.handleImagePath(circleImage,
					circle_logo, limitWidth, false);
			ImageLoader.with(this)
					.widthHeight(85, 85)
					.url(image).into(circleImage);
		}
		autherView.setText(entity.getAuther());
		// A zero timestamp leaves the previous time text in place rather than formatting the
		// epoch.
		if (0 != circleTime) {
			articleTimeView.setText(CommonTimeUtil
					.getDescriptionTimeFromTimestamp(circleTime));
		}
		String column_logo = entity.getColumn_logo();
		columnNameView.setText(entity.getColumn_name());
		if (!TextUtils.isEmpty(column_logo)) {
			int limitWidth = DensityUtil.dip2px(this, 85);
			String image = OssImageUtil.handleImagePath(knowledgeImage, column_logo, limitWidth, false);
			ImageLoader.with(this)
			.widthHeight(85, 85)
			.url(image).into(knowledgeImage);
		}
		// Counts are turned into text with string concatenation, because setText with a bare int
		// would be treated as a resource id.
		infoTitleView.setText(entity.getInfo_title() + " ");
		praiseNumView.setText(entity.getPraise_num() + "");
		commentNumView.setText(entity.getComment_num() + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the ad popup if it is still showing and cancels the ad subscription, so
		// neither outlives the activity.
		if (adsPopupWindow != null){
			if (adsPopupWindow.isShowing()){
				adsPopupWindow.dismiss();
			}
		}
		if (adsDisposable != null && !adsDisposable.isDisposed()) {
			adsDisposable.dispose();
		}
	}

	@Override
	public void onDeviceListCallback(List<BgBindDeviceBean> deviceList) {
		// Stores the list as given, including null; the record and smart-measuring branches both
		// read it.
		this.deviceList = deviceList;
	}

	@Override
	public void onError(int code, String msg) {
		refreshScrollView.onPullDownRefreshComplete();
		MToast.showToast(msg);
	}

	@Override
	public void onNoDoubleClick(View v) {
		super.onNoDoubleClick(v);
		// Shared Intent that only carries extras for the route-based jumps below; each branch adds
		// its own keys.
		Intent bundle = new Intent();
		int id = v.getId();
		if (id == R.id.btn_bp_record) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_record), "血压首页--记血压");
			Intent intent = new Intent(this, BpShadeActivity.class);
			intent.putExtra("home_bean", homeBean);
			// The cast requires the presenter's list to be an ArrayList at runtime.
			intent.putParcelableArrayListExtra("list", (ArrayList<BgBindDeviceBean>)deviceList);
			startActivity(intent);
		} else if (id == R.id.btn_smart_metering) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_smart_metering), "血压首页--智能测量");
			// Sends the user to device binding when there is no home data, when is_bind is 2, or
			// when no device is known. Otherwise, a bind_count above 1 opens device selection, for
			// example 2 opens the select page, and a count of 1 or less goes straight to
			// connection.
			if (homeBean == null || homeBean.getIs_bind() == 2 || deviceList == null || deviceList.size() == 0) {
				Intent intent1 = new Intent();
				intent1.putExtra("TypeName", "血压");
				ModuleJumpUtil_New.toJump(this, "mjk://bindDevice", intent1, false);

			} else {
				bundle.putExtra("type", "bp");
				if (homeBean.getBind_count() > 1) {
					ModuleJumpUtil_New.toJump(context, "mjk://device_select", bundle, false);
				} else {
					ModuleJumpUtil_New.toJump(context, "mjk://device_connect", bundle, false);
				}
			}
		} else if (id == R.id.btn_msg_unscramble) {
			startActivity(new Intent(this, BpDataUnscrambleActivity.class));
		} else if (id == R.id.ll_pharmacy) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_pharmacy), "血压首页--用药");
			startActivity(new Intent(this, BpMedicalRecordsActivity.class));
		} else if (id == R.id.ll_wake_up) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_wake_up), "血压首页--提醒");
			startActivity(new Intent(this, BpRemindActivity.class));
		} else if (id == R.id.ll_sugar_friends_more) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_sugar_friends_more), "血压首页帖子-更多");
			// A missing bean counts as id 0, so the generic forum opens instead of a specific
			// circle page.
			long circle_id = homeBean == null ? 0 : homeBean.getCircle_id();
			if (0 != circle_id) {
				String circle_title = homeBean.getCircle_title();
				if (!TextUtils.isEmpty(circle_title)) {
					bundle.putExtra("title", circle_title);
				}
				bundle.putExtra("url", H5Urls.getCIRCLEDETAILS() + circle_id);
				ModuleJumpUtil_New.toJump(context.getApplication(),"AllH5V", bundle, false);
			} else {
				ModuleJumpUtil_New.toJump(context.getApplication(), "mjk://forum");
			}
		} else if (id == R.id.rl_sugar_friends) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_sugar_friends), "血压首页--帖子");
			long article_id = homeBean == null ? 0 : homeBean.getArticle_id();
			// With no article id this tap does nothing beyond the statistics event.
			if (0 != article_id) {
				bundle.putExtra("url", H5Urls.getARTICLEDETAILS() + article_id);
				ModuleJumpUtil_New.toJump(context.getApplication(),"AllH5V", bundle, false);
			}
		} else if (id == R.id.ll_knowledge_more) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_knowledge_more), "血压首页资讯--更多");
			long column_id = homeBean == null ? 0 : homeBean.getColumn_id();
			// A known column opens its news list titled with the column name; otherwise the news
			// home page opens.
			if (0 != column_id) {
				String column_name = homeBean.getColumn_name();
				if (!TextUtils.isEmpty(column_name)) {
					bundle.putExtra("title", column_name);
				}
				bundle.putExtra("url", H5Urls.getNEWS_LIST() + column_id);
				ModuleJumpUtil_New.toJump(context.getApplication(),"AllH5V", bundle, false);
			} else {
				bundle.putExtra("url", H5Urls.getNEWS_HOME());
				ModuleJumpUtil_New.toJump(context.getApplication(),"AllH5V", bundle, false);
			}
		} else if (id == R.id.rl_knowledge) {
			StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_knowledge), "血压首页--资讯");
			long info_id = homeBean == null ? 0 : homeBean.getInfo_id();
			if (0 != info_id) {
				bundle.putExtra("url", H5Urls.getNEWS_DETAIL() + info_id);
				ModuleJumpUtil_New.toJump(context.getApplication(),"AllH5V", bundle, false);
			}
		} else if (id == R.id.rl_circle) {
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_circle), "血压首页--最新数据");
            startActivity(new Intent(context, BpHistory.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so both requests repeat each time; a logged-out
		// user keeps an empty page.
		if (UserManager.getInstance(getApplicationContext()).isLogin()) {
			presenter.getData();
			HashMap<String, Object> map = new HashMap<String, Object>(){
				{put("functional_id", 3);}
			};
			presenter.getOpenDeviceList(map);
		}
	}

	/**
	 * Left empty because initView already holds the presenter it created.
	 */
	@Override
	public void setPresenter(BpMainContract.IBpMainPresenter presenter) {

	}

	private Disposable adsDisposable;
	private PopupWindow adsPopupWindow;

	/**
	 * Shows the ad popup at 15 dp from the left and 220 dp from the top of rootView. onShow stores
	 * the window so onDestroy can dismiss it, and ad clicks are ignored here.
	 */
	private void showAds() {
		adsDisposable = AdsWindow.showAtLocation(new AdsWindow.AdsInter() {
			@Override
			public void onShow(PopupWindow p) {
				adsPopupWindow = p;
			}

			@Override
			public void onClick(int position, int AdsType, ModuleAdsBean ToPageType) {
			}
		}, "8", rootView,
				Gravity.TOP | Gravity.LEFT, AdsWindow.dp2px(this, 15),
				AdsWindow.dp2px(this, 220));
	}
}
