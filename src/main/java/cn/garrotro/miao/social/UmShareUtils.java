/*
 * Holds one share request and sends it to QQ or WeChat through SocialManager, or copies its text
 * to the clipboard. The constructor stores every value and then runs initShare, which registers
 * the platform keys and fills in a default title and description. Each share call passes this
 * object as the UMShareListener. Its callbacks show a toast, send an ACTION_SHARE broadcast with a
 * WHAT_ code in the "what" extra, and then forward the event to any listener set with
 * setUmShareListener.
 */
package cn.garrotro.miao.social;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.garrotro.miao.lib.R;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 初始化分享相关功能
 */

public class UmShareUtils implements UMShareListener{

    private String shareUrl = "";
    private String shareText = "";
    private String shareTitle = "";
    private String shareDescription = "";
    private String wxAppId = "";
    private String wxAppSecret = "";
    private String qqAppId = "";
    private String qqAppKey = "";
    private int shareId;
    /**
     * Static and read by initShare, so it has to be set before an instance is built; otherwise the
     * int default 0 is passed to SocialManager.initSocial.
     */
    public static int defShareIcon;
    public static final String ACTION_SHARE = "cn.garrotro.miao.share.action";
    public static final int WHAT_SHARE_SUCCESS = 0x01;
    public static final int WHAT_SHARE_ERROR = 0x02;
    public static final int WHAT_SHARE_CANCEL = 0x03;
    public static final int WHAT_SHARE_COPY = 0x04;
    private int shareMode = 1;//2-图片 3-图片资源id 其他-网页
    private Activity activity;
    private String sourceTag = "";
    private String imageRef = "";
    private String miniAppPath = "";
    private String miniAppId = "";
    private UMShareListener shareListener;

    /**
     * Same as the full constructor but with no mini program path or id, so shareToWX(99) sends
     * null for both.
     */
    public UmShareUtils(Activity activity, int shareId, String shareUrl, String shareText, String shareTitle,
                        String shareDescription, String wxAppId, String wxAppSecret,
                        String qqAppId, String qqAppKey, String imageRef, String sourceTag, int shareMode){
        this(activity,shareId,shareUrl, shareText, shareTitle, shareDescription, wxAppId, wxAppSecret,
                qqAppId, qqAppKey, imageRef, sourceTag, shareMode,null,null);
    }
    /**
     * @param shareId 分享ID iD
     * @param shareUrl 网页连接
     * @param shareText 分享的文字
     * @param shareTitle 分享的标题
     * @param shareDescription 分享的描述
     * @param wxAppId 微信appId
     * @param wxAppSecret 微信appkey
     * @param qqAppId qqAppId
     * @param qqAppKey qqAppKey
     * @param shareMode 2-图片 3-图片资源id 其他-网页
     * @param activity
     */
    public UmShareUtils(Activity activity,int shareId, String shareUrl, String shareText,
                        String shareTitle, String shareDescription, String wxAppId,
                        String wxAppSecret,String qqAppId, String qqAppKey,
                        String imageRef, String sourceTag, int shareMode,
                        String miniAppPath,String miniAppId){
        this.shareId = shareId;
        this.shareUrl = shareUrl;
        this.shareText = shareText;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.wxAppId = wxAppId;
        this.wxAppSecret = wxAppSecret;
        this.qqAppId = qqAppId;
        this.qqAppKey = qqAppKey;
        this.imageRef = imageRef;
        this.sourceTag = sourceTag;
        this.shareMode = shareMode;
        this.activity = activity;
        this.miniAppPath = miniAppPath;
        this.miniAppId = miniAppId;
        // Must come after the assignments above, because initShare reads those fields.
        initShare();
    }

