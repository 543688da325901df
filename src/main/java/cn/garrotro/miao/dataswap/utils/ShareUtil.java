package cn.garrotro.miao.dataswap.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.social.ShareUtils;
import cn.garrotro.miao.social.SocialManager;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Static entry points that forward to ShareUtils and SocialManager. Each call passes the AppConfig
 * app and Tencent keys plus the share icon.
 */
public class ShareUtil{

    //----分享类型------
    public final static String FRAM_TYPE_XUEYA = "xueya";
    public final static String FRAM_TYPE_XUETANG = "xuetang";
    public final static String FRAM_TYPE_YUNDONG = "yundong";
    public final static String FRAM_TYPE_SLIMMING = "slimming";
    public final static String FRAM_TYPE_SEVENSTAR = "newsevenstar";
    public final static String FRAM_TYPE_SHUIMIAN = "shuimian";
    public final static String FRAM_TYPE_H5SHARE = "h5_share";
    public final static String FRAM_TYPE_OTHER = "";

    /**
     * Platform-free callback. directShareUrl relays each UMShareListener event to it when one is
     * supplied.
     */
    public interface  MiaoShareListener{
        void onStart();

        void onResult();

        void onError(Throwable throwable);

        void onCancel();
    }

    /**
     * 功能描述：分享View的截图
     * @param mActivity
     * @param view
     */
    public static void ShareView(Activity mActivity, View view) {
        // The view is first saved as a screenshot file. That path is then shared with the dismiss
        // animation on.
        String filePath = ShareUtils.saveScreenPicture(mActivity, view);
        ShareView(mActivity, filePath, true);
    }

    /**
     * 分享链接：平台同 directShareUrl（0 QQ，1 微信，2 微信朋友圈）
     */
    public static void share(Activity mActivity, int platform, String financeId, String url, String title, String content, String imgUrl) {
        directShareUrl(mActivity, platform, financeId, url, content, imgUrl, title);
    }

    public static void share(Activity mActivity, MiaoShareListener shareListener, int platform, String financeId, String url, String title, String content, String imgUrl) {
        directShareUrl(mActivity, shareListener, platform, financeId, url, content, imgUrl, title);
    }

    /**
     * 分享小程序（platform 99），缺少小程序 id 时按普通微信分享
     */
    public static void shareMiniProgram(Activity mActivity, MiaoShareListener shareListener, int platform, String financeId, String url, String title, String content, String imgUrl, String xcxpagPath, String xcxid) {
        directShareUrl(mActivity, shareListener, platform, financeId, url, content, imgUrl, title, xcxid, xcxpagPath);
    }

    /**
     * 分享一张已保存的图片
     */
    public static void shareImage(Activity mActivity, String filePath) {
        ShareView(mActivity, filePath);
    }

    public static void shareImage(Activity mActivity, String filePath, boolean isDimiss) {
        ShareView(mActivity, filePath, isDimiss);
    }

    /**
     * 直接打开面板进行分享
     * @param mActivity
     * @param platform  平台：0 QQ，1 微信，2 微信朋友圈，99 微信小程序
     * @param financeId 传空串吧，没有这个字段了
     * @param url   url链接
     * @param content   内容
     * @param imgUrl    图片URL
     * @param title 标题
     */
    public static void directShareUrl(Activity mActivity, int platform, String financeId, String url, String content, String imgUrl, String title) {
        // Passes a null listener, so share events are not reported.
        directShareUrl(mActivity, null, platform, financeId, url, content, imgUrl, title);
    }

    /***
     * 打开面板分享
     *
     * @param mActivity
     * @param shareListener 回调
     * @param platform  平台：0 QQ，1 微信，2 微信朋友圈，99 微信小程序
     * @param financeId 传空串吧，没有这个字段了
     * @param url   url链接
     * @param content   内容
     * @param imgUrl    图片URL
     * @param title 标题
     */
    public static void directShareUrl(Activity mActivity, MiaoShareListener shareListener, int platform, String financeId, String url, String content, String imgUrl, String title) {

        // Passes no mini program id or path, so platform 99 falls back to plain WeChat sharing.
        directShareUrl(mActivity, shareListener, platform, financeId, url, content, imgUrl, title, null, null);
    }

