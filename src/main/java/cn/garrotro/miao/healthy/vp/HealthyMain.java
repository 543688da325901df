/*
 * Builds and refreshes the health home screen: a banner carousel, a grid of service entries with
 * corner badges, three hot news items and three popular circle posts. The views are looked up once
 * in initView, and the data arrives in onResume through HealthyModel callbacks and the circle view
 * model's LiveData. Each response is rendered by one method: showBanners, showCornerTips,
 * bindHotInformation or updateArticles2. The login-only requests fill shared fields that the
 * service-entry click handler reads later: hasOnlineDoctor, hasOldRecords, validityType and
 * phoneNumber. A like event changes the cached post list in place and re-posts the same LiveData
 * value, which renders the posts again.
 */
package cn.garrotro.miao.healthy.vp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.data.entity.HealthyArticleBean;
import cn.garrotro.data.entity.HealthyCornerBean;
import cn.garrotro.data.entity.HealthyHttpResult;
import cn.garrotro.data.entity.HealthyInformationBean;
import cn.garrotro.data.entity.HealthyLinkBean;
import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.circle.PostContentVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.appmain.tab.service.model.HealthyModel;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.interfaces.ImageListener;
import cn.garrotro.miao.miaocircle.ui.ArticleActivity;
import cn.garrotro.miao.miaocircle.ui.CircleActivity;
import cn.garrotro.miao.miaocircle.ui.CircleDetailActivity;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.OssImageUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthyMain extends MiaoActivity {

    /**
     * Maps a corner item's module_type minus one to an index in tipViews. For example, module_type
     * 5 gives 4, and tipSlotMap[4] is 7, so its text goes into tipViews[7]. Module types 5 and 15
     * both land on slot 7. No entry maps to slot 4, so slot 4 never receives server text.
     */
    private static final int[] tipSlotMap = {0, 1, 2, 3, 7, 9, 10, 8, 11, 12, 13, 14, 16, 6, 7, 5, 15};

    /**
     * Carousel for the banners; showBanners replaces all of its slides on each load.
     */
    private SliderLayout                 bannerLayout;
    private View                         serviceStatusView;
    /**
     * Bar inside serviceStatusView that setTipsVisible shows or hides to match the insurance
     * check.
     */
    private View                         memberBarView;
    /**
     * Last visibility applied by setTipsVisible: 0 before the first call, 1 when shown, -1 when
     * hidden. A call that repeats the current state returns at once.
     */
    private int                          tipState   = 0;
    /**
     * View ids of the corner badges, in slot order. The slot index is also the position the entry
     * click handler dispatches on, so reordering this array changes which screen each entry opens.
     */
    private final int[]                  tipIconIds = new int[]{R.id.lifeway_icon_yd_tip, R.id.lifeway_icon_ys_tip, R.id.lifeway_icon_sm_tip, R.id.lifeway_icon_yl_tip,
            R.id.healthy_icon_spys_tip, R.id.healthy_icon_zsyd_tip, R.id.healthy_icon_dhys_tip, R.id.healthy_icon_wys_tip,
            R.id.healthy_icon_zcyy_tip, R.id.healthy_icon_gh_tip, R.id.healthy_icon_jkpg_tip, R.id.healthy_icon_tjfw_tip, R.id.healthy_icon_mb_tip, R.id.healthy_icon_xy_tip, R.id.healthy_icon_xt_tip, R.id.healthy_icon_ss_tip, R.id.healthy_icon_gajr_tip};
    /**
     * Badge views, filled in initView in the same order as tipIconIds. A slot stays null if its id
     * is -1.
     */
    private TextView[]                   tipViews   = new TextView[tipIconIds.length];

    /**
     * Views for the three hot news slots. bindHotInformation writes index i from the i-th
     * information item.
     */
    private TextView[]    hotTitleViews     = new TextView[3];
    private TextView[]    hotPraiseViews    = new TextView[3];
    private TextView[]    hotCommentViews   = new TextView[3];
    private ImageView[]   hotIconViews      = new ImageView[3];

    private HealthyModel healthyModel;

    /**
     * Per-slot views for the three popular posts, filled in initView. Suffixes _f, _s and _t map
     * to indexes 0, 1 and 2; updateArticles2 fills them.
     */
    private TextView[] postTitleViews = new TextView[3];
    private TextView[] postContentViews = new TextView[3];
    private TextView[] circleNameViews = new TextView[3];
    private TextView[] postTagViews = new TextView[3];
    private TextView[] postTag1Views = new TextView[3];
    private TextView[] postTag2Views = new TextView[3];
    private ImageView[] singleImageViews = new ImageView[3];
    private ImageView[] postImage1Views = new ImageView[3];
    private ImageView[] postImage2Views = new ImageView[3];
    private ImageView[] postImage3Views = new ImageView[3];
    private ImageView[] likeIconViews = new ImageView[3];
    private LinearLayout[] contentImageLayouts = new LinearLayout[3];
    private LinearLayout[] circleNameLayouts = new LinearLayout[3];
    private LinearLayout[] likeLayouts = new LinearLayout[3];
    private LinearLayout[] circleLayouts = new LinearLayout[3];
    private TextView[] postTimeViews = new TextView[3];
    private TextView[] commentCountViews = new TextView[3];
    private TextView[] likeCountViews = new TextView[3];

    private CircleViewModel circleViewModel;
    /**
     * The same list object as the last rendered PostListVo.list. The like handler changes its
     * items in place, so the LiveData's current value sees the change too.
     */
    private List<PostListVo.ListBean> postList;
    /**
     * Source of popular posts. The like handler posts its current value again to force a
     * re-render.
     */
    private MutableLiveData<PostListVo> popPostsLiveData;
    /**
     * Set by the online-status check. onResume resets it to false first, so it has a value before
     * any click can unbox it. True only when the status is 2.
     */
    private Boolean                     hasOnlineDoctor;
    /**
     * True when getOldList returned a non-empty list. It picks which screen the family-care entry
     * opens.
     */
    private Boolean                     hasOldRecords;

    /**
     * 点击跳转文章详情
     */
    private final View.OnClickListener hotTopicClickListener = new View
            .OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The clicked view's tag must hold an ArticleItemBean. If there is no tag, the click
            // is only recorded for analytics and nothing opens. The article id goes both into
            // content_id and onto the end of the article-details URL.
            HealthyArticleBean.ArticleItemBean bean = (HealthyArticleBean.ArticleItemBean) v.getTag();
            if (null == bean) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            StatisticsUtil.statisticsOnEvent(context, "23-01-17", "健康页点击单条热门话题");
            Intent intent = new Intent();
            intent.putExtra("content_id", bean.getArticle_id());
            intent.putExtra("url", H5Urls.getARTICLEDETAILS() + bean.getArticle_id());
            ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Phone mode taken from the validity data. The value 1 makes toTel open the dialer; any other
     * value, including the initial 0, opens the tele-doctor web page instead.
     */
    private int      validityType;
    /**
     * Number dialed when validityType is 1. It is replaced only when the server sends a non-empty
     * telephone.
     */
    private String   phoneNumber = "010-12345678";

    /**
     * Copies the phone settings from the validity response. A null response leaves both fields as
     * they were, and an empty telephone keeps the current number.
     */
    private void setValidityDate(ValidityDateBean valData){
        if(null == valData){
            return;
        }
        validityType = valData.getTel_valid_type();
        if (!TextUtils.isEmpty(valData.getTelephone())) {
            phoneNumber = valData.getTelephone();
        }
    }

    /**
     * 跳转电话处理逻辑
     * @param v 点击的视图
     */
    private void toTel(View v){
        // The event is logged before any check, so it is recorded even when the user has no bound
        // mobile.
        StatisticsUtil.statisticsOnEvent(this, "23-02-02", "健康页电话医生");
        // A bound mobile number is required. Without one, the user only sees the bind prompt and
        // no call or page is opened.
        if (TextUtils.isEmpty(UserManager.getInstance(this).getMobile())) {
            showBindMobileDialog();
            return;
        }
        if(validityType == 1){
            // ACTION_DIAL only pre-fills the dialer with the number, so the user still confirms
            // the call.
            Intent it = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumber));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }else{
            Intent intent = new Intent();
            intent.putExtra("url", H5Urls.getTELE_DOCTOR());
            ModuleJumpUtil_New.toJump(HealthyMain.this, "AllH5V", intent, false);
        }
    }

    @Override
    public void initData() {
        AutoUtils.auto(this);
        // healthyModel must be set here, because onResume skips every request while it is null.
        healthyModel = HealthyModel.getModel();
    }

    @Override
    public void initView() {
        AutoUtils.setSize(this, 750, 1334, true);
        // The view model is scoped to this activity. Its popular-posts LiveData is observed
        // further down in this method.
        circleViewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        bannerLayout = findViewById(R.id.main_layout_banner);
        // The slide interval below is 3000 ms. The indicator sizes are in pixels: 30x5 for the
        // selected dot and 20x5 for the others.
        bannerLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        bannerLayout.setDuration(3000);

        PagerIndicator indicator = bannerLayout.getPagerIndicator();
        indicator.setDefaultSelectedIndicatorSize(30, 5, PagerIndicator.Unit.Px);
        indicator.setDefaultUnselectedIndicatorSize(20, 5, PagerIndicator.Unit.Px);
        indicator.setDefaultIndicatorShape(PagerIndicator.Shape.Rectangle);
        indicator.setPadding(0, 0, 0, 10);
        // Selected dots are opaque white, and the others are white with alpha 60 out of 255.
        indicator.setDefaultIndicatorColor(Color.rgb(255, 255, 255), Color.argb(60, 255, 255, 255));

        // The -1 check lets a slot stay empty. Every later loop over tipViews skips null entries.
        for (int i = 0; i < tipIconIds.length; ++i) {
            if (tipIconIds[i] != -1) {
                tipViews[i] = findViewById(tipIconIds[i]);
            } else {
                tipViews[i] = null;
            }
        }

        findViewById(R.id.healthy_hot_information_more).setOnClickListener(new View
                .OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Repeated taps that CommonUtils reports as a double click are only recorded and
                // ignored.
                if (CommonUtils.isDoubleClick(v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                StatisticsUtil.statisticsOnEvent(context, "23-01-16", "热门资讯-点击更多");
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getNEWS_HOME());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The three hot-news rows are wired by hand; indexes 0 to 2 match the _1 to _3 view ids.
        hotTitleViews[0] = findViewById(R.id.hot_information_title_1);
        hotPraiseViews[0] = findViewById(R.id.hot_information_praise_1);
        hotCommentViews[0] = findViewById(R.id.hot_information_commit_1);
        hotIconViews[0] = findViewById(R.id.hot_information_icon_1);

        hotTitleViews[1] = findViewById(R.id.hot_information_title_2);
        hotPraiseViews[1] = findViewById(R.id.hot_information_praise_2);
        hotCommentViews[1] = findViewById(R.id.hot_information_commit_2);
        hotIconViews[1] = findViewById(R.id.hot_information_icon_2);

        hotTitleViews[2] = findViewById(R.id.hot_information_title_3);
        hotPraiseViews[2] = findViewById(R.id.hot_information_praise_3);
        hotCommentViews[2] = findViewById(R.id.hot_information_commit_3);
        hotIconViews[2] = findViewById(R.id.hot_information_icon_3);

        findViewById(R.id.healthy_article_more).setOnClickListener(new View
                .OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same double-click guard as the news "more" button, so a quick second tap does
                // not open the circle screen twice.
                if (CommonUtils.isDoubleClick(v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 跳转到妙圈首页
                StatisticsUtil.statisticsOnEvent(context, "89_01_00", "妙圈首页");
                Intent intent = new Intent(HealthyMain.this, CircleActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The popular-post views are collected into arrays so that updateArticles2 can fill slot i
        // in a loop.
        postTitleViews[0] = findViewById(R.id.tv_post_title_f);
        postTitleViews[1] = findViewById(R.id.tv_post_title_s);
        postTitleViews[2] = findViewById(R.id.tv_post_title_t);

        postContentViews[0] = findViewById(R.id.tv_post_content_f);
        postContentViews[1] = findViewById(R.id.tv_post_content_s);
        postContentViews[2] = findViewById(R.id.tv_post_content_t);

        circleNameViews[0] = findViewById(R.id.tv_circle_name_f);
        circleNameViews[1] = findViewById(R.id.tv_circle_name_s);
        circleNameViews[2] = findViewById(R.id.tv_circle_name_t);

        postTagViews[0] = findViewById(R.id.tv_post_tag_f);
        postTagViews[1] = findViewById(R.id.tv_post_tag_s);
        postTagViews[2] = findViewById(R.id.tv_post_tag_t);
        postTag1Views[0] = findViewById(R.id.tv_post_tag1_f);
        postTag1Views[1] = findViewById(R.id.tv_post_tag1_s);
        postTag1Views[2] = findViewById(R.id.tv_post_tag1_t);
        postTag2Views[0] = findViewById(R.id.tv_post_tag2_f);
        postTag2Views[1] = findViewById(R.id.tv_post_tag2_s);
        postTag2Views[2] = findViewById(R.id.tv_post_tag2_t);

        singleImageViews[0] = findViewById(R.id.im_1_f);
        singleImageViews[1] = findViewById(R.id.im_1_s);
        singleImageViews[2] = findViewById(R.id.im_1_t);

        postImage1Views[0] = findViewById(R.id.im_2_f);
        postImage1Views[1] = findViewById(R.id.im_2_s);
        postImage1Views[2] = findViewById(R.id.im_2_t);
        postImage2Views[0] = findViewById(R.id.im_3_f);
        postImage2Views[1] = findViewById(R.id.im_3_s);
        postImage2Views[2] = findViewById(R.id.im_3_t);
        postImage3Views[0] = findViewById(R.id.im_4_f);
        postImage3Views[1] = findViewById(R.id.im_4_s);
        postImage3Views[2] = findViewById(R.id.im_4_t);
        likeIconViews[0] = findViewById(R.id.im_like_f);
        likeIconViews[1] = findViewById(R.id.im_like_s);
        likeIconViews[2] = findViewById(R.id.im_like_t);

        contentImageLayouts[0] = findViewById(R.id.ll_content_img_f);
        contentImageLayouts[1] = findViewById(R.id.ll_content_img_s);
        contentImageLayouts[2] = findViewById(R.id.ll_content_img_t);
        circleNameLayouts[0] = findViewById(R.id.ll_circle_name_f);
        circleNameLayouts[1] = findViewById(R.id.ll_circle_name_s);
        circleNameLayouts[2] = findViewById(R.id.ll_circle_name_t);
        likeLayouts[0] = findViewById(R.id.ll_like_f);
        likeLayouts[1] = findViewById(R.id.ll_like_s);
        likeLayouts[2] = findViewById(R.id.ll_like_t);
        circleLayouts[0] = findViewById(R.id.ll_circle_f);
        circleLayouts[1] = findViewById(R.id.ll_circle_s);
        circleLayouts[2] = findViewById(R.id.ll_circle_t);

        postTimeViews[0] = findViewById(R.id.tv_time_f);
        postTimeViews[1] = findViewById(R.id.tv_time_s);
        postTimeViews[2] = findViewById(R.id.tv_time_t);
        commentCountViews[0] = findViewById(R.id.tv_comment_counts_f);
        commentCountViews[1] = findViewById(R.id.tv_comment_counts_s);
        commentCountViews[2] = findViewById(R.id.tv_comment_counts_t);
        likeCountViews[0] = findViewById(R.id.tv_like_counts_f);
        likeCountViews[1] = findViewById(R.id.tv_like_counts_s);
        likeCountViews[2] = findViewById(R.id.tv_like_counts_t);

        // 点赞状态变化
        LiveEventBus.get().with(CircleViewModel.EVENT_LIKE_ARTICLE, EventLike.class).observe(this, new Observer<EventLike>() {
            @Override
            public void onChanged(EventLike event) {
                // Matches by post id against the cached list. Only the first match is updated, and
                // nothing happens if no list has been loaded yet.
                int articleId = event.id;
                if (postList != null) {
                    for (int i = 0; i < postList.size(); i++) {
                        PostListVo.ListBean cache = postList.get(i);
                        // The like flag and the count change together. For example, a post with
                        // fabulous 5 shows 6 after a like event and goes back to 5 after an unlike
                        // event.
                        if (cache.id == articleId) {
                            cache.isFab = event.isLike;
                            if (cache.isFab) {
                                cache.fabulous++;
                            } else {
                                cache.fabulous--;
                            }
                            //刷新
                            popPostsLiveData.postValue(popPostsLiveData.getValue());
                            // Stops after the first match, so only one re-render is posted per
                            // event.
                            break;
                        }
                    }
                }

            }
        });

        // Observed with this activity as lifecycle owner. Every value posted here, including a
        // re-post of the same list, goes through updateArticles2.
        popPostsLiveData = circleViewModel.getPopPostsData();
        popPostsLiveData.observe(this, new Observer<PostListVo>() {
            @Override
            public void onChanged(PostListVo postListVo) {
                updateArticles2(postListVo);
            }
        });


        // memberBarView is looked up inside the status block, so that block must already be in the
        // layout before setTipsVisible runs.
        serviceStatusView = findViewById(R.id.healthy_service_status_3);
        memberBarView = serviceStatusView.findViewById(R.id.tr_mb);
        // Puts the news rows in their empty state until the first response arrives: blank titles,
        // and hidden praise and comment counts.
        bindHotInformation(null);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        // Sets statusBarTheme as a side effect before returning true.
        statusBarTheme = 1;
        return true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.healthy_main_layout;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so all the data below is fetched again each time the screen comes
        // back to the foreground.
        ShemeJumpUtil.updateShemeIntent(this);
        statistisTag = "健康";
        // Resets both flags so that values from an earlier session or user do not carry over. For
        // a guest they stay false, because the requests that set them are skipped.
        hasOldRecords = hasOnlineDoctor = false;
        // After the first resume tipState is already 1, so this call returns at once unless the
        // insurance check hid the bar on an earlier resume.
        setTipsVisible(true);
        if (null == healthyModel) {
            return;
        }
        // On error, and on a null or empty list, a single empty banner is shown so the carousel
        // still has one slide with the default image.
        healthyModel.toGetHomeBanners(13, new ProgressSuscriber<ArrayList<HomeBannerBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                ArrayList<HomeBannerBean> value = new ArrayList<HomeBannerBean>();
                value.add(new HomeBannerBean());
                showBanners(value);
            }

            @Override
            public void onNext(ArrayList<HomeBannerBean> homeBannerBeans) {
                super.onNext(homeBannerBeans);
                if (homeBannerBeans == null) {
                    homeBannerBeans = new ArrayList<HomeBannerBean>();
                }
                if (homeBannerBeans.isEmpty()) {
                    homeBannerBeans.add(new HomeBannerBean());
                }
                showBanners(homeBannerBeans);
            }
        });
        // Both a failure and an empty list clear every badge through showCornerTips(null).
        healthyModel.toGetCornerList(new ProgressSuscriber<ArrayList<HealthyCornerBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                showCornerTips(null);
            }

            @Override
            public void onNext(ArrayList<HealthyCornerBean> healthyCornerBeen) {
                super.onNext(healthyCornerBeen);
                if (null == healthyCornerBeen || healthyCornerBeen.isEmpty()) {
                    showCornerTips(null);
                } else {
                    showCornerTips(healthyCornerBeen);
                }
            }
        });
        // Seven recommendations are requested, but bindHotInformation shows only the first three.
        healthyModel.getInformationRecom(7, new ProgressSuscriber<ArrayList<HealthyInformationBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                bindHotInformation(null);
            }

            @Override
            public void onNext(ArrayList<HealthyInformationBean> healthyInformationBeen) {
                super.onNext(healthyInformationBeen);
                if (null == healthyInformationBeen || healthyInformationBeen.isEmpty()) {
                    bindHotInformation(null);
                } else {
                    bindHotInformation(healthyInformationBeen);
                }
            }
        });

        //获得热门帖子
        circleViewModel.getPopPosts(true);
        // Everything after this point needs a signed-in user. Guests keep the defaults set above.
        if (!UserManager.getInstance(context).isLogin()) {
            return;
        }
        healthyModel.checkOnlineStatus(new ProgressSuscriber<HealthyHttpResult>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                hasOnlineDoctor = false;
            }

            @Override
            public void onNext(HealthyHttpResult healthyHttpResult) {
                super.onNext(healthyHttpResult);
                // Only status 2 counts as having an online doctor. A null result or any other
                // status sets it to false.
                hasOnlineDoctor = null != healthyHttpResult && healthyHttpResult.getStatus() == 2;
            }
        });
        healthyModel.getOldList(new ProgressSuscriber<List<Object>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                hasOldRecords = false;
            }

            @Override
            public void onNext(List<Object> objects) {
                super.onNext(objects);
                // A null list and an empty list both count as having no records.
                hasOldRecords = objects != null && !objects.isEmpty();
            }
        });
        healthyModel.toCheckInsurance(new ProgressSuscriber<HealthyHttpResult>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                setTipsVisible(true);
            }

            @Override
            public void onNext(HealthyHttpResult healthyHttpResult) {
                super.onNext(healthyHttpResult);
                // Only status -1 hides the member bar. A null result, any other status and a
                // request error all keep it visible.
                if (null != healthyHttpResult && healthyHttpResult.getStatus() == -1) {
                    // 无保险
                    setTipsVisible(false);
                } else {
                    setTipsVisible(true);
                }
            }
        });
        // The error callback only calls the parent, so validityType and phoneNumber keep their
        // last values.
        healthyModel.getValidityDate(new ProgressSuscriber<ValidityDateBean>(){
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(ValidityDateBean tmpDate) {
                super.onNext(tmpDate);
                setValidityDate(tmpDate);
            }
        });
    }

    /**
     * Fills up to three post slots from the list. listVo.list is used before any null check, so
     * listVo must not be null here.
     */
    public void updateArticles2(PostListVo listVo) {

        // Caches the list so that the like handler can find posts by id and change them in place.
        postList = listVo.list;

        // Stops at the first index with no post. For example, with two posts, slot 2 keeps
        // whatever it last showed.
        for (int i = 0; i < 3; i++) {
            PostListVo.ListBean bean = null;
            if (listVo != null && i < listVo.list.size()) {
                bean = listVo.list.get(i);
            }
            if (bean == null) {
                break;
            }

            postTitleViews[i].setText(bean.titile);

            // Native posts join their content pieces. The bracket removal turns a list string such
            // as "[a, b]" into "a, b". Web posts show their plain content field instead.
            if (!bean.isWeb) {
                List<PostContentVO> contentVOListsTR = bean.contentVOListsTR;
                if (contentVOListsTR != null) {
                    // If contentVOListsTR is null, the text view keeps its previous text.
                    postContentViews[i].setText(contentVOListsTR.toString().replace("[", "").replace("]", ""));
                }
            } else {
                postContentViews[i].setText(bean.content);
            }

            // Appending "" shows the text "null" when socialiseName is null, instead of passing a
            // null reference.
            circleNameViews[i].setText(bean.socialiseName + "");

            // All three tag views are hidden first, so a post with no tag shows none.
            postTagViews[i].setVisibility(View.GONE);
            postTag1Views[i].setVisibility(View.GONE);
            postTag2Views[i].setVisibility(View.GONE);

            if (!TextUtils.isEmpty(bean.tag)) {
                // Splits on commas and shows at most three tags. For example, "a,b,c,d" shows a, b
                // and c, and d is dropped.
                String[] tags = bean.tag.split(",");
                if (tags.length > 0) {
                    if (tags.length == 1) {
                        postTagViews[i].setVisibility(View.VISIBLE);
                        postTag1Views[i].setVisibility(View.GONE);
                        postTag2Views[i].setVisibility(View.GONE);
                        postTagViews[i].setText(tags[0]);
                    } else if (tags.length == 2) {
                        postTagViews[i].setVisibility(View.VISIBLE);
                        postTag1Views[i].setVisibility(View.VISIBLE);
                        postTag2Views[i].setVisibility(View.GONE);
                        postTagViews[i].setText(tags[0]);
                        postTag1Views[i].setText(tags[1]);
                    } else {
                        // Three or more tags fill all three views.
                        postTagViews[i].setVisibility(View.VISIBLE);
                        postTag1Views[i].setVisibility(View.VISIBLE);
                        postTag2Views[i].setVisibility(View.VISIBLE);
                        postTagViews[i].setText(tags[0]);
                        postTag1Views[i].setText(tags[1]);
                        postTag2Views[i].setText(tags[2]);
                    }
                }
            }


            // Both image areas start hidden, so a post with no pictures, or with an unreadable
            // value, shows neither.
            singleImageViews[i].setVisibility(View.GONE);
            contentImageLayouts[i].setVisibility(View.GONE);
            // Any parse or load failure is caught and ignored, and the post still shows its text
            // and counts.
            try {
                if (!TextUtils.isEmpty(bean.pictures)) {
                    // pictures is a JSON array string. Three or more entries use the three-image
                    // row (only the first three are shown); one or two use the single image with
                    // the first entry.
                    JSONArray pics = JSON.parseArray(bean.pictures);
                    if (pics.size() >= 3) {
                        contentImageLayouts[i].setVisibility(View.VISIBLE);
                        ImageLoader.with(this).rectRoundCorner(4, -1).url(pics.get(0).toString()).into(postImage1Views[i]);
                        ImageLoader.with(this).rectRoundCorner(4, -1).url(pics.get(1).toString()).into(postImage2Views[i]);
                        ImageLoader.with(this).rectRoundCorner(4, -1).url(pics.get(2).toString()).into(postImage3Views[i]);
                    } else if (pics.size() > 0) {
                        singleImageViews[i].setVisibility(View.VISIBLE);
                        ImageLoader.with(this).rectRoundCorner(4, -1).url(pics.get(0).toString()).into(singleImageViews[i]);
                    }
                }
            } catch (Exception e) {
            }

            // Concatenation with "" turns the integer counts into text for the views.
            commentCountViews[i].setText("" + bean.replyNum);
            likeCountViews[i].setText("" + bean.fabulous);

            if (bean.isFab) {
                likeIconViews[i].setImageResource(R.mipmap.ic_circle_liked);
            } else {
                likeIconViews[i].setImageResource(R.mipmap.ic_circle_like);
            }
            // Turns the post's createTime into a relative text through
            // RelativeDateFormat.getDateDiff.
            postTimeViews[i].setText(RelativeDateFormat.getDateDiff(bean.createTime));

            // Captures this slot's post, so each listener acts on the post shown when it was
            // bound. Binding again replaces the listeners.
            final PostListVo.ListBean post = bean;
            // Tapping the circle name opens that circle by socialiseId.
            circleNameViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //圈子详情
                    Intent intent = new Intent(view.getContext(), CircleDetailActivity.class);
                    intent.putExtra("id", post.socialiseId);
                    view.getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The like request goes through the view model. The counter on screen changes only
            // when the like event handled in initView arrives.
            likeLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //点赞
                    circleViewModel.likPost(post, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Tapping the post card opens the post detail by its id.
            circleLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //进入详情
                    Intent intent = new Intent(HealthyMain.this, ArticleActivity.class);
                    intent.putExtra("id", post.id);
                    HealthyMain.this.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Fills the three news slots. A missing item, or null input, gives a blank title and hides the
     * praise and comment counts (INVISIBLE, so the row keeps its space). The icon is not cleared,
     * and a click then does nothing.
     */
    private void bindHotInformation(ArrayList<HealthyInformationBean> information) {
        HealthyInformationBean value;
        for (int i = 0; i < 3; ++i) {
            value = null;
            // The index check lets a list shorter than three fill only its first slots.
            if (null != information && i < information.size()) {
                value = information.get(i);
            }
            if (null != value && !TextUtils.isEmpty(value.getTitle())) {
                hotTitleViews[i].setText(value.getTitle());
            } else {
                hotTitleViews[i].setText("");
            }
            // When an item is present, its praise count is shown as a plain number.
            if (null == value) {
                hotPraiseViews[i].setVisibility(View.INVISIBLE);
            } else {
                hotPraiseViews[i].setVisibility(View.VISIBLE);
                hotPraiseViews[i].setText(String.format("%d", value.getPraise_num()));
            }
            if (null == value) {
                hotCommentViews[i].setVisibility(View.INVISIBLE);
            } else {
                hotCommentViews[i].setVisibility(View.VISIBLE);
                // For example, a comment_num of 12 is shown as "12条评论".
                hotCommentViews[i].setText(String.format("%d条评论", value.getComment_num()));
            }
            // The icon loads only when there is a logo. Otherwise the image view keeps what it
            // showed before.
            if (null != value && !TextUtils.isEmpty(value.getLogo())) {
                // The URL is built from the view's current measured width, and the same width and
                // height go to the loader.
                String url = OssImageUtil.handleImagePath(hotIconViews[i], value.getLogo(), hotIconViews[i].getWidth());
                ImageLoader.with(context).widthHeightByPx(hotIconViews[i].getWidth(), hotIconViews[i].getHeight()).url(url)
                        .error(R.mipmap.healthy_icon_information_default_img)
                        .placeHolder(R.mipmap.healthy_icon_information_default_img).into(hotIconViews[i]);
            }
            // The listener goes on the icon's parent, so a tap anywhere on that row opens the news
            // detail by item id.
            final HealthyInformationBean item = value;
            ((View) hotIconViews[i].getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null == item) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", H5Urls.getNEWS_DETAIL() + item.getId());
                    ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                    StatisticsUtil.statisticsOnEvent(context, "23-01-15", "健康页点击单条热门资讯");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Shows a prompt with a bind action and a cancel action. Both close the dialog, and only the
     * bind action opens the bind-mobile route.
     */
    private void showBindMobileDialog() {
        new CommonMsgDialog.Builder(this, null, "您尚未绑定手机号", "请先绑定手机")
                .setDialogIcon(R.drawable.res_binding_icon)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ModuleJumpUtil_New.toJump(HealthyMain.this, "mjk://bindMobile");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create().show();
    }

    /**
     * Asks the server for a target URL and opens it in the web container. An empty URL opens
     * nothing, and no error handling is added beyond ProgressSuscriber.
     */
    private void openJumpLink() {
        HealthyModel.getModel().toGetJumpUrl(new ProgressSuscriber<HealthyLinkBean>() {
            @Override
            public void onNext(HealthyLinkBean healthyLinkBean) {
                super.onNext(healthyLinkBean);
                if (TextUtils.isEmpty(healthyLinkBean.getUrl())) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("url", healthyLinkBean.getUrl());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
            }
        });
    }

    /**
     * Builds one slide per banner and replaces all slides in the carousel. The image loads lazily
     * in each slide's load callback.
     */
    private void showBanners(ArrayList<HomeBannerBean> sliders) {
        ArrayList<DefaultSliderView> list = new ArrayList<>();
        for (int i = 0; i < sliders.size(); ++i) {
            final HomeBannerBean banner = sliders.get(i);
            final DefaultSliderView sliderView = new DefaultSliderView(HealthyMain.this);
            // The image URL comes from OssImageUtil with a width of 750 dp converted to pixels,
            // while the loader is given 750x444 px. The default background is used both while
            // loading and on failure.
            sliderView.setImageLoadListener2(new BaseSliderView.ImageLoadListener2() {
                @Override
                public void onLoad(BaseSliderView slider, ImageView target) {
                    String url = OssImageUtil.handleImagePath(target, banner.getImage(), DensityUtil.dip2px(HealthyMain.this, 750));
                    target.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoader.with(HealthyMain.this).url(url).widthHeightByPx(750,
                            444).placeHolder(R.mipmap
                            .healthy_banner_default_bg).error(R.mipmap
                            .healthy_banner_default_bg).setImageListener(new ImageListener() {
                        @Override
                        public void onSuccess(String url, int width, int height, Bitmap bitmap, int bitmapwidth, int bitmapheight) {

                        }

                        @Override
                        public void onFail(Throwable t) {
                            // Reports the failure to the slider's own load listener, if there is
                            // one, so it can end its loading state.
                            if (sliderView.getImageLoadListener() != null) {
                                sliderView.getImageLoadListener().onEnd(false, slider);
                            }
                        }
                    }).into(target);
                }
            });
            // Captures the slide position for the click handler below.
            final int index = i;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // Clicks are ignored if the list is null or empty, or if the captured index is
                    // out of range.
                    if (null == sliders || sliders.isEmpty()) {
                        return;
                    }
                    if (index >= sliders.size()) {
                        return;
                    }
                    // The event id grows with the slide position. For example, the first banner
                    // logs "23-01-19" with the label 健康banner1, and the second logs "23-01-20".
                    StatisticsUtil.statisticsOnEvent(HealthyMain.this, String.format("23-01-%d", 19 + index),
                            "健康banner" + (index + 1));
                    HomeBannerBean bean = sliders.get(index);
                    // jump_type 1 opens the URL in the web container, 2 passes it to the route
                    // jumper as a route, and any other value only logs the click.
                    if (bean.getJump_type() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("url", bean.getUrl());
                        ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                    } else if (bean.getJump_type() == 2) {
                        ModuleJumpUtil_New.toJump(context, bean.getUrl());
                    }
                }
            });
            list.add(sliderView);
        }
        bannerLayout.setSliders(list);
    }

    private void showHotTopics(ArrayList<HealthyArticleBean.ArticleItemBean> articles) {

    }

    /**
     * Hides every badge, then shows one for each usable item. The background colour and the forced
     * slot-4 display are handled further down.
     */
    private void showCornerTips(ArrayList<HealthyCornerBean> tips) {
        for (TextView view : tipViews) {
            if (null != view) {
                view.setVisibility(View.GONE);
            }
        }
        // Returning here for empty input also skips the forced display of slot 4 at the end, so
        // that slot stays hidden.
        if (null == tips || tips.isEmpty()) {
            return;
        }
        for (int i = 0; i < tips.size(); ++i) {
            HealthyCornerBean item = tips.get(i);
            // module_type is 1-based. Items outside 1..17 or with an empty description are
            // skipped.
            int index = item.getModule_type() - 1;
            if (index < 0 || index > tipViews.length - 1 || TextUtils.isEmpty(item.getDescription
                    ())) {
                continue;
            }
            // Converts the item position to the badge slot. Two items that map to the same slot
            // overwrite each other, and the later one wins.
            index = tipSlotMap[index];
            tipViews[index].setText(item.getDescription());
            // back_color 2 and 3 pick their own colour, and any other value gets the default
            // colour. Slots 5 to 12 use a plain colour resource, and the other slots use the
            // rounded-corner shape.
            switch (item.getBack_color()) {
                case 2:
                    tipViews[index].setBackgroundResource((index > 3 && index < 13) ? R.color
                            .healthy_main_tip_beadf2 : R.drawable.healthy_shape_corner_beadf2);
                    break;
                case 3:
                    tipViews[index].setBackgroundResource((index > 3 && index < 13) ? R.color
                            .healthy_main_tip_ff6565 : R.drawable.healthy_shape_corner_ff6565);
                    break;
                default:
                    tipViews[index].setBackgroundResource((index > 3 && index < 13) ? R.color
                            .healthy_main_tip_ffb132 : R.drawable.healthy_shape_corner_ffb132);
                    break;
            }
            tipViews[index].setVisibility(View.VISIBLE);
        }
        // 视频医生icon固定显示
        tipViews[4].setVisibility(View.VISIBLE);
        // Slot 4 is shown with empty text, so only its background remains visible.
        tipViews[4].setText("");
    }

    /**
     * Shows or hides the member bar and re-binds the click handler on every badge's parent.
     * Calling it again with the same state does nothing, so the handlers are bound only when the
     * state changes.
     */
    private void setTipsVisible(boolean isShow) {
        if (isShow) {
            if (tipState == 1) {
                return;
            }
            memberBarView.setVisibility(View.VISIBLE);
            tipState = 1;
        } else {
            if (tipState == -1) {
                return;
            }
            memberBarView.setVisibility(View.GONE);
            tipState = -1;
        }
        // These handlers are bound whether the bar was shown or hidden, so the service entries
        // stay clickable in both states.
        int length = tipViews.length;
        for (int i = 0; i < length; i++) {
            if (tipViews[i] == null) {
                continue;
            }
            // The tag on the parent holds the slot index, and the click handler reads it back to
            // choose where to go.
            View tempParent = (View) tipViews[i].getParent();
            tempParent.setTag(i);
            tempParent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Double taps are only recorded. Guests are sent to login before any service
                    // opens.
                    if (CommonUtils.isDoubleClick(view.getId())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (!UserManager.getInstance(context).isLogin()) {
                        ModuleJumpUtil_New.toJump(context, "mjk://login");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // Positions follow the tipIconIds order: 0 to 3 are the lifeway entries, and 4
                    // onward are the healthy service icons.
                    int position = (int) view.getTag();
                    if (position == 0) {
                        StatisticsUtil.statisticsOnEvent(context, "57-00-00", "健康页运动");
                        ModuleJumpUtil_New.toJump(context, "mjk://motion");
                    } else if (position == 1) {
                        StatisticsUtil.statisticsOnEvent(context, "57-00-01", "健康页饮食");
                        ModuleJumpUtil_New.toJump(context, "mjk://diet");
                    } else if (position == 2) {
                        StatisticsUtil.statisticsOnEvent(context, "57-00-02", "健康页睡眠");
                        ModuleJumpUtil_New.toJump(context, "mjk://sleep");
                    } else if (position == 3) {
                        StatisticsUtil.statisticsOnEvent(context, "57-00-03", "健康页心理");
                        ModuleJumpUtil_New.toJump(context, "mjk://mentalStress");

                    } else if (position == 4) {
                        ModuleJumpUtil_New.toJump(context, "mjk://videoDoctor");
                        // 视频医生
                        StatisticsUtil.statisticsOnEvent(context, "23-02-01", "健康页视频医生");
                    } else if (position == 5) {
                        // 药店首页
                        BrisaVanManager.getInstance().jumpTo("mjk://miaoDrugStoreHome");

                    } else if (position == 6) {
                        // Position 6 goes through toTel, which checks for a bound mobile and then
                        // uses validityType and phoneNumber from the validity request.
                        toTel(view);

                    } else if (position == 7) {
                        // 在线医生
                        StatisticsUtil.statisticsOnEvent(context, "23-02-03", "健康页在线医生");
                        // Unboxes hasOnlineDoctor. True opens the user's consultations, and false
                        // opens the hotline consult.
                        if (hasOnlineDoctor)
                            ModuleJumpUtil_New.toJump(context, "mjk://myConsult");
                        else
                            ModuleJumpUtil_New.toJump(context, "mjk://hotlineConsult");
                    } else if (position == 8) {
                        // 自测用药
                        StatisticsUtil.statisticsOnEvent(context, "23-01-09", "健康页自测用药");
                        ModuleJumpUtil_New.toJump(context, "mjk://drugTest");
                    } else if (position == 9) {
                        // 挂号
                        StatisticsUtil.statisticsOnEvent(context, "23-01-07", "健康页挂号");
                        ModuleJumpUtil_New.toJump(context, "mjk://registerService");
                    } else if (position == 10) {
                        // 健康评估
                        StatisticsUtil.statisticsOnEvent(context, "23-01-08", "健康页健康评估");
                        ModuleJumpUtil_New.toJump(context, "mjk://evaluate");
                    } else if (position == 11) {
                        // 体检
                        StatisticsUtil.statisticsOnEvent(context, "23-01-10", "健康页体检服务");
                        // The physical-exam entry opens its web page inside the web container, not
                        // through a route.
                        Intent intent = new Intent();
                        intent.putExtra("url", H5Urls.getExaminationMain());
                        ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                    } else if (position == 12) {
                        // 健康保
                        StatisticsUtil.statisticsOnEvent(context, "23-01-11", "健康页健康保");
                        // This entry has no fixed target. Its URL is fetched from the server on
                        // every tap.
                        openJumpLink();
                    } else if (position == 13) {
                        // 血压
                        StatisticsUtil.statisticsOnEvent(context, "23-01-12", "健康页血压");
                        ModuleJumpUtil_New.toJump(context, "mjk://bloodPressure");
                    } else if (position == 14) {
                        // 血糖
                        StatisticsUtil.statisticsOnEvent(context, "23-01-13", "健康页血糖");
                        ModuleJumpUtil_New.toJump(context, "mjk://bloodSuger");
                    } else if (position == 15) {
                        // 瘦身
                        StatisticsUtil.statisticsOnEvent(context, "57-00-04", "健康页瘦身");
                        ModuleJumpUtil_New.toJump(context, "mjk://slimming");
                    } else if (position == 16) {
                        // 关爱家人
                        StatisticsUtil.statisticsOnEvent(context, "23-01-14", "健康页关爱家人");
                        // Opens care-old when old records exist, otherwise the add-family page.
                        ModuleJumpUtil_New.toJump(context, hasOldRecords ? "mjk://careOld" : "mjk://careFamilyAdd");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
