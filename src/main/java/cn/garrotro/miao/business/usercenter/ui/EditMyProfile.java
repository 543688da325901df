/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone binding and WeChat
 * binding. onResume copies the cached User from UserManager into the views. Clicks open the
 * camera, the nickname editor, the phone pages or the WeChat bind and unbind flow, and their
 * results come back through onActivityResult and authListener. An avatar change runs in steps: a
 * worker thread crops and uploads the photo and posts message 131080; handleMessages saves the
 * returned URL and calls changeHeadPic2; a success there posts 131081, which reloads the image.
 * The user and userManager fields are shared by all these paths and are read again from the cache
 * on each onResume and loadHeadImage.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonBitmapUtil;
import cn.garrotro.miao.utils.CommonImageUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.core.BasePopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xuexiang.xui.widget.dialog.CenterPopDialog;
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder;
import com.xuexiang.xui.widget.dialog.strategy.bottom.BottomButtonStrategy;
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy;
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 个人信息
 */
@Route(path = "/app/EditMyProfile")
public class EditMyProfile extends MiaoActivity {
    /**
     * Request code for ModifyPageActivity; onActivityResult acts on it only when the result code
     * is 1000, reading the new name from the "value" extra.
     */
    private static final int modifyNickRequestCode = 100;
    private EditText editText;
    private TextView nickNameView, accountView, phoneView, wechatView;
    private ImageView headImageView;
    private UserManager userManager;
    /**
     * Cached login profile, reloaded in onResume and loadHeadImage; click handlers and server
     * callbacks read and change it, then write it back with userManager.saveLoginInfo.
     */
    private User user;
    private CustomDialog dialog;
    /**
     * Filled by authListener.onComplete; openId is later handed to UserCenterBindWChat by
     * onWechatBindResult when binding does not succeed directly.
     */
    private String openId, accessToken;

