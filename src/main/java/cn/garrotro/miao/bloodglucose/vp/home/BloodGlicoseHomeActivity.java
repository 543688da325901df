/*
 * Drives the blood glucose home screen as the view half of a presenter pair. Each onResume shows a
 * progress dialog and asks the presenter for the home summary and the open device list; the
 * presenter answers through setData, onDeviceListCallback or onError, and a pull-down refresh
 * repeats the summary request. setData keeps the latest summary in homeBean and fills the ring
 * gauge, the reading, the period label and the two content cards. onNoDoubleClick reads homeBean
 * and deviceList to decide where each tap leads. The presenter is created in initView and must
 * exist before onResume, finish or onDestroy use it, and the ad popup opened in initData is
 * dismissed with its subscription in onDestroy.
 */
package cn.garrotro.miao.bloodglucose.vp.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.widget.CircleProgress;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.LoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.ObservableScrollView;
import cn.garrotro.miao.baseview.pulltorefresh.ObservableScrollViewCallbacks;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollState;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.bloodglucose.AnimationUtil;
import cn.garrotro.miao.bloodglucose.Common;
import cn.garrotro.miao.bloodglucose.customview.WaveView;
import cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory.BloodGlucoseHistory;
import cn.garrotro.miao.bloodglucose.vp.dataunscramble.DataUnscrambleActivity;
import cn.garrotro.miao.bloodglucose.vp.medicalrecords.MedicalRecordsActivity;
import cn.garrotro.miao.bloodglucose.vp.more.MoreActivity;
import cn.garrotro.miao.bloodglucose.vp.remindmain.RemindActivity;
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
 * 血糖首页
 */

public class BloodGlicoseHomeActivity extends MiaoActivity implements BloodGlicoseHomeContract.IBloodGlicoseHomeView {
    /**
     * Anchor view for the ad popup, assigned at the end of initView.
     */
    private View rootView;
    private CircleProgress glucoseProgress;
    private PullToRefreshScrollView refreshScrollView;
    private TextView timeText, glucoseValueText;
    private TextView emptyText;
    private LinearLayout valueLayout;
    /**
     * Preference key in the "common" store that records whether the page has been scrolled far
     * enough to hide the down arrow.
     */
    private String hasScrolledKey = "hasslide";
    /**
     * Read once from preferences in initView, where it decides whether the arrow bounces or starts
     * hidden.
     */
    private boolean hasScrolled;
    /**
     * Latest non-null summary from setData; it stays null until the first successful load, and the
     * tap handlers that check it treat null as having no target.
     */
    private BGHomeBean homeBean;
    private ImageView circleImage, knowledgeImage, actImage;
    private TextView circleTitleText, articleTitleText, autherText, articleTimeText, columnNameText, infoTitleText, praiseNumText,
            commentNumText;
    private Button unscrambleButton;
    /**
     * setTextType changes this only for levels -2 to 4, so any other level keeps the previous
     * color, which starts as the normal color.
     */
    private int textColorRes = R.color.bglu_normalColor;//血糖值的字体颜色

    /**
     * Subscription returned by the ad request; onDestroy disposes it if it is still live.
     */
    private Disposable adsDisposable;
    /**
     * Set by the ad callback once the popup shows, so that onDestroy can dismiss it.
     */
    private PopupWindow adPopupWindow;

    /**
     * Hint arrow that bounces until the page has been scrolled past the threshold in the scroll
     * callback.
     */
    private View scrollDownArrow;
    private BloodGlicoseHomePresenter presenter;

    /**
     * Device list from onDeviceListCallback, null until it arrives; it is passed to the record
     * screen and checked by the smart-metering tap.
     */
    private List<BgBindDeviceBean> deviceList;

    @Override
    public void finish() {
        // After the base finish, this unbinds the presenter and drops the view references;
        // onDestroy also calls unBind and then clears presenter.
        super.finish();
        presenter.unBind();
        glucoseProgress = null;
        circleImage = null;
        scrollDownArrow = null;
        actImage = null;
        knowledgeImage = null;
        unscrambleButton = null;
        timeText = null;
        glucoseValueText = null;
        refreshScrollView = null;
        circleTitleText = null;
        articleTitleText = null;
        autherText = null;
        articleTimeText = null;
        columnNameText = null;
        infoTitleText = null;
        praiseNumText = null;
        commentNumText = null;
    }

    /**
     * Left empty because initView already stores the presenter it constructs, and that is the same
     * object the presenter's constructor passes here.
     */
    @Override
    public void setPresenter(BloodGlicoseHomeContract.IBloodGlicoseHomePresenter presenter) {

    }