    /***
     * 打开面板分享
     *
     * @param mActivity
     * @param shareListener 回调
     * @param platform  平台：0 QQ，1 微信，2 微信朋友圈，99 微信小程序
     * @param financeId 传空串吧，没有这个字段了
     * @param url   url链接
     * @param content   内容
     * @param imgUrl    图片URL
     * @param title 标题
     * @param xcxid 小程序资源id
     * @param xcxpagPath    分享小程序路径
     */
    public static void directShareUrl(Activity mActivity, final MiaoShareListener shareListener, int platform, String financeId, String url, String content, String imgUrl, String title, String xcxid, String xcxpagPath) {

        // The social SDK is initialised with the AppConfig keys on every call, before any share is
        // dispatched.
        SocialManager.initSocial(mActivity, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), R.drawable.res_share_icon);
        // Wrapper drops the SHARE_MEDIA argument. With a null shareListener every callback does
        // nothing.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if(shareListener != null ){
                    shareListener.onStart();
                }
            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if(shareListener != null ){
                    shareListener.onResult();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if(shareListener != null ){
                    shareListener.onError(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if(shareListener != null ){
                    shareListener.onCancel();
                }
            }
        };

        // Codes: 0 QQ, 1 WeChat, 2 WeChat moments, 99 mini program. Any other value shares nothing
        // and fires no callback.
        if (platform == 0) {
            SocialManager.shareUrlToQQ(mActivity, umShareListener, title, content, imgUrl, url);
        } else if (platform == 1) {
            SocialManager.shareUrlToWX(mActivity, umShareListener, title, content, imgUrl, url);
        } else if (platform == 2) {
            SocialManager.shareUrlToWX_CIRCLE(mActivity, umShareListener, title, content, imgUrl, url);
        } else if (platform == 99) {
            // 缺少小程序参数时按普通微信分享
            if (!TextUtils.isEmpty(xcxid) && !TextUtils.isEmpty(xcxpagPath)) {
                SocialManager.shareUrlToWXmnapp(mActivity, umShareListener, title, content, imgUrl, url, xcxid, xcxpagPath);
            } else {
                SocialManager.shareUrlToWX(mActivity, umShareListener, title, content, imgUrl, url);
            }
        }

    }

    /**
     * 功能描述：分享View的截图
     * @param mActivity
     * @param filePath 文件路径
     */
    public static void ShareView(Activity mActivity, String filePath) {
        ShareView(mActivity, filePath, true);
    }

    /**
     * 功能描述：分享View的截图
     * @param mActivity
     * @param filePath 文件路径
     * @param isDimiss 是否开启dimiss动画
     */
    public static void ShareView(Activity mActivity, String filePath, boolean isDimiss) {
        // Shares the image with no text.
        ShareView(mActivity, null, filePath, isDimiss);
    }

    /**
     * 功能描述：分享文字及截图
     *
     * @param activity
     * @param text
     * @param imgPath
     * @param isDimiss
     */
    public static void ShareView(Activity activity, String text, final String imgPath, boolean isDimiss) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(activity, "common");
        // Uses share type 2 with optional text and an image path. The profile id comes from the
        // "common" preferences and defaults to 0.
        ShareUtils.share(activity, 2, text, imgPath, null, null, null, null, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), true, sharedPreferencesUtil.read("profile_id", 0), R.drawable.res_share_icon, isDimiss);
    }

    /**
     * 功能描述：分享View的截图
     * @param mActivity
     * @param text 分享文字
     * @param isDimiss 是否开启dimiss动画
     */
    public static void ShareScreen(Activity mActivity, String text, Boolean isDimiss){
        // isDimiss is unboxed here, so passing a null Boolean throws NullPointerException.
        ShareUtils.shareScreen(mActivity, text, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(),
                AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), true, R.drawable.res_share_icon, isDimiss.booleanValue());
    }

    /**
     * 直接分享文字
     * @param mActivity
     * @param shareContent 分享内容
     */
    public static void ShareScreen(Activity mActivity, String shareContent){
        // Defaults the dismiss animation to on.
        ShareScreen(mActivity, shareContent, true);
    }


    /**
     * 直接分享view截图
     * @param mActivity
     * @param view 要截图的View
     * @param isDimiss 是否开启dimiss动画
     */
    public static void ShareViewNeedAnimWithView(Activity mActivity, View view, boolean isDimiss){
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(mActivity, "common");
        String filePath = ShareUtils.saveScreenPicture(mActivity, view);
        // Same share type 2 as ShareView, but the screenshot path is also passed as an extra
        // trailing argument.
        ShareUtils.share(mActivity, 2, null, filePath, null, null, null, null, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), true, sharedPreferencesUtil.read("profile_id", 0), R.drawable.res_share_icon, isDimiss, filePath);

    }

    /**
     *直接分享图片
     * @param mActivity
     * @param filePath 分享文件路径
     * @param shareText 分享文本
     */
    public static void ShareImage(Activity mActivity, String filePath, String shareText){
        // Defaults the dismiss animation to on.
        ShareImage(mActivity, filePath, shareText, true);
    }

    /**
     * 直接分享图片
     * @param mActivity
     * @param filePath 分享文件路径
     * @param shareText 分享文本
     * @param isDimiss 开启dimiss动画
     */
    public static void ShareImage(Activity mActivity, String filePath, String shareText, Boolean isDimiss){
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(mActivity, "common");
        // Uses share type 3 rather than the type 2 used for screenshots. The profile id defaults
        // to 0 as above.
        ShareUtils.share(mActivity, 3, shareText, filePath, null, null, null, null, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), true, sharedPreferencesUtil.read("profile_id", 0), R.drawable.res_share_icon, isDimiss);
    }

    /**
     * 分享网络文件
     * @param mActivity
     * @param mTitle 分享标题
     * @param mTitleUrl 分享跳转链接
     * @param mComment 分享说明(文字)
     * @param mImageUrl 分享图片设置为URL
     * @param mUrl 分享网页地址
     * @param isDismiss 是否开启dismiss动画
     */
    public static void ShareUrl(Activity mActivity, String mTitle, String mTitleUrl, String mComment, String mImageUrl, String mUrl, boolean isDismiss){
        // Defaults isFinish to true.
        ShareUrl(mActivity, mTitle, mTitleUrl, mComment, mImageUrl,  mUrl, isDismiss, true);
    }

    /**
     * 分享网络文件
     * @param mActivity
     * @param mTitle 分享标题
     * @param mTitleUrl 分享跳转链接
     * @param mComment 分享说明(文字)
     * @param mImageUrl 分享图片设置为URL
     * @param mUrl 分享网页地址
     * @param isDismiss 是否开启dismiss动画
     * @param isFinish 分享结束后是否关闭当前Activity
     */
    public static void ShareUrl(Activity mActivity, String mTitle, String mTitleUrl, String mComment, String mImageUrl, String mUrl, boolean isDismiss, boolean isFinish){
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(mActivity, "common");
        // The profile id is read from the "common" preferences, defaulting to 0, the same as the
        // image shares.
        ShareUtils.shareUrl(mActivity, mTitle, mTitleUrl, mComment, mImageUrl, mUrl, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), isDismiss, sharedPreferencesUtil.read("profile_id", 0), R.drawable.res_share_icon, isFinish);
    }
}
