/*
 * Shows a home-screen ad popup and decides, through shared preference flags, whether and when it
 * may appear. The constructor resets the newcomer-gift flag and sets the shared "dialog_home_ad"
 * state to 0. setAdData then picks the image and jump URL; for a logged-in user it loads the image
 * and, on success, calls tryShowAd(true). tryShowAd yields to higher-priority popups and pause or
 * delay flags by recording state 2, so a later tryShowAd(false) can still show the loaded ad. The
 * image view's Boolean tag selects regular-ad or newcomer-gift behaviour in tryShowAd, closeAd and
 * onAdClicked, and closeAd puts the state back to 0.
 */
package cn.garrotro.miao.home.part;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.home.bean.ApplicationInitBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.interfaces.ImageListener;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.OssImageUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.DateUtil;

/**
 * 主页广告弹窗
 */

public class AppHomeAd extends LinearLayout {
    /**
     * The full key is this prefix, today's date string, an underscore and the profile id, so the
     * regular ad shows at most once per user per day.
     */
    private static final String NORMAL_LOOK_KEY_PREFIX = "is_look_ad_info_normal_";//普通
    private ImageView adImageView;//广告以及新人礼包
    private static final String AD_INFO_PREF_NAME = "ad_info";
    private static final String GIFT_LOOK_KEY = "is_look_ad_info_gift";//新人礼包
    private String adImageUrl, jumpUrl;
    private String today;
    /**
     * Null until the image download succeeds; only its nullness is ever checked.
     */
    private Object adLoaded;

    public AppHomeAd(Context context) {
        this(context, null);
    }