    @Override
    public int getContentViewName() {
        // Layout for the whole screen; initView inflates the home content into its scroll view.
        return R.layout.home_main;
    }

    @Override
    public void initData() {
        // The ad popup is anchored to rootView, which initView assigns, so this needs initView to
        // have run first.
        showAdsWindow();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundrResource(R.color.resPrimaryColor);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
        ObservableScrollView scrollView = (ObservableScrollView) refreshScrollView.getRefreshableView();
        LoadingLayout loadingLayout = refreshScrollView.getHeaderLoadingLayout();
        // The pull header gets a transparent background and white loading and pull-down animations
        // so it shows against the colored page top.
        loadingLayout.setHeaderBackGround(R.color.transparent);
        loadingLayout.setLoadDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.pull_loading_w));
        loadingLayout.setPullDownDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.pulldown_w));
        // Passing the scroll view as parent attaches the home content to it, so the findViewById
        // calls below can reach its children.
        View homeView = View.inflate(this, R.layout.activity_blood_glicose_home, scrollView);
        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The threshold is one twentieth of screenHeight in integer math; with a
                // screenHeight of 1920 the arrow hides once scrollY passes 96. The flag is saved
                // so later launches start with the arrow hidden; hasScrolled itself is not changed
                // here.
                if (scrollY > screenHeight * 1 / 20) {
                    if (!hasScrolled) {
                        SharedPreferencesUtil.getSharedPreferencesUtil(context.getApplication(), "common")
                                .save(hasScrolledKey, true);
                        scrollDownArrow.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        // Only pull-down is handled: it reloads the summary, and setData or onError then ends the
        // refresh animation.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // onResume, finish, onDestroy and the pull-down listener all call this presenter, so it
        // has to be created here, before any of them runs.
        presenter = new BloodGlicoseHomePresenter(this, context);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        //titleBarView
        setHeaderTitleName("血糖", this.getResources().getColor(R.color.white));
        // The title bar uses the same primary color as the status bar and has no divider.
        titleBarView.setBackgroundColor(this.getResources().getColor(R.color.resPrimaryColor));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        // The right-hand icon opens the More screen.
        titleBarView.addRightImg(R.drawable.bglu_right_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MoreActivity.class));
            }
        });

        actImage = (ImageView) findViewById(R.id.image_act);
        // Placeholder image stays until setData loads a logo; the circle and knowledge images do
        // the same.
        actImage.setImageResource(R.drawable.bglu_information_default_img);

        glucoseProgress = (CircleProgress) findViewById(R.id.circleProgress);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        valueLayout = (LinearLayout) findViewById(R.id.ll_value);
        timeText = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        glucoseValueText = (TextView) findViewById(R.id.tv_glucose_value);
        //字体
        CommonUtils.settingCommonNumberFonts(this, glucoseValueText);
        ((Button) findViewById(R.id.btn_blood_glucose_record)).setOnClickListener(this);
        WaveView waveView = (WaveView) findViewById(R.id.waveview);
        waveView.startAnim();
        circleTitleText = (TextView) findViewById(R.id.tv_circle_title);
        articleTitleText = (TextView) findViewById(R.id.tv_article_title);
        articleTimeText = (TextView) findViewById(R.id.tv_article_time);
        autherText = (TextView) findViewById(R.id.tv_auther);
        circleImage = (ImageView) findViewById(R.id.image_circle);
        circleImage.setImageResource(R.drawable.bglu_information_default_img);

        // Both sugar-friends taps go to onNoDoubleClick, which jumps only when homeBean supplies a
        // non-zero id.
        findViewById(R.id.ll_sugar_friends_more).setOnClickListener(this);
        findViewById(R.id.rl_sugar_friends).setOnClickListener(this);

        columnNameText = (TextView) findViewById(R.id.tv_column_name);
        infoTitleText = (TextView) findViewById(R.id.tv_info_title);
        praiseNumText = (TextView) findViewById(R.id.tv_praise_num);
        commentNumText = (TextView) findViewById(R.id.tv_comment_num);
        knowledgeImage = (ImageView) findViewById(R.id.image_knowledge);
        knowledgeImage.setImageResource(R.drawable.bglu_information_default_img);

        findViewById(R.id.ll_knowledge_more).setOnClickListener(this);
        findViewById(R.id.rl_knowledge).setOnClickListener(this);
        // The arrow must be found here, before the scroll callback can hide it.
        scrollDownArrow = findViewById(R.id.image_down);
        //判断是否已经滑到过首页，如果滑动过，就不再显示向下的动画
        String next = "common";
        // The read defaults to false, so on a first launch the arrow animates until the first
        // qualifying scroll.
        hasScrolled = SharedPreferencesUtil.getSharedPreferencesUtil(this, next).read(hasScrolledKey, false);
        if (!hasScrolled) {
            AnimationUtil.upAndDownAnimation(scrollDownArrow, 50, 1000);
        } else {
            scrollDownArrow.setVisibility(View.GONE);
        }
        // These buttons and rows share onNoDoubleClick, which dispatches on the view id.
        findViewById(R.id.btn_smart_metering).setOnClickListener(this);
        unscrambleButton = (Button) findViewById(R.id.btn_msg_unscramble);
        unscrambleButton.setOnClickListener(this);

        findViewById(R.id.ll_pharmacy).setOnClickListener(this);
        findViewById(R.id.ll_wake_up).setOnClickListener(this);
        findViewById(R.id.rl_circle).setOnClickListener(this);
        rootView = findViewById(R.id.root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 750 by 1334 design size is registered before super.onCreate, so it is in place
        // before anything the base onCreate does.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        // These lookups need the layout, so they follow super.onCreate; AutoUtils is applied to
        // these three blocks only.
        AutoUtils.auto(findViewById(R.id.rl_one));
        AutoUtils.auto(findViewById(R.id.rl_sugar_friends));
        AutoUtils.auto(findViewById(R.id.rl_knowledge));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing and cancels a pending ad request so that neither
        // outlives the activity.
        if(adPopupWindow!=null&&adPopupWindow.isShowing()){
            adPopupWindow.dismiss();
        }
        if(adsDisposable!=null && !adsDisposable.isDisposed()){
            adsDisposable.dispose();
        }
        // With no presenter there is nothing to unbind; otherwise unBind cuts the presenter's link
        // to this view, and clearing the field makes a second pass return here.
        if(this.presenter == null){
            return;
        }
        this.presenter.unBind();
        this.presenter = null;
    }

    @Override
    public void onDeviceListCallback(List<BgBindDeviceBean> deviceList) {
        // Stored as given and replaced on every resume, because onResume requests the list again.
        this.deviceList = deviceList;
    }

    @Override
    public void onError(int error, String errormsg) {
        // Both requests share this path: a failure from either one hides the dialog and ends any
        // pull-down refresh before the toast.
        hideProgressBar();
        refreshScrollView.onPullDownRefreshComplete();
        MToast.showToast(errormsg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // One empty intent carries extras for the routes below that use ModuleJumpUtil_New; the
        // other routes build their own intents.
        Intent intent = new Intent(); //这个是个空对象，用来传递参数
        int id = v.getId();
        if (id == R.id.btn_blood_glucose_record) {//记血糖
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_record), "记血糖");
            // Hands the current summary and device list to ShadeActivity; the cast needs
            // deviceList to be an ArrayList or null.
            Intent entryIntent = new Intent(BloodGlicoseHomeActivity.this, ShadeActivity.class);
            entryIntent.putExtra("home_bean", homeBean);
            entryIntent.putParcelableArrayListExtra("list", (ArrayList) deviceList);
            startActivity(entryIntent);
        } else if (id == R.id.btn_smart_metering) {//智能测量
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_smart_metering), "智能测量");
            // Goes to the bind-device route when there is no summary, when is_bind equals 2, or
            // when no device came back. Otherwise a bind_count above 1 opens device selection, so
            // a count of 3 goes to the selector and a count of 1 connects directly.
            if (homeBean == null || homeBean.getIs_bind() == 2 || deviceList == null || deviceList.size() == 0) {
                intent.putExtra("TypeName", "血糖");
                ModuleJumpUtil_New.toJump(BloodGlicoseHomeActivity.this, "mjk://bindDevice", intent, false);
            } else {
                intent.putExtra("type", "bg");
                if (homeBean.getBind_count() > 1) {
                    ModuleJumpUtil_New.toJump(context, "mjk://device_select", intent, false);
                } else {
                    ModuleJumpUtil_New.toJump(context, "mjk://device_connect", intent, false);
                }
            }
        } else if (id == R.id.btn_msg_unscramble) {//消息：测量详细
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_data_interpretation), "消息");
            Intent intent1 = new Intent(BloodGlicoseHomeActivity.this, DataUnscrambleActivity.class);
            // Opens the detail screen for the reading identified by the summary's record_id.
            intent1.putExtra("record_id", homeBean.getRecord_id());
            startActivity(intent1);
        } else if (id == R.id.ll_pharmacy) {//服药
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_pharmacy), "用药");
            Intent intent1 = new Intent(BloodGlicoseHomeActivity.this, MedicalRecordsActivity.class);
            startActivity(intent1);
        } else if (id == R.id.ll_wake_up) {//提醒
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_wake_up), "提醒");
            Intent intent1 = new Intent(BloodGlicoseHomeActivity.this, RemindActivity.class);
            startActivity(intent1);
        } else if (id == R.id.ll_sugar_friends_more) {//糖友圈-更多,跳转到帖子列表页
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_sugar_friends_more), "帖子-更多");
            // No summary gives an id of 0, and an id of 0 means no jump. The title extra is added
            // only when it is non-empty, and the URL is the circle-details base with the id
            // appended.
            long circle_id = this.homeBean == null ? 0 : this.homeBean.getCircle_id();
            if (0 != circle_id) {
                String circle_title = this.homeBean.getCircle_title();
                if (!TextUtils.isEmpty(circle_title)) {
                    intent.putExtra("title", circle_title);//传递过去的标题
                }
                intent.putExtra("url", H5Urls.getCIRCLEDETAILS() + circle_id);
                ModuleJumpUtil_New.toJump(context.getApplication(), "AllH5V", intent, false);
            }
        } else if (id == R.id.rl_sugar_friends) {//糖友圈
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_sugar_friends), "帖子");
            // The same rule applies here: with no summary or an article id of 0 the tap does
            // nothing.
            long article_id = this.homeBean == null ? 0 : this.homeBean.getArticle_id();
            if (0 != article_id) {
                intent.putExtra("url", H5Urls.getARTICLEDETAILS() + article_id);
                ModuleJumpUtil_New.toJump(context.getApplication(), "AllH5V", intent, false);
            }
        } else if (id == R.id.ll_knowledge_more) {//知识库-更多
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_knowledge_more), "资讯-更多");
            // Same pattern for the column: no jump for id 0, an optional title, and the news-list
            // base plus the id as the URL.
            long column_id = this.homeBean == null ? 0 : this.homeBean.getColumn_id();
            if (0 != column_id) {
                String column_name = this.homeBean.getColumn_name();
                if (!TextUtils.isEmpty(column_name)) {
                    intent.putExtra("title", column_name);//传递过去的标题
                }
                intent.putExtra("url", H5Urls.getNEWS_LIST() + column_id);
                ModuleJumpUtil_New.toJump(context.getApplication(), "AllH5V", intent, false);
            }
        } else if (id == R.id.rl_knowledge) {//知识库
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_knowledge), "资讯");
            // Jumps only for a non-zero info id, with the news-detail base plus the id as the URL.
            long info_id = this.homeBean == null ? 0 : this.homeBean.getInfo_id();
            if (0 != info_id) {
                intent.putExtra("url", H5Urls.getNEWS_DETAIL() + info_id);
                ModuleJumpUtil_New.toJump(context.getApplication(), "AllH5V", intent, false);
            }
        } else if (id == R.id.rl_circle) {//血值历史
            StatisticsUtil.statisticsOnEvent(this, this.getString(R.string.bglu_circle), "最新数据");
            // History opens without any summary data, so this route works even before the first
            // load.
            Intent intent1 = new Intent(context, BloodGlucoseHistory.class);
            startActivity(intent1);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // statistisTag is assigned before super.onResume so it is already set when the base
        // onResume runs.
        statistisTag = "血糖首页";
        super.onResume();
        // Every resume reloads both requests; setData or onError hides this dialog.
        showProgressBarDialog();
        presenter.getData();
        // Double-brace initialization builds an anonymous HashMap subclass that holds the single
        // functional_id parameter.
        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                put("functional_id", Common.FUNCTIONAL_ID);
            }
        };
        presenter.getOpenDeviceList(map);
    }

    @Override
    public void setData(BGHomeBean homeBean) {
        // The dialog and any pull-down refresh are cleared before the null check, so a null answer
        // still ends the loading state but keeps the previous summary and views.
        hideProgressBar();
        glucoseProgress.setProgress(0);//每次进来把进度条之前未完成的动画结束
        if (refreshScrollView != null) {
            refreshScrollView.onPullDownRefreshComplete();
        }
        if (homeBean == null) {
            return;
        }
        this.homeBean = homeBean;
        int partDay = homeBean.getPart_of_day();
        int isRead = homeBean.getIs_read();
        setPartOfDayText(partDay);
        // The unscramble button shows only when is_read equals 1.
        if (1 == isRead) {
            unscrambleButton.setVisibility(View.VISIBLE);
        } else {
            unscrambleButton.setVisibility(View.GONE);
        }

        // The gauge receives the level before the value.
        glucoseProgress.setProgressType(homeBean.getLevel());
        glucoseProgress.setProgress((float) homeBean.getGlucose_value());
        String circle_logo = homeBean.getCircle_logo();
        long article_time = homeBean.getArticle_time();
        float gulvalue = (float) homeBean.getGlucose_value();
        // A reading of exactly 0 counts as no data. Any other value is shown through string
        // concatenation, so 6.2 becomes "6.2", and it is colored by its level.
        if (0 == gulvalue) {//没有数据的情况，默认显示-
            emptyText.setVisibility(View.VISIBLE);
            valueLayout.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            valueLayout.setVisibility(View.VISIBLE);
            glucoseValueText.setText("" + gulvalue);
            setTextType(homeBean.getLevel());
        }
        circleTitleText.setText(homeBean.getCircle_title());
        articleTitleText.setText(homeBean.getArticle_title());
        // A logo loads only when it is non-empty; OssImageUtil receives 85 dp converted to pixels,
        // while the loader is given 85 by 85 directly. An empty logo leaves the current image in
        // place.
        if (!TextUtils.isEmpty(circle_logo)) {
            int dip2px = DensityUtil.dip2px(this, 85);
            circle_logo = OssImageUtil.handleImagePath(circleImage, circle_logo,
                    dip2px, false);
            ImageLoader.with(this).widthHeight(85, 85).url(circle_logo).into(circleImage);
        }

        autherText.setText(homeBean.getAuther());
        // The time label changes only for a non-zero timestamp; otherwise it keeps its earlier
        // text.
        if (0 != article_time) {
            articleTimeText.setText(CommonTimeUtil.getDescriptionTimeFromTimestamp(article_time));
        }
        String column_logo = homeBean.getColumn_logo();
        columnNameText.setText(homeBean.getColumn_name());
        if (!TextUtils.isEmpty(column_logo)) {
            column_logo = OssImageUtil.handleImagePath(knowledgeImage, column_logo,
                    DensityUtil.dip2px(this, 85), false);
            ImageLoader.with(this).widthHeight(85, 85).url(column_logo).into(knowledgeImage);
        }
        infoTitleText.setText(homeBean.getInfo_title());
        // The counts are turned into text by concatenation.
        praiseNumText.setText("" + homeBean.getPraise_num());
        commentNumText.setText("" + homeBean.getComment_num());
    }

    /**
     * 设置字体为不同程度的颜色
     *
     * @param level
     */
    public void setTextType(int level) {
        // A level outside -2 to 4 matches no branch and keeps the last color; level 3, for
        // example, selects the very-high color.
        if (-2 == level || -1 == level) {//偏低
            textColorRes = R.color.bglu_lowColor;
        } else if (0 == level) {//正常
            textColorRes = R.color.bglu_normalColor;
        } else if (1 == level) {//偏高
            textColorRes = R.color.bglu_highlColor;
        } else if (2 == level || 3 == level || 4 == level) {//很高
            textColorRes = R.color.bglu_badlColor;
        }
        glucoseValueText.setTextColor(getResources().getColor(textColorRes));
    }

    /**
     * 首页广告弹窗
     */
    private void showAdsWindow() {
        // The returned Disposable is kept so onDestroy can cancel it, and onShow stores the popup
        // for dismissal. The popup is placed at the top-left of rootView, offset by 15 dp and 220
        // dp, both converted with AdsWindow.dp2px.
        adsDisposable = AdsWindow.showAtLocation(new AdsWindow.AdsInter() {
            @Override
            public void onShow(PopupWindow popupWindow) {
                adPopupWindow = popupWindow;
            }

            @Override
            public void onClick(int adPosition, int clickSource, ModuleAdsBean moduleAdsBean) {
            }
        }, "9", rootView, Gravity.LEFT|Gravity.TOP, AdsWindow.dp2px(this,15), AdsWindow.dp2px(this,220));
    }

    /**
     * 根据测量时段设置时段文字
     */
    private void setPartOfDayText(int partDay) {
        // Codes 1 to 8 each map to a meal-period label; any other code leaves the label empty
        // through this initial value.
        String text = "";
        if (1 == partDay) {
            text = "空腹";
        } else if (2 == partDay) {
            text = "早餐后";
        } else if (3 == partDay) {
            text = "午餐前";
        } else if (4 == partDay) {
            text = "午餐后";
        } else if (5 == partDay) {
            text = "晚餐前";
        } else if (6 == partDay) {
            text = "晚餐后";
        } else if (7 == partDay) {
            text = "睡前";
        } else if (8 == partDay) {
            text = "凌晨";
        }
        timeText.setText(text);
    }
}