    /**
     * Registers the WeChat and QQ keys and defShareIcon with SocialManager. It then replaces a
     * null or empty title with the app name and an empty description with the share_description
     * string.
     */
    private void initShare(){
        SocialManager.initSocial(activity,wxAppId,wxAppSecret,qqAppId,qqAppKey, defShareIcon);
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = activity.getString(R.string.app_name);
        }
        if(TextUtils.isEmpty(shareDescription)){
            shareDescription = activity.getString(R.string.share_description);
        }
    }

    /**
     * Puts shareText on the clipboard as plain text, broadcasts WHAT_SHARE_COPY and shows a toast;
     * neither the share SDK nor the forwarded listener is involved.
     */
    public void copy(){
        ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", shareText));
        sendBroadcast(WHAT_SHARE_COPY);
        Toast.makeText(activity,"复制成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * The hosting activity has to pass its own onActivityResult here so the Umeng SDK can finish a
     * platform round trip and call onResult, onError or onCancel.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        sendBroadcast(WHAT_SHARE_SUCCESS);
        if(shareListener != null){
            shareListener.onResult(share_media);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(activity,"分享失败", Toast.LENGTH_SHORT).show();
        sendBroadcast(WHAT_SHARE_ERROR);
        if(shareListener != null){
            shareListener.onError(share_media, throwable);
        }
    }

    /**
     * Follows the same steps as onResult and onError, except that the toast is skipped when
     * sourceTag is "newsevenstar"; the broadcast and the forwarded call still happen.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if(!"newsevenstar".equals(sourceTag)) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
        sendBroadcast(WHAT_SHARE_CANCEL);
        if(shareListener != null){
            shareListener.onCancel(share_media);
        }
    }

    /**
     * Empty, so the start of a share gives no toast, no broadcast and no call to the forwarded
     * listener.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    public void sendBroadcast(int what){
        Intent intent = new Intent();
        intent.setAction(ACTION_SHARE);
        intent.putExtra("what",what);
        // 0x01000000: also deliver to receivers registered in the background
        intent.addFlags(0x01000000);
        activity.sendBroadcast(intent);
    }

    /**
     * Replaces any earlier listener, and null turns forwarding off. Set it before shareToWX(99),
     * which hands this field to SocialManager as it stands.
     */
    public void setUmShareListener(UMShareListener listener){
        shareListener = listener;
    }

    /**
     * The image modes need a non-empty imageRef; with an empty one, mode 2 or 3 falls back to the
     * web page share. In mode 3 imageRef must be a decimal int: "12" is sent as resource id 12,
     * while a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public boolean shareToQQ(){
        if(shareMode == 2 && !TextUtils.isEmpty(imageRef)){
            return SocialManager.shareImgToQQ(activity,this,imageRef);
        }else if (shareMode == 3 && !TextUtils.isEmpty(imageRef)){
            int id = Integer.parseInt(imageRef);
            return SocialManager.shareImgToQQById(activity,this,id);
        }else {
            return SocialManager.shareUrlToQQ(activity,this,shareUrl,shareTitle,shareDescription,shareText);
        }
    }

    /**
     * @param TARGET_TYPE 分享的目标类型 1-好友 2-朋友圈 99-小程序
     */
    public boolean shareToWX(int TARGET_TYPE){
        // Fills values that are still empty at share time. For example, with shareText "abc" the
        // description becomes share_description2 formatted with "abc".
        if(TextUtils.isEmpty(shareDescription)){
            shareDescription = String.format(activity.getString(R.string.share_description2),shareText);
        }
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = activity.getString(R.string.app_name);
        }
        // Targets 1 and 2 follow the same mode rules as shareToQQ and differ only in the
        // SocialManager method they call.
        if(TARGET_TYPE == 1){
            if(shareMode == 2 && !TextUtils.isEmpty(imageRef)){
                return SocialManager.shareImgToWX(activity,this,imageRef);
            }else if (shareMode == 3 && !TextUtils.isEmpty(imageRef)){
                int id = Integer.parseInt(imageRef);
                return SocialManager.shareImgToWXById(activity,this,id);
            }else {
                return SocialManager.shareUrlToWX(activity,this,shareUrl,shareTitle,shareDescription,shareText);
            }
        }else if(TARGET_TYPE == 2){
            if(shareMode == 2 && !TextUtils.isEmpty(imageRef)){
                return SocialManager.shareImgToWX_CIRCLE(activity,this,imageRef);
            }else if (shareMode == 3 && !TextUtils.isEmpty(imageRef)){
                int id = Integer.parseInt(imageRef);
                return SocialManager.shareImgToWX_CIRCLEById(activity,this,id);
            }else {
                return SocialManager.shareUrlToWX_CIRCLE(activity,this,shareUrl,shareTitle,shareDescription,shareText);
            }
        }else if(TARGET_TYPE==99){
            return SocialManager.shareUrlToWXmnapp(activity,shareListener,shareUrl,shareTitle,shareDescription,shareText,miniAppPath,miniAppId);
        }
        // Any other target, such as 0 or 3, shares nothing and returns false.
        return false;
    }

}
