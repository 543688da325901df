/*
 * Routes logins and shares to WeChat, WeChat Moments and QQ through the Umeng social SDK. Public
 * methods check with SocialUtils that the target client is installed and return false when it is
 * not, sometimes with a toast. Otherwise they hand off to private builders that assemble UMImage,
 * UMWeb or UMMin media and call share on a ShareAction. The path-based builders all go through
 * buildImage, which falls back to the static defaultImageRes, so initSocial should run before any
 * share. Oauth clears the stored authorization before fetching user info, and onActivityResult
 * passes activity results on to the SDK.
 */
package cn.garrotro.miao.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import cn.garrotro.miao.lib.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * UM社交分享工具类
 */

public class SocialManager {

    /**
     * Package name looked up in the installed-package list before every WeChat share and before a
     * WeChat login.
     */
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * QQ shares go ahead when either this package or the TIM package below is installed.
     */
    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    private static final String TIM_PACKAGE_NAME = "com.tencent.tim";

    /**
     * Resource id that buildImage uses when there is no usable picture; it stays 0 until
     * initSocial sets it, and the Weibo overload of initSocial sets it to 0.
     */
    private static int defaultImageRes;

    /**
     * 第三方登录
     */
    public static void Oauth(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
        // Only login checks connectivity; the share methods do not.
        if (!(SocialUtils.chackNetStatus(activity))) {
            Toast.makeText(activity, "请先连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only WeChat has its client checked here; other platforms go straight to the SDK even
        // when their app is missing.
        if (platform == SHARE_MEDIA.WEIXIN && !SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null listener is replaced with a no-op one so the forwarding calls below never
        // dereference null.
        if (authListener == null) {
            authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {

                }
            };
        }
        // Copied into a final local so the anonymous listener below can capture it, since the
        // parameter was reassigned above.
        final UMAuthListener finalAuthListener = authListener;
        // Deletes any stored authorization first and fetches user info only in onComplete, so the
        // info request does not reuse an old authorization.
        UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // Runs only after the old authorization is deleted. If deletion errors or is
                // cancelled, the caller's listener receives that error or cancellation instead.
                UMShareAPI.get(activity).getPlatformInfo(activity, platform, finalAuthListener);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // Errors and cancellations from the delete step go to the caller's listener, but
                // onStart does not, so the caller sees onStart only from getPlatformInfo.
                finalAuthListener.onError(media, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                finalAuthListener.onCancel(media, action);
            }
        });
    }

