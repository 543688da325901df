/*
 * Runs the main screen for following a family member's health. initData asks the presenter for the
 * list of followed members, and onMainListInfoCallback takes the first one and calls
 * getOldMainInfo. onMainInfoCallback then fills the cards for blood pressure, glucose, weight,
 * steps and sleep, plus the conclusion text, portrait, bind state and a recommended-service
 * button. initView must run before initData, because initData uses the presenter and the
 * RecyclerView it creates. Over-scrolling at the top opens a popup with a portrait gallery, and
 * picking a portrait reloads the page for that member. Follow and unfollow broadcasts restart the
 * chain from the member list.
 */
package cn.garrotro.miao.careold.mvp.oldmain;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.recycler.FooterAdapterWrapper;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.careold.Common;
import cn.garrotro.miao.careold.mvp.accountmanage.AccountManageActivity;
import cn.garrotro.miao.careold.mvp.affectionremind.OldFamilyAffectionRemindActivity;
import cn.garrotro.miao.careold.mvp.binddevice.OldBindDeviceActivity;
import cn.garrotro.miao.careold.mvp.data.CareFamilyDataDetailActivity;
import cn.garrotro.miao.careold.mvp.ebanmain.EBanMainActivity;
import cn.garrotro.miao.careold.mvp.healthdaily.HealthDailyActivity;
import cn.garrotro.miao.careold.ui.AddFamilyActivity;
import cn.garrotro.miao.careold.utils.RelationUtil;
import cn.garrotro.miao.careold.view.GalleryRecyclerView;
import cn.garrotro.miao.careold.view.OldMainPopupWindow;
import cn.garrotro.miao.careold.view.OldScrollView;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.custom.dialog.CommonInputDialog;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Works as the view in the contract, so presenter results arrive through the on...Callback
 * methods. It is also the scroll listener that drives the pull popup and title bar colour. It is
 * the click listener for its own buttons, and it is passed to OldMainPopupWindow, so clicks on the
 * more-menu items also come back into onClick.
 */