    /**
     * Returns true at the first char that isLegalChar rejects, false when every char passes. An
     * emoji stored as a surrogate pair has a first char in 0xD800–0xDBFF, which lies between
     * 0xD7FF and 0xE000, so it returns true. An empty string returns false; a null argument throws
     * on source.length().
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (!isLegalChar(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0x0, tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. Other control
     * chars are rejected, as are surrogate halves and 0xFFFE/0xFFFF: 0x1F gives false, while 'A'
     * (0x41) gives true.
     */
    private static boolean isLegalChar(char codePoint) {
        return codePoint == 0x0 ||
                codePoint == 0x9 ||
                codePoint == 0xA ||
                codePoint == 0xD ||
                (codePoint >= 0x20 && codePoint <= 0xD7FF) ||
                (codePoint >= 0xE000 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_edit_myprofile;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName(getString(R.string.mycenter_account_information));
        headImageView = findViewById(R.id.edit_myprofile_img_icon);
        accountView = findViewById(R.id.edit_myprofile_txt_account);
        nickNameView = findViewById(R.id.tv_nick);
        phoneView = findViewById(R.id.edit_myprofile_txt_phone);
        wechatView = findViewById(R.id.edit_myprofile_txt_wchat);
        ((View) wechatView.getParent()).setOnClickListener(this);
        ((View) wechatView.getParent()).setVisibility(View.VISIBLE);
        // The icon, nickname and phone rows share this activity as listener; onClick tells them
        // apart by view id.
        findViewById(R.id.edit_myprofile_item_icon).setOnClickListener(this);
        findViewById(R.id.ll_nick).setOnClickListener(this);
        findViewById(R.id.edit_myprofile_item_phone).setOnClickListener(this);
    }

    /**
     * Left empty because onResume loads all shown values, so the page also refreshes when it
     * returns from the pages it opens.
     */
    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on first so the social SDK can finish an OAuth started by SocialManager.Oauth,
        // whose outcome reaches authListener.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
        // 99 is the request code onWechatBindResult uses to open UserCenterBindWChat; result code
        // 12 from that page leads to UserLoginDispatcher.
        if (requestCode == 99 && resultCode == 12) {
            startActivity(new Intent(EditMyProfile.this, UserLoginDispatcher.class));
        }
        if (requestCode == modifyNickRequestCode && resultCode == 1000) {//修改昵称
            // The name is set 100 ms later on the view's queue; setText must run before
            // updateNickname because that method reads the name from nickNameView.
            nickNameView.postDelayed(() -> {
                nickNameView.setText(data.getStringExtra("value"));
                updateNickname();
            }, 100);
        }
        // A cancelled camera page changes nothing.
        if (resultCode != RESULT_CANCELED) {
            // Request code 8 matches the one onClick passes to jumpToCustomCameraActivity; the
            // camera page returns the file path in the "pathSavePhoto" extra.
            if (requestCode == 8 && data != null) {//拍照修改头像
                final String photoPath = data.getStringExtra("pathSavePhoto");
                if (TextUtils.isEmpty(photoPath)) {
                    MToast.showToast(getString(R.string.mycenter_change_headphoto_error));
                    return;

                }
                // Shows the local photo at once, before the upload finishes.
                ImageLoader.with(context).file(photoPath).asCircle(4095).into(headImageView);
                // File and network work run off the main thread; the result goes back to the UI
                // only through the handler message sent at the end.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String headPath;
                        try {
                            Bitmap userHeadbitmap = CommonBitmapUtil.getBitmapByPath(photoPath);
                            Bitmap headbitmap = CommonImageUtil.ImageCrop(userHeadbitmap, true);
                            // The cropped image goes to a fixed file name under external storage;
                            // an old file with that name is deleted first, so the stream writes a
                            // fresh file.
                            headPath = Environment.getExternalStorageDirectory() + "/" + faceImageFileName;
                            File file2 = new File(headPath);
                            if (file2.exists()) {
                                file2.delete();
                            }
                            FileOutputStream file = new FileOutputStream(file2);
                            try {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                // Encoded as JPEG at quality 80 into memory, then written to the
                                // file in one call.
                                headbitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                file.write(out.toByteArray());
                            } finally {
                                file.close();
                            }
                        } catch (Exception e) {
                            // Any failure while reading, cropping or writing falls back to
                            // uploading the original, uncropped photo.
                            headPath = photoPath;
                        } catch (OutOfMemoryError err) {
                            // OutOfMemoryError is an Error, not an Exception, so it needs its own
                            // catch; it takes the same fallback and asks for a garbage collection.
                            headPath = photoPath;
                            System.gc();
                        }
                        // The upload blocks this worker thread and returns a string;
                        // handleMessages treats an empty value or "unsuccessful" as failure and
                        // anything else as the new avatar URL.
                        String result = new UploadRequest(context, CommonCookieUtil.makeHeader(0L), AppConfig.getInstance().getUPLOAD_BUKET(), AppConfig.getInstance().getUPLOAD_URL_PATH(), AppConfig.getInstance().getGET_OSS_UPLOAD_INFO())
                                .putObjectFromLocalFile(headPath);
                        CommonLog.d(TAG, "hcb==>result" + result);
                        // Message 131080 carries the upload result in obj to handleMessages on the
                        // handler's thread.
                        sendHandlerMessage(131080, 0, 0, result);
                    }
                });
                thread.start();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.edit_myprofile_item_icon) {
            // 8 ties this launch to the photo branch of onActivityResult.
            ModuleJumpUtil_New.jumpToCustomCameraActivity(this, 8);
        } else if (viewId == R.id.ll_nick) {
            Intent intent = new Intent(context, ModifyPageActivity.class);
            intent.putExtra("title_name", "设置名字");
            intent.putExtra("set_type", "set_name");
            startActivityForResult(intent, modifyNickRequestCode);
        } else if (viewId == R.id.edit_myprofile_item_phone) {
            // With no cached mobile number the row opens BindingMobile; with one it opens
            // ChangePhoneNew.
            if (TextUtils.isEmpty(user.getMobile())){
                StatisticsUtil.statisticsOnEvent(context, "31-03-001", "完善手机号按钮");
                Intent intent = new Intent(this, BindingMobile.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, ChangePhoneNew.class);
                startActivity(intent);
            }

        } else if (viewId == R.id.edit_myprofile_item_wchat) {
            //1=已绑定，0=未绑定
            if (user.getIsBindWeChat() == 1) {
                // When already bound, a confirm dialog is shown; its OK button calls unbindWechat
                // and then dismisses the popup.
                StatisticsUtil.statisticsOnEvent(EditMyProfile.this, "35_01_008", "已绑定微信时，解绑按钮");
                final CenterPopDialog dialog = new CenterPopDialog(EditMyProfile.this);
                // 设置文本内容策略
                CenterRemindContentStrategy contentStrategy = new CenterRemindContentStrategy(EditMyProfile.this)
                        .setTitle("解绑")
                        .setContent("解除绑定后\n将不可再使用微信快捷登录")
                        .setContentTextSize(15);
                // 设置底栏策略
                BottomButtonStrategy bottomStrategy = new TwoEqualsButtonStrategy(EditMyProfile.this)
                        .setStrategyBuilder(
                                new BottomStrategyBuilder()
                                        .setCancelText("取消")
                                        .setOkText("确定")
                                        .setOkListener(new BottomStrategyBuilder.OnClickListenerForStrategy() {
                                            @Override
                                            public void onClick(@Nullable View v, @NotNull BasePopupView basePopupView) {
                                                unbindWechat();
                                                basePopupView.dismiss();
                                            }
                                        })
                        );
                // 使用
                dialog.setContentStrategy(contentStrategy)
                        .setBottomStrategy(bottomStrategy)
                        .classicShow();
            } else {
                StatisticsUtil.statisticsOnEvent(EditMyProfile.this, "35_01_007", "未绑定微信时，绑定微信");
                // With WeChat not installed it shows a toast and returns early; the tracking call
                // is made here because the return skips the one at the end.
                if (!SocialManager.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    MToast.showToast(context, getString(R.string.mycenter_no_wechat));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The social SDK is set up with keys from AppConfig just before each WeChat OAuth
                // request.
                SocialManager.initSocial(this, AppConfig.getInstance().getAPP_ID(), AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(), AppConfig.getInstance().getTENCENT_APP_KEY(), AppConfig.getInstance().getSINAWB_APP_ID(), AppConfig.getInstance().getSINAWB_APP_KEY());
                SocialManager.Oauth(this, SHARE_MEDIA.WEIXIN, authListener);
            }
        }
        // Every path that does not return early reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the OAuth result; only onComplete continues the bind flow, onError shows a toast
     * and onCancel only logs.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            int login_type = 0;
            // Cleared at the start so values from an earlier attempt are never reused.
            openId = null;
            accessToken = null;
            if (data != null) {
                CommonLog.d(TAG, "user info = " + data.toString());

                if (data.containsKey("openid")) {
                    openId = data.get("openid");
                }

                // Falls back to "uid" when "openid" is missing or empty.
                if (TextUtils.isEmpty(openId)) {
                    if (data.containsKey("uid")) {
                        openId = data.get("uid");
                    }
                }
                if (data.containsKey("access_token"))
                    accessToken = data.get("access_token");

                // login_type is 1 for QQ, 2 for Sina and 3 for WeChat, otherwise 0; Oauth is only
                // started with WEIXIN in onClick, so this is normally 3.
                if (share_media == SHARE_MEDIA.QQ) {
                    login_type = 1;// qq
                } else if (share_media == SHARE_MEDIA.SINA) {
                    login_type = 2;// 微博
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    login_type = 3;// 微信
                }
            }
            // Both the open id and the access token are required before calling the server.
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                CommonLog.d(TAG, "获取用户信息失败， action = " + action);
                MToast.showToast("获取信息失败,稍后再试~");
                return;
            }

            showProgressBarDialog();
            final int finalLogin_type = login_type;
            HashMap<String, String> maps = new HashMap<String, String>() {{
                put("open_id", openId);
                put("thirdparty_token", accessToken);
                put("login_type", finalLogin_type + "");
            }};
            // The bind response arrives as a raw JSON string and is parsed by hand below.
            UsercenterModel.getIns().thirdpartBind(maps, new ProgressSuscriber<String>() {
                @Override
                protected void onErro(int status, String msg) {
                    super.onErro(status, msg);
                    hideProgressBar();
                    MToast.showToast(msg);
                }

                @Override
                public void onNext(String bodyString) {
                    super.onNext(bodyString);
                    hideProgressBar();
                    try {
                        CommonLog.d(TAG, "disposeResponseBody " + bodyString);
                        JSONObject json = new JSONObject(bodyString);
                        // Used when the body has no "msg" or an empty one.
                        String msg = "服务器异常";
                        if (json.has("msg")) {
                            String msgTmp = json.getString("msg");
                            if (!TextUtils.isEmpty(msgTmp)) {
                                msg = msgTmp;
                            }
                        }
                        int errStatus = json.getInt("status");
                        // Status 200 binds directly. 40728 and 40729 go on to onWechatBindResult
                        // with that code. Any other code in 10000–50000 only shows msg, except
                        // 10030 and 40428, which fall to the last branch with every code outside
                        // that range and call onWechatBindResult(0). For example, 30001 shows a
                        // toast, while 10030 opens the bind page.
                        if (errStatus == 200) {
                            onWechatBindResult(1);
                        } else if (10000 <= errStatus && errStatus <= 50000 && errStatus != 10030 && errStatus != 40428) {
                            if (errStatus == 40728 || errStatus == 40729) {
                                onWechatBindResult(errStatus);
                            } else {
                                MToast.showToast(msg);
                            }
                        } else {
                            onWechatBindResult(0);
                        }
                    } catch (Throwable e) {
                        // A body that is not JSON or has no "status" also leads to the bind page.
                        onWechatBindResult(0);
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            CommonLog.d(TAG, "message:" + throwable.getMessage() + " action:" + action);
            MToast.showToast("获取信息失败,稍后再试~");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            CommonLog.d(TAG, "onCancel message: action:" + action);

        }
    };

    @Override
    protected void onDestroy() {
        CommonLog.d("lwang handler : " + handler);
        // Removes pending messages, including a delayed 131081 reload, so the handler does not
        // call into a destroyed page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the listener reference once the page is finishing.
        if (authListener != null) {
            authListener = null;
        }
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case 131080:// 成功
                String res = (String) msg.obj;
                // "unsuccessful" is the upload's failure value, checked along with an empty
                // result.
                if (!TextUtils.isEmpty(res) && !res.equals("unsuccessful")) {
                    // The local cache gets the new URL before the server confirms it;
                    // changeHeadPic2 then reports the URL to the server.
                    user.setHeadpic(res);
                    userManager.saveLoginInfo(user);
                    Intent intent = new Intent();
                    intent.setAction("cn.garrotro.miao.USER");
                    intent.putExtra("action", 131080);
                    intent.putExtra("url", res);
                    intent.addFlags(16777216);
                    // Broadcast with action 131080 and the new URL, so receivers of
                    // "cn.garrotro.miao.USER" can refresh the avatar.
                    sendBroadcast(intent);
                    changeHeadPic2(res);
                } else {
                    MToast.showToast(getString(R.string.mycenter_upload_headphoto_error));
                }
                break;
            case 131081:
                // Reloads the avatar from the cache after the server confirmed the change.
                loadHeadImage();
                break;
        }
    }

    /**
     * Sends the uploaded avatar URL to the server; status 1 shows success and posts 131081 after
     * 500 ms, any other status shows an error toast.
     */
    private void changeHeadPic2(final String pic) {
        showProgressBarDialog();
        HashMap<String, String> maps = new HashMap<String, String>() {{
            put("headpic", pic);

        }};
        UsercenterModel.getIns().changeHeadPic(maps, new ProgressSuscriber<StatusBean>() {

            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                hideProgressBar();
                MToast.showToast(msg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                hideProgressBar();
                if (1 == statusBean.getStatus()) {// 成功
                    MToast.showToast(getString(R.string.mycenter_operation_success));
                    CommonLog.d("lwang handler : " + handler);
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(131081, 500);
                    }
                } else {
                    MToast.showToast(getString(R.string.mycenter_change_error));
                }
            }
        });
    }

    /**
     * Sends the trimmed name from nickNameView. On error the field is cleared. On status 1 the
     * name is saved to the cache, action 131079 is broadcast, and the page may close.
     */
    private void updateNickname() {
        showProgressBarDialog();
        HashMap<String, String> maps = new HashMap<String, String>() {{
            put("nickname", nickNameView.getText().toString().trim());
        }};
        UsercenterModel.getIns().updateUserInfo(maps, new ProgressSuscriber<StatusBean>() {

            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                MToast.showToast(msg);
                nickNameView.setText("");
                hideProgressBar();
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                hideProgressBar();
                if (1 == statusBean.getStatus()) {// 成功
                    user.setNickname(nickNameView.getText().toString().trim());
                    // The mobile number is copied from phoneView, which onResume filled from the
                    // cache, so the shown value is saved back with the name.
                    user.setMobile(phoneView.getText().toString().trim());
                    userManager.saveLoginInfo(user);
                    Intent intent = new Intent();
                    intent.setAction("cn.garrotro.miao.USER");
                    intent.putExtra("action", 131079);
                    intent.addFlags(16777216);
                    sendBroadcast(intent);
                    finishIfFromSport();
                } else {
                    MToast.showToast(getString(R.string.mycenter_change_error));
                }
            }
        });
    }
    /**
     * 从运动中进入的需要一次性
     */
    private void finishIfFromSport(){
        // Closes only when the launch intent's "from" extra contains "sport": "sport_detail"
        // closes the page; a missing extra keeps it open.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.contains("sport")){
            finish();
        }
    }

    private void unbindWechat() {
        showProgressBarDialog();
        // Reads a fresh User from UserManager for the profile id; on success the field user, not
        // this local copy, is updated and saved.
        UserManager userManagers = UserManager.getInstance(EditMyProfile.this);
        User user = userManagers.geMLoginInfo();
        // 3 is the same value authListener uses as login_type for WeChat.
        UsercenterModel.getIns().toUnBindAccount(user.getProfile_id(), 3, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                hideProgressBar();
                if (TextUtils.isEmpty(msg)) {
                    MToast.showToast("解绑失败");
                } else {
                    MToast.showToast(msg);
                }
            }

            @Override
            public void onNext(StatusBean s) {
                super.onNext(s);
                hideProgressBar();
                if (null != s && s.getStatus() == 1) {
                    MToast.showToast("解绑成功");
                    EditMyProfile.this.user.setIsBindWeChat(0);
                    userManager.saveLoginInfo(EditMyProfile.this.user);
                    //回到之前的状态
                    wechatView.setText("绑定");
                } else {
                    MToast.showToast("解绑失败");
                }
            }
        });
    }

    /**
     * Reloads userManager and user from the cache, then picks the avatar: the URL when set,
     * otherwise a drawable by sex, 2 for the woman image, 1 for the man image and any other value
     * for the default.
     */
    private void loadHeadImage() {
        // 获取用户信息
        userManager = UserManager.getInstance(this);
        user = userManager.geMLoginInfo();
        if (!TextUtils.isEmpty(user.getHeadpic())) {
            ImageLoader.with(context).asCircle(4095).url(user.getHeadpic()).into(headImageView);
        } else if (2 == user.getSex()) {
            headImageView.setImageResource(R.drawable.res_photo_woman);
        } else if (1 == user.getSex()) {
            headImageView.setImageResource(R.drawable.res_photo_man);
        } else {
            headImageView.setImageResource(R.drawable.res_default_no_sex);
        }
    }

    @Override
    protected void onResume() {
        // The statistics tag and all fields are set before super.onResume runs at the end of this
        // method.
        statistisTag = getString(R.string.mycenter_account_information);// 统计
        userManager = UserManager.getInstance(this);
        user = userManager.geMLoginInfo();
        // Each view is overwritten only when the cached value is non-empty; an empty value leaves
        // the current text in place.
        if (!TextUtils.isEmpty(user.getAccount_name())) {
            accountView.setText(user.getAccount_name());
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            phoneView.setText(user.getMobile());
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            nickNameView.setText(user.getNickname());
        }
        loadHeadImage();
        if (user != null && user.getIsBindWeChat() == 1) {
            wechatView.setText("解绑");
        } else {
            wechatView.setText("绑定");
        }
        super.onResume();
    }

    /**
     * Name of the cropped avatar file that the upload thread writes under external storage.
     */
    private static final String faceImageFileName = "faceImagelogo.jpg";

    /**
     * Status 1 marks WeChat as bound in the cache and in the view. Any other status opens
     * UserCenterBindWChat with request code 99 and the open id, adding is_standalone=true only for
     * 40728: 40729 or 0 open it without the flag.
     */
    private void onWechatBindResult(Integer status) {
        if (status == 1) {
            user.setIsBindWeChat(1);
            userManager.saveLoginInfo(user);
            wechatView.setText("解绑");
            MToast.showToast("绑定成功");
        } else {
            Intent intent = new Intent(this, UserCenterBindWChat.class);

            if(status instanceof Integer && status == 40728){
                intent.putExtra("is_standalone", true);
            }

            intent.putExtra("open_id", openId);
            startActivityForResult(intent, 99);
        }
    }
}