    public AppHomeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_home_ad, this);
        initViews();
    }

    /**
     * 初始化Views。
     */
    private void initViews() {
        // Runs on every construction, so the gift popup's "already shown" flag only lasts until
        // the next instance is created.
        AppPrefs.getInstance(getAppContext(), AD_INFO_PREF_NAME).putBoolean(GIFT_LOOK_KEY, false);
        ConfigStore.getInstance().getPrefs(getAppContext(), "common").putInt("dialog_home_ad", 0);
        // Captured once, so an instance that outlives the day keeps building the daily key with
        // the construction date.
        today = DateUtil.getToday();
        adImageView = (ImageView) findViewById(R.id.app_home_ad_img);
        // The tag must always hold a Boolean, because tryShowAd, closeAd and onAdClicked cast it
        // with (boolean); false selects newcomer-gift behaviour.
        adImageView.setTag(false);
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((View) adImageView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHomeAd.this.onAdClicked();
            }
        });
        findViewById(R.id.app_home_ad_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true marks a close-button tap, which is the only path that records the
                // close event.
                closeAd(true);
            }
        });
    }

    /**
     * 设置广告数据。
     */
    public void setAdData(ApplicationInitBean appInfo) {
        if (appInfo == null) {
            setVisibility(GONE);
            return;
        }

        boolean isLogin = cn.garrotro.miao.account.AccountManager.getInstance(getAppContext()).isLogin();
        this.adImageUrl = appInfo.getAdImg(isLogin);
        this.jumpUrl = appInfo.getAdJumpUrl();

        long userId = cn.garrotro.miao.account.UserManager.getInstance(getAppContext()).getProfile_id();
        if (isLogin) {//已登录可能会有广告
            // The same per-day, per-user key that tryShowAd sets when it shows the ad.
            if (AppPrefs.getInstance(getAppContext(), AD_INFO_PREF_NAME).getBoolean(NORMAL_LOOK_KEY_PREFIX + today + "_" + userId, false)) {
                //今天已经显示过广告
                return;
            }
            //非新人礼包弹窗
            if (TextUtils.isEmpty(adImageUrl)) {
                setVisibility(GONE);
            } else {//显示广告
                // isLogin is true in this branch, so the view switches to regular-ad behaviour.
                adImageView.setTag(isLogin);
                // A 265dp target width is converted to pixels so the image URL can be sized for
                // the view.
                int adWidth = DensityUtil.dip2px(getAppContext(), 265);
                adImageUrl = OssImageUtil.handleImagePath(adImageView, adImageUrl,adWidth,false);
                ImageLoader.with(getAppContext()).load(adImageUrl).listen(new ImageListener() {
                    @Override
                    public void onSuccess(String url, int width, int height, Bitmap bitmap, int orWidth, int orHeight) {
                        adImageView.setImageBitmap(bitmap);
                        adLoaded = true;
                        tryShowAd(true);
                    }

                    // On failure adLoaded stays null, so every tryShowAd call returns false.
                    @Override
                    public void onFail(Throwable cause) {

                    }
                });
            }
        }

    }

    /**
     * 尝试显示首页广告
     * 其他优先级更高的弹窗显示时不显示广告
     */
    public boolean tryShowAd(boolean fromViewLoaded) {
        // Returns true only if the popup was made visible. Checks run in a fixed order: the three
        // higher-priority popups, then pause or delay, then load state; each block records
        // "dialog_home_ad" as 2.
        AppPrefs prefs = ConfigStore.getInstance().getPrefs(getAppContext(), "common");
        //身体测试弹窗显示时，不显示广告
        if (prefs.getInt("dialog_physical", 0) == 1) {
            prefs.putInt("dialog_home_ad", 2);
            return false;
        }
        //首页计划
        if (prefs.getInt("dialog_health_plan", 0) == 1) {
            prefs.putInt("dialog_home_ad", 2);
            return false;
        }
        //星球引导中
        if (prefs.getInt("app_star_guide_status", 0) == 1) {
            prefs.putInt("dialog_home_ad", 2);
            return false;
        }

        // Example: the image loads while the main screen is paused, so the state becomes 2; a
        // later tryShowAd(false) sees 2 and the loaded image and shows the ad.
        if (prefs.getBoolean("app_main_pause_status", false)
                || prefs.getBoolean("home_ad_delay_show", false)) {//暂停或延迟显示时不弹窗，记录为 2
            prefs.putInt("dialog_home_ad", 2);
            return false;
        } else if (adLoaded != null && (fromViewLoaded || prefs.getInt("dialog_home_ad", 0) == 2)) { //图片已加载，且来自加载回调或之前被延迟
            prefs.putInt("dialog_home_ad", 1);
            long userId = cn.garrotro.miao.account.UserManager.getInstance(getAppContext()).getProfile_id();
            //非加载回调触发时，图片可能还未显示
            if (!fromViewLoaded && adLoaded != null) {
                // On the deferred path the image may not be displayed yet, so the state drops back
                // to 0 and the call gives up.
                if (adImageView.getDrawable() == null) {
                    LogUtil.log(AD_INFO_PREF_NAME, "尝试显示，但 ImageView 对应的 bitmap还未下载成功");
                    prefs.putInt("dialog_home_ad", 0);
                    return false;
                }
            }
            // The "seen" flag is written before the view becomes visible, so a second call cannot
            // show the ad twice.
            if ((boolean) adImageView.getTag()) {//活动
                if (AppPrefs.getInstance(getAppContext(), AD_INFO_PREF_NAME).getBoolean(NORMAL_LOOK_KEY_PREFIX + today + "_" + userId, false)) {
                    //今天已经显示过，不显示了
                    return false;
                } else {
                    //广告准备显示
                    AppPrefs.getInstance(getAppContext(), AD_INFO_PREF_NAME).putBoolean(NORMAL_LOOK_KEY_PREFIX + today + "_" + userId, true);
                }
            } else {//新人礼包弹窗
                if (AppPrefs.getInstance(getAppContext(), AD_INFO_PREF_NAME).getBoolean(GIFT_LOOK_KEY, false)) {
                    //新人礼包 只要显示过，就不显示了
                    return false;
                } else {
                    //广告准备显示
                    AppPrefs.getInstance(getAppContext(), AD_INFO_PREF_NAME).putBoolean(GIFT_LOOK_KEY, true);
                }
            }

            LogUtil.log(AD_INFO_PREF_NAME, "ad__好的，，，已经显示了");
            setVisibility(VISIBLE);
            // A logged-out user can only be seeing the gift popup, so listeners are told it is
            // showing (false).
            if (!cn.garrotro.miao.account.AccountManager.getInstance(getAppContext()).isLogin()) {//说明是新人礼包的弹窗
                Intent i = new Intent("home_new_peck_status");
                i.putExtra("home_new_peck_status", false);
                i.addFlags(16777216);
                getContext().sendBroadcast(i);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭广告弹窗。
     */
    private void closeAd(boolean isTvClicked) {
        // Hiding comes first; the gift branch then sends true, the counterpart of the false sent
        // when the gift popup appeared.
        setVisibility(GONE);
        if ((boolean) adImageView.getTag()) {//活动
            if (isTvClicked) {
                Analytics.onEvent(getAppContext(), "28-01-04", "常规广告页－关闭");
            }
        } else {//新人礼包 广告
            Intent i = new Intent("home_new_peck_status");
            i.putExtra("home_new_peck_status", true);
            i.addFlags(16777216);
            getContext().sendBroadcast(i);
        }
        // State 0 lets the popup be considered again; the close broadcast goes through the
        // application context.
        ConfigStore.getInstance().getPrefs(getAppContext(), "common").putInt("dialog_home_ad", 0);
        //通知弹窗已关闭
        getAppContext().sendBroadcast(new Intent("common_dialog_close").addFlags(16777216));
    }

    /**
     * 点击广告。
     */
    private void onAdClicked() {
        // A regular ad with an empty jumpUrl records the click but stays open.
        if ((boolean) adImageView.getTag()) {//活动
            Analytics.onEvent(getAppContext(), "28-01-03", "常规广告页－点击");
            if (!TextUtils.isEmpty(jumpUrl)) {
                closeAd(false);
                ModuleJumpUtil_New.toJump(getAppContext(), jumpUrl);
            }
        } else {//新人礼包 广告
            // The gift popup always closes and routes to login, setting a guide flag so the gift
            // detail can be shown afterwards.
            closeAd(false);
            Analytics.onEvent(getAppContext(), "28-01-01", "新手礼包广告页－点击");
            ModuleJumpUtil_New.toJump(getAppContext(), "mjk://login");
            AppPrefs.getInstance(getAppContext(), "guide_common").putBoolean("to_look_gift_detail", true);
        }
    }

    private Context getAppContext() {
        return getContext().getApplicationContext();
    }
}