public class OldMainActivity extends CustomStatusBarActivity implements View.OnClickListener,
        OldScrollView.ScrollViewListener, IOldMainContract.IOldMainView {

    /**
     * Log tag; onOverScrolled logs under its own literal tags instead.
     */
    private final String tag = OldMainActivity.class.getSimpleName();
    private OldScrollView scrollView;
    private ImageView backButton;
    private RelativeLayout portraitLayout, headerLayout;
    private ImageView portraitView, moreButton, ebanButton;
    /**
     * One highlight ring view per gallery item, indexed like listBeans; initHeaderGallery sizes
     * the array and convert fills each slot as items are bound, so slots not yet bound stay null.
     */
    private ImageView[] portraitBgs;
    private TextView summaryText, interactionText, conclusionText, bindText, relationText;
    private RecyclerView dataList;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private GalleryRecyclerView topGallery;
    /**
     * Pull hint shown in the title bar only until the popup has been opened once; showPullPopup
     * removes it and clears the preference.
     */
    private MTitleBarView.TextAction pullGuideText;
    private MTitleBarView.ImageAction pullGuideAction;
    private CustomARecyclerViewAdapter<OldListBean> galleryAdapter;
    private CustomARecyclerViewAdapter<OldMainInfo.DataBean> dataAdapter;
    /**
     * Followed members from the last list callback, in server order; selectedIndex points into
     * this list and the gallery adapter holds the same instance, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<OldListBean> listBeans = new ArrayList<>();
    /**
     * Card data for the selected member; onMainInfoCallback may replace this reference with the
     * server list, and it then hands the current reference to the adapter through setList.
     */
    private List<OldMainInfo.DataBean> dataBeans = new ArrayList<>();
    private OldMainPopupWindow morePopup;
    /**
     * Preference store named "care_family", holding the one-time flags show_care_guide and
     * show_care_pull_guide, both read with a default of true.
     */
    private SharedPreferencesUtil prefs;
    private View guideView, popupBackButton, popupMoreButton;
    /**
     * Registered in initView and unregistered in onDestroy; it reloads the member list when
     * follows change.
     */
    private UpdateListReceiver receiver;
    /**
     * Id of the member whose data is shown; it is sent as "be_followed_user" to every detail
     * screen and to presenter.addMobile.
     */
    private long followedUserId;
    private OldMainPresenter presenter;
    /**
     * True while the title bar is in its transparent, top-of-page state; onScrollChanged uses it
     * so the coloured background is applied once per trip away from the top, not on every scroll
     * event.
     */
    private boolean atTop = true;
    /**
     * Device number from the last main-info callback, passed on as "device_no" to the bind,
     * remind, report, account and EBan screens.
     */
    private String deviceNo;
    private String headpic;
    private CommonInputDialog mobileDialog;
    /**
     * Phone number used by callPhone; taken from be_follow_mobile, falling back to mobile, and
     * cleared again when adding a number fails, so the next service tap asks for it.
     */
    private String mobile;
    /**
     * Card type codes as they arrive in OldMainInfo.DataBean.getType(); every branch in convert,
     * the click mapping and getMeasureLevelState compare against these.
     */
    private final String typeSport = "sport";
    private final String typeSleep = "sleep";
    private final String typeWeight = "weight";
    private final String typeBloodPressure = "blood_pressure";
    private final String typeBloodGlucose = "blood_glucose";
    /**
     * Position in listBeans of the member on screen; 0 after every follow or unfollow broadcast,
     * and clamped in onMainInfoCallback and hidePullPopup when the list shrinks.
     */
    private int selectedIndex = 0;

    @Override
    public int getContentViewName() {
        return R.layout.activity_old_main;
    }

    /**
     * Starts the data chain before the adapter exists; this works only while the list callback
     * arrives after this method returns, since the chain ends in onMainInfoCallback, which uses
     * dataAdapter.
     */
    @Override
    public void initData() {
        presenter.getOldMainListInfo();
        dataAdapter = new CustomARecyclerViewAdapter<OldMainInfo.DataBean>(dataBeans) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.old_data_adapter_item;
            }

            @Override
            public void convert(VH vh, OldMainInfo.DataBean data, int position) {

                // A null slot in the list leaves the recycled view showing whatever it was last
                // bound to.
                if (data == null) {
                    return;
                }
                RelativeLayout bg = vh.getView(R.id.bg);
                ImageView imgType = vh.getView(R.id.img_type);
                imgType.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                TextView typeText = vh.getView(R.id.tv_type);
                TextView timeText = vh.getView(R.id.tv_time_and_state);
                TextView unitText = vh.getView(R.id.tv_unit);

                TextView valueText = vh.getView(R.id.tv_value);
                CommonUtils.settingCommonNumberFonts(OldMainActivity.this, valueText);
                TextView tvNoValue = vh.getView(R.id.tv_no_value);

                valueText.setVisibility(View.VISIBLE);
                ImageView img = vh.getView(R.id.iv_state);

                String type = data.getType();
                String measureTime = formatLastMeasureTime(data.getMeasure_time());

                // A measure time of zero or less means no reading, so the number is swapped for
                // the tv_no_value view; the time line below then shows the placeholder.
                if (data.getMeasure_time() <= 0) {
                    valueText.setVisibility(View.GONE);
                    tvNoValue.setVisibility(View.VISIBLE);
                } else {
                    valueText.setVisibility(View.VISIBLE);
                    tvNoValue.setVisibility(View.GONE);
                }

                // The warning icon shows only when the level maps to 异常; sport cards never show
                // it, whatever their level is.
                String levelStr = data.getLevel();
                String level = getMeasureLevelState(type, levelStr);
                if (typeSport.equals(type)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility("异常".equals(level) ? View.VISIBLE : View.GONE);
                }

                // Each known type sets its own background, label, icon, unit and colours; an
                // unrecognised type skips all five branches and keeps the styling left on the
                // recycled view.
                if (typeBloodPressure.equals(type)) {
                    bg.setBackgroundResource(R.drawable.care_shape_item_bp);
                    typeText.setText("血压");
                    typeText.setTextColor(getResources().getColor(R.color.care_c282d9));
                    imgType.setImageResource(R.mipmap.care_icon_bp);
                    unitText.setText("mmHg");
                    unitText.setTextColor(getResources().getColor(R.color.care_c282d9));
                    valueText.setTextColor(getResources().getColor(R.color.care_c984e0));
                    tvNoValue.setTextColor(getResources().getColor(R.color.care_c984e0));
                    timeText.setTextColor(getResources().getColor(R.color.care_e1b6ef));
                } else if (typeBloodGlucose.equals(type)) {
                    bg.setBackgroundResource(R.drawable.care_shape_item_bg);
                    typeText.setText("血糖");
                    typeText.setTextColor(getResources().getColor(R.color.care_ffa000));
                    imgType.setImageResource(R.mipmap.care_icon_bg);
                    unitText.setText("mmol/L");
                    unitText.setTextColor(getResources().getColor(R.color.care_ffa000));
                    valueText.setTextColor(getResources().getColor(R.color.care_ffa000));
                    tvNoValue.setTextColor(getResources().getColor(R.color.care_ffa000));
                    timeText.setTextColor(getResources().getColor(R.color.care_fbc05d));
                } else if (typeWeight.equals(type)) {
                    bg.setBackgroundResource(R.drawable.care_shape_item_weight);
                    typeText.setText("体重");
                    typeText.setTextColor(getResources().getColor(R.color.care_6eb84c));
                    imgType.setImageResource(R.mipmap.care_icon_weight);
                    unitText.setText("kg");
                    unitText.setTextColor(getResources().getColor(R.color.care_6eb84c));
                    valueText.setTextColor(getResources().getColor(R.color.care_6eb84c));
                    tvNoValue.setTextColor(getResources().getColor(R.color.care_6eb84c));
                    timeText.setTextColor(getResources().getColor(R.color.care_c5ddb8));
                } else if (typeSport.equals(type)) {
                    bg.setBackgroundResource(R.drawable.care_shape_item_sport);
                    typeText.setText("运动");
                    typeText.setTextColor(getResources().getColor(R.color.care_ee7f54));
                    imgType.setImageResource(R.mipmap.care_icon_sport);
                    unitText.setText("步");
                    unitText.setTextColor(getResources().getColor(R.color.care_ee7f54));
                    valueText.setTextColor(getResources().getColor(R.color.care_ee7f54));
                    tvNoValue.setTextColor(getResources().getColor(R.color.care_ee7f54));
                    timeText.setTextColor(getResources().getColor(R.color.care_f6cdbf));
                } else if (typeSleep.equals(type)) {
                    bg.setBackgroundResource(R.drawable.care_shape_item_sleep);
                    typeText.setText("睡眠");
                    typeText.setTextColor(getResources().getColor(R.color.care_5da0e4));
                    imgType.setImageResource(R.mipmap.care_icon_sleep);
                    unitText.setText("小时/分");
                    unitText.setTextColor(getResources().getColor(R.color.care_5da0e4));
                    valueText.setTextColor(getResources().getColor(R.color.care_5da0e4));
                    tvNoValue.setTextColor(getResources().getColor(R.color.care_5da0e4));
                    timeText.setTextColor(getResources().getColor(R.color.care_a7cef6));
                }
                // Sport shows only the relative time, while the other types append the level word
                // after a full-width comma; for example "今天 08:30，正常". With no reading, both
                // branches show "—.—".
                String time = (typeSport.equals(type) ?
                        (data.getMeasure_time() > 0 ?
                                measureTime : "—.—") :
                        (data.getMeasure_time() > 0 ? measureTime + "，" + level : "—.—"));
                timeText.setText(time);
                // Sleep values arrive as a count of seconds and are split into hours and leftover
                // minutes; 27000 gives 27000 / 3600 = 7 hours, then (27000 - 25200) / 60 = 30
                // minutes.
                if (typeSleep.equals(type)) {
                    SpannableStringBuilder valueBuilder = new SpannableStringBuilder("");
                    String valueOrigin = data.getValue();
                    // An empty sleep value skips the whole block, so valueText keeps its previous
                    // text.
                    if (!TextUtils.isEmpty(valueOrigin)) {
                        int sleepTime;
                        try {
                            sleepTime = Integer.parseInt(valueOrigin);
                        } catch (NumberFormatException e) {
                            // placeholder values such as "--" mean no data
                            sleepTime = -1;
                        }
                        String hours;
                        String minutes;
                        if (sleepTime < 0) {
                            hours = "--";
                            minutes = "--";
                        } else {
                            int tempHours = sleepTime / 3600;
                            hours = "" + tempHours;
                            minutes = "" + (sleepTime - tempHours * 3600) / 60;
                        }
                        // Numbers use a 40 dip span and the unit words 小时 and 分 a 20 dip span. The
                        // true flag on AbsoluteSizeSpan makes the size density-independent, so 7
                        // and 30 render large and the units small.
                        SpannableString spanString = new SpannableString(hours);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
                        int index = hours.length();
                        spanString.setSpan(absoluteSizeSpan, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        valueBuilder.append(spanString);

                        SpannableString spanString2 = new SpannableString("小时");
                        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(20, true);
                        // End index 2 equals the length of "小时", so the span covers the whole unit
                        // word; the "分" span below ends at 1 for the same reason.
                        spanString2.setSpan(absoluteSizeSpan2, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        valueBuilder.append(spanString2);


                        SpannableString spanString3 = new SpannableString(minutes);
                        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(40, true);
                        spanString3.setSpan(absoluteSizeSpan3, 0, minutes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        valueBuilder.append(spanString3);

                        SpannableString spanString4 = new SpannableString("分");
                        AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(20, true);
                        spanString4.setSpan(absoluteSizeSpan4, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        valueBuilder.append(spanString4);

                        valueText.setText(valueBuilder);
                    }
                } else {
                    // Non-sleep values are shown as sent, such as "--/--" for the placeholder
                    // blood pressure card; an empty string falls back to "-.-".
                    if (!TextUtils.isEmpty(data.getValue())) {
                        valueText.setText(data.getValue());
                    } else {
                        valueText.setText("-.-");
                    }
                }

                // The listener is reattached on every bind and captures this card's type, so a
                // recycled view opens the detail screen for the card it now shows.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-018", "老人数据列表，包含血压、血糖、运动、睡眠、tizhong");
                        Intent intent = new Intent();
                        intent.setClass(OldMainActivity.this, CareFamilyDataDetailActivity.class);
                        intent.putExtra("be_followed_user", followedUserId);
                        // Detail screen type codes: sport 1, sleep 2, blood pressure 3, glucose 4,
                        // weight 5; onCreateAft converts notification codes into this same set.
                        if (typeBloodPressure.equals(type)) {
                            intent.putExtra("type", 3);
                        } else if (typeBloodGlucose.equals(type)) {
                            intent.putExtra("type", 4);
                        } else if (typeWeight.equals(type)) {
                            intent.putExtra("type", 5);
                        } else if (typeSport.equals(type)) {
                            intent.putExtra("type", 1);
                        } else if (typeSleep.equals(type)) {
                            intent.putExtra("type", 2);
                        }
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // The adapter is created here, after the first request has been sent, and bound to the
        // list built in initView.
        dataList.setAdapter(dataAdapter);
    }

    @Override
    public void initView() {
        // The presenter is created here and not in setPresenter, which is left empty; initData and
        // every callback path use this instance.
        presenter = new OldMainPresenter(this, this);

        titleBarView.setDividerHeight(0);
        titleBarView.removeAllActions();

        guideView = findViewById(R.id.guide);
        prefs = SharedPreferencesUtil.getSharedPreferencesUtil(this, "care_family");
        // On first entry a full-screen guide overlay covers the page, and the title bar and status
        // bar are hidden; one tap on the guide restores both bars and saves the flag as false so
        // the overlay never returns.
        if (prefs.read("show_care_guide", true)) {
            titleBarView.setVisibility(View.GONE);
            guideView.setVisibility(View.VISIBLE);
            // The guide's height is the raw display height, so it also covers the area the hidden
            // status bar would use.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight());
            guideView.setLayoutParams(params);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setStatusBarVisibility(View.VISIBLE);
                    if (guideView.getVisibility() == View.VISIBLE) {
                        guideView.setVisibility(View.GONE);
                    }
                    titleBarView.setVisibility(View.VISIBLE);
                    prefs.save("show_care_guide", false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            setStatusBarVisibility(View.GONE);
        }

        if (prefs.read("show_care_pull_guide", true)) {
            // Both pull-hint actions have empty performAction bodies; they only decorate the title
            // bar until the popup is first shown.
            pullGuideAction = new MTitleBarView.ImageAction(R.mipmap.pull_guide) {

                @Override
                public void performAction(View view) {

                }
            };
            pullGuideText = new MTitleBarView.TextAction("下拉，查看关注的家人") {
                @Override
                public void performAction(View view) {

                }
            };
            titleBarView.addCenterAction(pullGuideAction)
                    .setPadding(DensityUtil.dip2px(this, 15),
                            DensityUtil.dip2px(this, 15),
                            DensityUtil.dip2px(this, 15),
                            DensityUtil.dip2px(this, 15));

            titleBarView.addCenterAction(pullGuideText.setTextSize(12).setTextColor(0xFFFFFFFF));
        }

        // The cast relies on addRightAction returning the ImageView it creates for an ImageAction.
        moreButton = (ImageView) titleBarView.addRightAction(new MTitleBarView.ImageAction(R.drawable.old_header_more) {
            @Override
            public void performAction(View view) {
                StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-013", "页面右上角“更多”按钮");
                showMoreMenu();
            }
        });
        // Closing the popup before finish keeps a PopupWindow from outliving the activity window
        // it is attached to.
        backButton = (ImageView) titleBarView.addLeftAction(new MTitleBarView.ImageAction(R.drawable.base_back_white) {
            @Override
            public void performAction(View view) {
                hidePullPopup();
                finish();
            }
        });
        titleBarView.setBackgroundColor(Color.TRANSPARENT);

        portraitView = (ImageView) findViewById(R.id.portrait);
        portraitLayout = (RelativeLayout) findViewById(R.id.rl_portrait);
        ebanButton = (ImageView) findViewById(R.id.eban);
        ebanButton.setOnClickListener(this);
        ebanButton.setVisibility(View.GONE);
        conclusionText = (TextView) findViewById(R.id.tv_conclusion);
        relationText = (TextView) findViewById(R.id.tv_relation_name);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        interactionText = (TextView) findViewById(R.id.tv_interaction);
        interactionText.setOnClickListener(this);
        bindText = (TextView) findViewById(R.id.tv_bind);
        bindText.setOnClickListener(this);
        // Card list lives inside the scroll view, so it uses FullyLinearLayoutManager and nested
        // scrolling is off; OldScrollView alone does the scrolling and reports the offsets that
        // drive the title bar and popup.
        dataList = (RecyclerView) findViewById(cn.garrotro.miao.mlib.R.id.rv);
        dataList.setLayoutManager(new FullyLinearLayoutManager(this));
        dataList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 5 dip gap under every card.
                outRect.bottom = DensityUtil.dip2px(OldMainActivity.this, 5);
            }
        });
        dataList.setNestedScrollingEnabled(false);
        scrollView = (OldScrollView) findViewById(com.lihang.R.id.scrollView);
        scrollView.setScrollViewListener(this);
        // The popup receives this activity as its click listener, which is why onClick handles ids
        // such as bind_device, remind, report and manage that are not in this layout.
        morePopup = new OldMainPopupWindow(this, this);
        // Starts in the not-bound state; onMainInfoCallback switches it from is_bind.
        morePopup.hasBindEban(false);

        // The receiver is registered with an IntentFilter for both follow actions, and onDestroy
        // must unregister it or the context would leak.
        receiver = new UpdateListReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Common.FOLLOW_ACTION);
        filter.addAction(Common.UNFOLLOW_ACTION);
        registerReceiver(receiver, filter);

        // The pull-down header is a PopupWindow over the whole decor view instead of part of the
        // layout, so it can slide in above the scroll content.
        popupWindow = new PopupWindow(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (RelativeLayout) inflater.inflate(R.layout.care_main_header, null);
        // With clipping disabled and the popup placed at the very top, padding by the status bar
        // height keeps the header content below the status bar.
        headerLayout.setPadding(0, getStatusHeight(this), 0, 0);
        popupWindow.setContentView(headerLayout);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(null);
        // The width is set to the screen width and the height wraps the inflated header.
        popupWindow.setWidth(cn.garrotro.miao.custom.utils.DensityUtil.getScreenWidth(this));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.family_top_popupwindow);
        topGallery = (GalleryRecyclerView) popupWindow.getContentView().findViewById(R.id.recycler_top);
        // setCanScale(false) turns off the gallery's scaling; an item cache of 20 keeps up to that
        // many off-screen item views without rebinding them.
        topGallery.setCanScale(false);
        topGallery.setItemViewCacheSize(20);
        popupBackButton = headerLayout.findViewById(R.id.pop_back);
        // Back button inside the popup, which covers the title bar while it is showing; it
        // dismisses the popup and then finishes, like the title bar back action.
        popupBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hidePullPopup();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupMoreButton = headerLayout.findViewById(R.id.pop_more);
        popupMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-013", "页面右上角“更多”按钮");
                showMoreMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onMainInfoCallback(OldMainInfo info) {
        // Clearing first matters only on the placeholder branch, where the five beans are appended
        // to the emptied current list.
        dataBeans.clear();
        // With no server cards, five placeholder beans are shown in a fixed order: blood pressure,
        // glucose, weight, sport, sleep. They carry only a type and a dash value.
        if (info.getData() != null && info.getData().size() > 0) {
            dataBeans = info.getData();
        } else {
            //预设空数据
            for (int i = 0; i < 5; i++) {
                OldMainInfo.DataBean bean = new OldMainInfo.DataBean();
                switch (i) {
                    case 0:
                        bean.setType(typeBloodPressure);
                        bean.setValue("--/--");
                        break;
                    case 1:
                        bean.setType(typeBloodGlucose);
                        bean.setValue("--");
                        break;
                    case 2:
                        bean.setType(typeWeight);
                        bean.setValue("--");
                        break;
                    case 3:
                        bean.setType(typeSport);
                        bean.setValue("--");
                        break;
                    case 4:
                        bean.setType(typeSleep);
                        bean.setValue("--");
                        break;
                }
                dataBeans.add(bean);
            }
        }
        dataAdapter.setList(dataBeans);
        dataAdapter.notifyDataSetChanged();

        deviceNo = info.getDevice_no();
        conclusionText.setText(info.getConclusion());
        summaryText.setText(info.getUnscramble());
        relationText.setText(info.getRelation_name());

        // If the member list shrank since the index was set, the last member is used instead; with
        // three members and selectedIndex 3, it becomes 2.
        if (selectedIndex >= listBeans.size()) {
            selectedIndex = listBeans.size() - 1;
        }
        // The portrait comes from the member list entry, not from info; with no head picture, a
        // default image chosen by relation name is loaded.
        String headPic = listBeans.get(selectedIndex).getHeadpic();
        if (TextUtils.isEmpty(headPic)) {
            ImageLoader.with(this).res(RelationUtil.getDefaultPortrait(info.getRelation_name())).into(portraitView);
        } else {
            ImageLoader.with(this).url(headPic).asCircle(0xFFFFFF).into(portraitView);
        }

        // is_bind 1 shows the EBan button and tells the more menu the device is bound, and 0 hides
        // both; any other value leaves the previous state unchanged.
        if (info.getIs_bind() == 1) {
            ebanButton.setVisibility(View.VISIBLE);
            morePopup.hasBindEban(true);
        } else if (info.getIs_bind() == 0) {
            ebanButton.setVisibility(View.GONE);
            morePopup.hasBindEban(false);
        }
        // The service type is read once, and the listener is replaced on every callback, so each
        // tap uses the service of the member currently shown.
        final OldMainInfo.ServiceBean serviceBean = info.getService();
        final int serviceType = serviceBean.getType();
        interactionText.setText(serviceBean.getContent());
        interactionText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-016", "中间数据解读中，“推荐服务”按钮");
                // Service types: 1 opens a news page whose id comes from getInfo() parsed as an
                // int, 2 and 3 route to the consult modules, 4 handles phone contact, and 5 opens
                // the hardware goods page. Other values do nothing apart from the click tracking.
                switch (serviceType) {
                    case 1:
                        Intent intent1 = new Intent();
                        intent1.putExtra("url", H5Urls.getNEWS_DETAIL() + Integer.parseInt(serviceBean.getInfo()));
                        ModuleJumpUtil_New.toJump(OldMainActivity.this, "AllH5V", intent1, false);
                        break;
                    case 2:
                        ModuleJumpUtil_New.toJump(OldMainActivity.this, "mjk://onlineConsult");
                        break;
                    case 3:
                        ModuleJumpUtil_New.toJump(OldMainActivity.this, "mjk://hotlineConsult");
                        break;
                    case 4:
                        // With no known number, the user is asked for one first. After a
                        // successful add, onAddMobileCallback goes on to callPhone; otherwise the
                        // call confirmation opens at once.
                        if (TextUtils.isEmpty(mobile)) {
                            mobileDialog = new CommonInputDialog.Builder(OldMainActivity.this, "完善手机号").addItem1("", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The typed number is stored before the server
                                            // confirms it; onAddMobileCallback clears it again on
                                            // failure.
                                            mobile = CommonInputDialog.getInputText1();
                                            presenter.addMobile(followedUserId, mobile);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    })
                                    .setInputType1(InputType.TYPE_CLASS_PHONE)
                                    .setMaxLength(11)
                                    .setInputTextColor1(R.color.old_535353)
                                    .create();
                            mobileDialog.show();
                        } else {
                            callPhone();
                        }
                        break;
                    case 5:
                        Intent intent4 = new Intent();
                        intent4.putExtra("url", H5Urls.getGOODSLIST_HAREWARE_URL());
                        intent4.putExtra("title", "智能硬件");
                        ModuleJumpUtil_New.toJump(OldMainActivity.this, "AllH5V", intent4, false);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onMainListInfoCallback(List<OldListBean> list) {
        // Copying into the existing list, rather than replacing it, keeps the gallery adapter and
        // the bounds checks elsewhere working on the same instance.
        listBeans.clear();
        listBeans.addAll(list);
        if (listBeans != null && listBeans.size() > 0) {
            initHeaderGallery();
            OldListBean bean = list.get(0);
            followedUserId = bean.getBe_followed_user();
            // The followed member's own number is preferred, and mobile is the fallback when it is
            // empty; the gallery click repeats the same rule.
            mobile = bean.getBe_follow_mobile();
            if (TextUtils.isEmpty(mobile)) {
                mobile = bean.getMobile();
            }
            headpic = bean.getHeadpic();
            // Second step of the chain; its result arrives in onMainInfoCallback.
            presenter.getOldMainInfo(followedUserId);
        }
    }

    @Override
    public void onCreateAft() {
        Bundle args = getIntent().getBundleExtra("notification");
        if (args != null) {
            // Both extras are parsed as numbers, so a missing or non-numeric value throws here.
            followedUserId = Long.parseLong(args.getString("be_followed_user"));
            int type = Integer.parseInt(args.getString("healthDataType"));
            Intent intent = new Intent();
            intent.setClass(OldMainActivity.this, CareFamilyDataDetailActivity.class);
            intent.putExtra("be_followed_user", followedUserId);

            //0:计步 1:睡眠 2:体重 3:血压 4:血糖
            if (type == 0) {
                intent.putExtra("type", 1);
            } else if (type == 1) {
                intent.putExtra("type", 2);
            } else if (type == 2) {
                intent.putExtra("type", 5);
            } else if (type == 3) {
                intent.putExtra("type", 3);
            } else if (type == 4) {
                intent.putExtra("type", 4);
            }
            // Notification codes are remapped to the detail codes: step count 0 becomes 1, sleep 1
            // becomes 2, weight 2 becomes 5, blood pressure 3 stays 3, glucose 4 stays 4. An
            // unknown code sends no type extra.
            startActivity(intent);
            finish();
        } else {
            super.onCreateAft();
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        CommonLog.d("onOverScrolled", "scrollY = " + scrollY);
        if (scrollY == 0 && scrollView.isStartTop() && !scrollView.isFling()) {
            CommonLog.d("showPopup", "from onOverScrolled");
            showPullPopup();
        }

        if (scrollY > DensityUtil.dip2px(this, 100)) {
            hidePullPopup();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A single Intent with the member id and device number serves every branch; each branch
        // only sets the target class.
        int id = v.getId();
        Intent intent = new Intent();
        intent.putExtra("be_followed_user", followedUserId);
        intent.putExtra("device_no", deviceNo);
        if (id == R.id.eban) {
            // The EBan screen opens from permissionGranted once read-storage access is granted,
            // not from here.
            ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
            permissions.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
            requesetPermissions(permissions, false, false);
        } else if (id == R.id.tv_bind || id == R.id.bind_device) {
            if (id == R.id.tv_bind) {
                StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-017", "最新数据行，“绑定设备”按钮");
            } else if (id == R.id.bind_device) {
                StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-014", "右上角更多中“绑定设备”按钮");
            }
            intent.setClass(OldMainActivity.this, OldBindDeviceActivity.class);
            startActivity(intent);
            // The more menu is dismissed on every navigation branch, including the in-page bind
            // text; that is harmless when the menu is not showing.
            morePopup.dismiss();
        } else if (id == R.id.remind) {
            intent.setClass(OldMainActivity.this, OldFamilyAffectionRemindActivity.class);
            startActivity(intent);
            morePopup.dismiss();
        } else if (id == R.id.report) {
            intent.setClass(OldMainActivity.this, HealthDailyActivity.class);
            startActivity(intent);
            morePopup.dismiss();
        } else if (id == R.id.manage) {
            StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-015", "右上角更多中“账号管理”按钮");
            intent.setClass(OldMainActivity.this, AccountManageActivity.class);
            startActivity(intent);
            morePopup.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAddMobileCallback(int state) {
        if (state == 1) {
            MToast.showToast("添加成功");
            if (mobileDialog != null && mobileDialog.isShowing()) {
                mobileDialog.dismiss();
            }
            callPhone();
        } else {
            MToast.showToast("添加失败");
            mobile = null;
        }
    }

    @Override
    public void onScrollChanged(OldScrollView scrollView,
                                int x, int y, int oldx, int oldy) {
        int alphaColor = getResources().getColor(R.color.old_987de6);
        int blackColor = getResources().getColor(R.color.black);
        int height = getResources().getDimensionPixelSize(R.dimen.old_header_height);

        // ratio is 0 only at offset 0; with a header of 300 px, y 150 gives 0.5 and y 600 is
        // capped at 1.
        float ratio = Math.min(1, y / (float) height);
        // Returning to the top sets statusBarTheme 2 and reapplies it through modifyStatusBar,
        // with both bars made transparent again.
        if (ratio == 0) {
            atTop = true;
            statusBarTheme = 2;
            titleBarView.setBackgroundColor(Color.TRANSPARENT);
            setStatusBarBackgroundColor(Color.TRANSPARENT);
            modifyStatusBar();
        }

        // Because atTop stays false after this, later scroll events past the header do no further
        // work until the page is back at 0.
        if (y >= height && atTop) {
            atTop = false;
            setStatusBarBackgroundColor(getResources().getColor(R.color.old_987de6));
            titleBarView.setBackgroundColor(getResources().getColor(R.color.old_987de6));
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        if (requestCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()) {
            Intent intent = new Intent();
            intent.putExtra("be_followed_user", followedUserId);
            intent.putExtra("device_no", deviceNo);
            intent.setClass(OldMainActivity.this, EBanMainActivity.class);
            // The EBan screen also receives the selected member's head picture URL.
            intent.putExtra("portrait", headpic);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unBind();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * Shrinks the view to 60% around its centre, moves it up by its own height and fades it to 0.8
     * alpha over one second. At the end it is set GONE; hidePullPopup makes it visible again.
     */
    private void playFadeOut(final View v) {

        // The true argument makes the three animations share one interpolator, so they move in
        // step.
        AnimationSet fadeOutImg = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.6f, 1, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(1000);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.8f);
        alphaAnimation.setDuration(1000);

        fadeOutImg.addAnimation(scaleAnimation);
        fadeOutImg.addAnimation(translateAnimation);
        fadeOutImg.addAnimation(alphaAnimation);

        v.startAnimation(fadeOutImg);

        fadeOutImg.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // clearAnimation after setting GONE keeps the finished transform from sticking to
                // the view when it is shown again.
                v.clearAnimation();
                v.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Non-static inner class, so it can reach the member list, selectedIndex and presenter
     * directly.
     */
    class UpdateListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Common.UNFOLLOW_ACTION.equals(intent.getAction())) {
                // Unfollowing the last remaining member leaves nothing to show, so the screen
                // closes. Otherwise it goes back to the first member and reloads the list.
                if (listBeans.size() <= 1) {
                    OldMainActivity.this.finish();
                } else {
                    selectedIndex = 0;
                    //刷新主页
                    presenter.getOldMainListInfo();
                }
            } else if (Common.FOLLOW_ACTION.equals(intent.getAction())) {
                //刷新主页和家人列表
                selectedIndex = 0;
                // A new follow also resets to the first member before reloading, because
                // onMainListInfoCallback always loads position 0.
                presenter.getOldMainListInfo();
            }
        }
    }

    /**
     * Asks for confirmation, then opens the dialer with a tel: URI. ACTION_DIAL only pre-fills the
     * number; the user still has to place the call.
     */
    private void callPhone() {
        CommonMsgDialog dialog = new CommonMsgDialog.Builder(OldMainActivity.this, "确定要拨打此电话吗？", mobile, "")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the field when the button is pressed, so the number is the one
                        // stored when the dialog is confirmed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
        dialog.show();
    }

    private void hidePullPopup() {
        // Does nothing when the popup is closed. Otherwise it scrolls the gallery back to the
        // selected portrait, closes the popup and brings the faded portrait back after 500 ms.
        if (popupWindow.isShowing()) {
            // Pulls the index back by one when it has run past the end, as after a member is
            // removed from a list of two.
            if (selectedIndex > listBeans.size() - 1) {
                selectedIndex--;
            }
            if (selectedIndex == 0) {
                topGallery.setSelectPosition(0);
            } else {
                // The scroll distance uses the width of the first child, so selection by position
                // is skipped while the gallery has no laid-out children.
                if (topGallery.getChildAt(0) != null) {
                    topGallery.setSelectPosition(selectedIndex, topGallery.getChildAt(0).getWidth());
                }
            }
            popupWindow.dismiss();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    portraitLayout.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    private void initHeaderGallery() {

        // One slot per member; the footer "add" item gets no slot.
        portraitBgs = new ImageView[listBeans.size()];
        topGallery.setDataLength(listBeans.size());
        galleryAdapter = new CustomARecyclerViewAdapter<OldListBean>(listBeans) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.care_main_header_item;
            }

            @Override
            public void convert(VH vh, OldListBean data, final int position) {
                ImageView portrait = vh.getView(R.id.portrait);
                final ImageView portraitBg = vh.getView(R.id.portrait_bg);
                portraitBg.setVisibility(View.GONE);
                // Each bound ring is stored by adapter position, and only position 0 starts
                // highlighted, matching a list that always loads the first member.
                portraitBgs[position] = portraitBg;

                if (position == 0) {
                    portraitBgs[position].setVisibility(View.VISIBLE);
                }

                String url = data.getHeadpic();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.with(OldMainActivity.this.context).url(url).placeHolder(R.drawable.old_portrait_default).error(R.drawable.old_portrait_default).into(portrait);
                } else {
                    portrait.setImageResource(RelationUtil.getDefaultPortrait(data.getRelation_name()));
                }

                // Tapping the member already shown just closes the popup. Tapping another one
                // moves the highlight, closes the popup and loads that member with the same number
                // fallback as the list callback.
                vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (selectedIndex == position) {
                            hidePullPopup();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        selectedIndex = position;
                        highlightPortrait(position);
                        hidePullPopup();
                        followedUserId = listBeans.get(position).getBe_followed_user();
                        mobile = listBeans.get(position).getBe_follow_mobile();
                        if (TextUtils.isEmpty(mobile)) {
                            mobile = listBeans.get(position).getMobile();
                        }
                        headpic = listBeans.get(position).getHeadpic();
                        presenter.getOldMainInfo(followedUserId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // The adapter is wrapped to append one footer item that reuses the portrait layout with
        // the add icon; it sits after the last member, at position listBeans.size().
        FooterAdapterWrapper adapterWrapper = new FooterAdapterWrapper(galleryAdapter);
        View footerView = LayoutInflater.from(this).inflate(R.layout.care_main_header_item, topGallery, false);
        ImageView imageView = (ImageView) footerView.findViewById(R.id.portrait);
        imageView.setImageResource(R.drawable.old_add);
        adapterWrapper.addFooterView(footerView);
        topGallery.setAdapter(adapterWrapper);
        topGallery.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onSelected(View view, int pos) {
                // The gallery reports -100 for the add action, which opens AddFamilyActivity. The
                // footer's position listBeans.size() is ignored, and other positions change
                // nothing here.
                if (pos == -100) {
                    StatisticsUtil.statisticsOnEvent(OldMainActivity.this, "38-01-012", "首页“添加”按钮");
                    startActivity(new Intent(OldMainActivity.this, AddFamilyActivity.class));
                } else {
                    if (pos == listBeans.size()) {
                        return;
                    }
                    int currentIndex = topGallery.getCurrentPosition();
                }
            }
        });
    }

    private void showPullPopup() {
        // Opening the popup only when it is closed stops repeated over-scroll events from
        // restarting the fade animation.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            playFadeOut(portraitLayout);

            // The first real pull counts as learning the gesture: the flag is cleared and both
            // title bar hint actions are removed.
            prefs.save("show_care_pull_guide", false);
            if (pullGuideAction != null) {
                titleBarView.removeAction(pullGuideAction);
            }
            if (pullGuideText != null) {
                titleBarView.removeAction(pullGuideText);
            }
            // For the first member, selection and highlight are applied after a 500 ms delay. For
            // any other member, the gallery keeps the position set in hidePullPopup.
            if (selectedIndex == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topGallery.setSelectPosition(0);
                        highlightPortrait(0);
                    }
                }, 500);
            }
        }
    }

    private void showMoreMenu() {
        View root = titleBarView;
        // Aligns the menu's right edge 10 px inside the title bar's right edge; with a 1080 px bar
        // and a 400 px menu, offset is -670, so the menu spans 670 to 1070.
        int offset = morePopup.getWidth() - root.getWidth() + 10;
        morePopup.showAsDropDown(root, -offset, 0);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    /**
     * Shows the ring for the chosen position and hides every other stored ring; slots never bound
     * are skipped only in the hide branch.
     */
    private void highlightPortrait(int position) {
        if (portraitBgs.length > 0) {
            for (int i = 0; i < portraitBgs.length; i++) {
                if (i == position) {
                    portraitBgs[i].setVisibility(View.VISIBLE);
                } else {
                    if (portraitBgs[i] != null) {
                        portraitBgs[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Turns a level code into 正常 or 异常 for one card type; the code sets differ by type, so glucose
     * "0" is 正常 while blood pressure "0" matches no case.
     */
    private String getMeasureLevelState(String type, String level) {
        // An empty level, an unknown type or an unlisted code all give an empty string, which
        // shows no warning icon and leaves nothing after the comma in the time line.
        if (TextUtils.isEmpty(level)) {
            return "";
        }
        String state = "";
        if (typeBloodPressure.equals(type)) {
            switch (level) {
                case "1":
                    state = "异常";
                    break;
                case "2":
                    state = "正常";
                    break;
                case "3":
                case "4":
                case "5":
                case "6":
                    state = "异常";
                    break;
            }
        } else if (typeBloodGlucose.equals(type)) {
            switch (level) {
                case "-2":
                case "-1":
                    state = "异常";
                    break;
                case "0":
                    state = "正常";
                    break;
                case "1":
                case "2":
                case "3":
                case "4":
                    state = "异常";
                    break;
            }
        } else if (typeSport.equals(type)) {
            switch (level) {
                case "1":
                    state = "异常";
                    break;
                case "2":
                case "3":
                    state = "正常";
                    break;
                case "4":
                    state = "异常";
                    break;
            }
        } else if (typeSleep.equals(type)) {
            switch (level) {
                case "1":
                    state = "异常";
                    break;
                case "2":
                    state = "正常";
                    break;
                case "3":
                    state = "异常";
                    break;
            }
        } else if (typeWeight.equals(type)) {
            // Weight levels arrive as words rather than numbers, and only 标准 counts as 正常.
            switch (level) {
                case "偏瘦":
                    state = "异常";
                    break;
                case "标准":
                    state = "正常";
                    break;
                case "偏胖":
                case "肥胖":
                    state = "异常";
                    break;
            }
        }
        return state;
    }

    private String formatLastMeasureTime(long millSeconds) {
        // Zero or negative means no reading in the period the label names, and convert swaps in
        // its own placeholder for that case.
        if (millSeconds <= 0) {
            return "近7天无数据";
        } else {
            long currentMill = System.currentTimeMillis();
            // diff is seconds since the reading; todaySeconds is seconds since local midnight, so
            // at 10:00 a reading three hours old (10800) is today and one twenty hours old (72000)
            // falls within yesterday's 86400-second window.
            long diff = (currentMill - millSeconds) / 1000;
            Calendar calendar = Calendar.getInstance();
            long todaySeconds = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                    + calendar.get(Calendar.MINUTE) * 60
                    + calendar.get(Calendar.SECOND);

            String time = CommonTimeUtil.getFormatTimeFromTimestamp(millSeconds, "HH:mm");
            String relDay;
            // Fixed 24-hour day lengths are used, so across a daylight-saving change the day
            // boundaries can shift by the offset.
            if (diff <= todaySeconds) {
                relDay = "今天 ";
            } else if (diff > todaySeconds && diff <= todaySeconds + 24 * 60 * 60) {
                relDay = "昨天 ";
            } else {
                // A reading taken 40 hours before 10:00 has diff 144000. (144000 - 36000 - 1) / 86400
                // is 1, plus 1 gives "2天前".
                int numDay = (int) ((diff - todaySeconds - 1) / (60 * 60 * 24)) + 1;
                relDay = numDay + "天前 ";
            }
            return relDay + time;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        //首页统计标识
        statistisTag = "关爱老人--首页";
        // statistisTag is assigned before super.onResume() runs, so the base class sees this
        // page's tag when it resumes.
        super.onResume();
    }

    @Override
    public void setPresenter(IOldMainContract.IOldMainPresenter iOldMainPresenter) {

    }
}