    /**
     * Shares a single picture; picPath may be a URL, a local file or empty, and buildImage
     * resolves each case.
     */
    private static void shareImage(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener, String picPath) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(umShareListener);
        UMImage umImage = buildImage(activity, picPath);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        // The extension check ignores case, so "shot.PNG" is sent as PNG; any other name keeps the
        // SDK's default format.
        if (!TextUtils.isEmpty(picPath) && picPath.toLowerCase().endsWith(".png")) {
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
        }
        shareAction.withMedia(umImage);
        shareAction.share();
    }

    /**
     * Registers the WeChat and QQ keys with UmengInitUtil and stores the default image; the
     * activity argument is not used.
     */
    public static void initSocial(Activity activity, String wechatAppId,
                           String wechatAppSecret,
                           String qqAppId,
                           String qqAppKey,
                           int defaultImageResource) {
        UmengInitUtil.setWeixin(wechatAppId, wechatAppSecret);
        UmengInitUtil.setQQZone(qqAppId, qqAppKey);
        defaultImageRes = defaultImageResource;
    }

    /**
     * 判断平台是否安装
     */
    public static boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Asks the SDK whether the platform is installed, unlike the share methods, which scan
        // packages through SocialUtils.
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Passes the host activity's result on to the SDK.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享图片到QQ
     */
    public static boolean shareImgToQQ(Activity activity, UMShareListener umShareListener, String picPath) {
        // A missing QQ client returns false with no toast, whereas the WeChat variants show one.
        if (!SocialUtils.isClientAvailable(activity, QQ_PACKAGE_NAME)
                && !SocialUtils.isClientAvailable(activity, TIM_PACKAGE_NAME)) {
            return false;
        }
        shareImage(activity, SHARE_MEDIA.QQ, umShareListener, picPath);
        return true;
    }

    /**
     * Same client check as shareImgToQQ, but the image comes from a drawable resource id instead
     * of a path.
     */
    public static boolean shareImgToQQById(Activity activity, UMShareListener umShareListener, int imgId) {
        if (!SocialUtils.isClientAvailable(activity, QQ_PACKAGE_NAME)
                && !SocialUtils.isClientAvailable(activity, TIM_PACKAGE_NAME)) {
            return false;
        }
        shareImageById(activity, SHARE_MEDIA.QQ, umShareListener, imgId);
        return true;
    }

    /**
     * 分享图片到微信好友
     */
    public static boolean shareImgToWX(Activity activity, UMShareListener umShareListener, String picPath) {
        // Returns false after a toast, so callers need not show their own message.
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return false;
        }
        shareImage(activity, SHARE_MEDIA.WEIXIN, umShareListener, picPath);
        return true;
    }

    public static boolean shareImgToWXById(Activity activity, UMShareListener umShareListener, int imgId) {
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return false;
        }
        shareImageById(activity, SHARE_MEDIA.WEIXIN, umShareListener, imgId);
        return true;
    }

    /**
     * 分享图片到微信朋友圈
     */
    public static boolean shareImgToWX_CIRCLE(Activity activity, UMShareListener umShareListener, String picPath) {
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return false;
        }
        shareImage(activity, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener, picPath);
        return true;
    }

    /**
     * Unlike the other WeChat methods, this one returns false without a toast.
     */
    public static boolean shareImgToWX_CIRCLEById(Activity activity, UMShareListener umShareListener, int imgId) {
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            return false;
        }
        shareImageById(activity, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener, imgId);
        return true;
    }

    /**
     * 分享Url到QQ
     */
    public static boolean shareUrlToQQ(Activity activity, UMShareListener umShareListener, String picPath,
                                String title, String content, String url) {
        if (!SocialUtils.isClientAvailable(activity, QQ_PACKAGE_NAME)
                && !SocialUtils.isClientAvailable(activity, TIM_PACKAGE_NAME)) {
            return false;
        }
        shareWebUrl(activity, SHARE_MEDIA.QQ, umShareListener, picPath, title, content, url);
        return true;
    }

    /**
     * 分享Url到微信
     */
    public static boolean shareUrlToWX(Activity activity, UMShareListener umShareListener, String picPath,
                                String title, String content, String url) {
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return false;
        }
        shareWebUrl(activity, SHARE_MEDIA.WEIXIN, umShareListener, picPath, title, content, url);
        return true;
    }

    /**
     * 分享Url到微信朋友圈
     */
    public static boolean shareUrlToWX_CIRCLE(Activity activity, UMShareListener umShareListener, String picPath,
                                       String title, String content, String url) {
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return false;
        }
        shareWebUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener, picPath, title, content, url);
        return true;
    }

    /**
     * 分享到微信小程序，缺少小程序路径或原始id时按Url分享到微信
     */
    public static boolean shareUrlToWXmnapp(Activity activity, UMShareListener umShareListener, String picPath,
                                              String title, String content, String url, String path, String username) {
        // The client check happens before the fallback decision, so a missing WeChat client
        // returns false even when the share would be a plain web link.
        if (!SocialUtils.isClientAvailable(activity, WECHAT_PACKAGE_NAME)) {
            Toast.makeText(activity, activity.getString(R.string.social_no_wechat), Toast.LENGTH_SHORT).show();
            return false;
        }
        // When either the mini-program path or the original id is empty, this becomes an ordinary
        // WeChat link share, which checks the client again; true is returned in both branches.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(username)) {
            shareUrlToWX(activity, umShareListener, picPath, title, content, url);
        } else {
            shareMiniProgram(activity, url, picPath, SHARE_MEDIA.WEIXIN, umShareListener, title, content, path, username);
        }
        return true;
    }

    /**
     * Registers the Weibo keys, then delegates with a default image resource of 0, which replaces
     * any value set earlier.
     */
    public static void initSocial(Activity activity, String wechatAppId,
                           String wechatAppSecret,
                           String qqAppId,
                           String qqAppKey,
                           String weiboAppKey, String weiboAppSecret) {
        UmengInitUtil.setSinaWeibo(weiboAppKey, weiboAppSecret);
        initSocial(activity,
                wechatAppId,
                wechatAppSecret,
                qqAppId,
                qqAppKey,
                0);
    }

    /**
     * Both the main image and its thumbnail are built from the same resource and always compressed
     * as PNG, whatever the resource's own format is.
     */
    private static void shareImageById(Activity activity, SHARE_MEDIA platform, UMShareListener shareListener, int imageId) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(shareListener);
        UMImage umImage = new UMImage(activity,imageId);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        UMImage thumbImage = new UMImage(activity,imageId);
        thumbImage.compressStyle = UMImage.CompressStyle.SCALE;
        thumbImage.compressFormat = Bitmap.CompressFormat.PNG;
        umImage.setThumb(thumbImage);
        shareAction.withMedia(umImage);
        shareAction.share();
    }

    /**
     * The picture is used only as the link's thumbnail; the title and content become the card text
     * under the url.
     */
    private static void shareWebUrl(Activity activity, SHARE_MEDIA platform,
                             UMShareListener umShareListener,String picPath,String title, String content, String url) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(umShareListener);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(content);
        UMImage umImage = buildImage(activity, picPath);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        if (!TextUtils.isEmpty(picPath) && picPath.toLowerCase().endsWith(".png")) {
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
        }
        umWeb.setThumb(umImage);
        shareAction.withMedia(umWeb);
        shareAction.share();
    }

    /**
     * Builds the thumbnail the same way as shareWebUrl, and the caller has already checked that
     * path and username are non-empty.
     */
    private static void shareMiniProgram(Activity activity, String url, String picPath,  SHARE_MEDIA platform, UMShareListener umShareListener,String title, String content , String path, String username) {

        UMMin umMin = new UMMin(url);
        UMImage umImage = buildImage(activity, picPath);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        if (!TextUtils.isEmpty(picPath) && picPath.toLowerCase().endsWith(".png")) {
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
        }
        umMin.setThumb(umImage);
        umMin.setTitle(title); //小程序消息title
        umMin.setDescription(content);//小程序消息desc
        umMin.setPath(path); //小程序页面路径
        umMin.setUserName(username);// 微信原始id

        new ShareAction(activity).withMedia(umMin)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }

    private static UMImage buildImage(Context context, String picPath) {
        UMImage umImage;
        if (!TextUtils.isEmpty(picPath)) {
            if (picPath.toLowerCase().startsWith("http://") ||
                    picPath.toLowerCase().startsWith("https://")) {
                umImage = new UMImage(context, picPath);
            } else {
                try {
                    Bitmap decoded = BitmapFactory.decodeFile(picPath);
                    umImage = decoded != null ? new UMImage(context, decoded)
                            : new UMImage(context, defaultImageRes);
                } catch (Throwable e) {
                    e.printStackTrace();
                    umImage = new UMImage(context, defaultImageRes);
                }
            }
        } else {
            umImage = new UMImage(context, defaultImageRes);
        }
        // The thumbnail is a second decode, sampled toward a quarter of the screen size; for a URL
        // or an undecodable path it comes back null, and then no thumb is attached.
        Bitmap bitmap = SocialUtils.decodeSampledBitmap(picPath, SocialUtils.getScreenWidth(context) / 4,
                SocialUtils.getScreenHeight(context) / 4);
        if (bitmap != null) {
            umImage.setThumb(new UMImage(context, bitmap));
        }
        return umImage;
    }

}
