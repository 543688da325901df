/*
 * Hosts a MiaoCommonWebView and connects it to the device. onCreate calls init, which reads intent
 * extras to style the title bar, back and close buttons and progress bar, installs a chrome client
 * and opens the "phone" preferences. Subclasses must assign miaoCommonWebView before
 * super.onCreate runs, or init does nothing and sp stays null. When the page asks for a file, the
 * chrome client stores its callback and takePhoto checks camera permission before take opens a
 * chooser; onActivityResult or onActivityResultAboveL then hands the picked URIs back and clears
 * the callback. A scan result arriving under START_CODE is posted through mHandler and injected
 * into the page as JavaScript.
 */
package com.brisavan.basewebview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.brisavan.basewebview.utils.KeyBoardListener;
import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.basewebview.view.MiaoCommonWebView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity{
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Sent to the page by the SET_SDK_VERSION message as the argument of setSDKVersion.
     */
    public final String SDK_VERSION = "1001";//与app端交互
    /**
     * START_CODE is the request code onActivityResult expects for a scan result, and 1002 to 1005
     * are message codes read in handleMsg. Some constants share values (START_CODE and
     * RESULT_CODE_SCAN_CODE are both 1001, END_CODE equals HIDE_FLOAT). They never collide because
     * request codes and message codes are compared in separate places.
     */
    public final int START_CODE = 1001;
    public final int RESULT_CODE_SCAN_CODE = 1001;
    public final int SET_SCAN_RESULT = 1002;
    public final int SET_SDK_VERSION = 1003;
    public final int SHOW_FLOAT = 1004;
    public final int HIDE_FLOAT = 1005;
    public final int END_CODE = 1005;
    /**
     * Request code of the image chooser started by take. It differs from START_CODE so
     * onActivityResult can tell the two apart.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    public final String PHONE_TAG = "tel:";
    public String url = "";
    public String opensecret = "";
    public MiaoCommonWebView miaoCommonWebView = null;
    /**
     * Pending callback from the single-Uri openFileChooser overloads. Each delivery path sets it
     * back to null, so a callback is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser. It takes precedence over mUploadMessage in
     * onActivityResult.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Uri imageUri;
    public SharedPreferences sp = null;
    public boolean titleLayoutVisibility;

    /**
     * Zero in any of these means keep the view's default in init. The title colors and drawables
     * hold resource ids, not color values.
     */
    public int titleLayoutColor,titleColor,backResourceId,closeResourceId,backLeftMargin=0,backTopMargin=0,backgroundColor;
    public boolean isCloseBtnEnable = false;
    private int progressColor;

    /**
     * Fallback number for callPhone. A non-empty "phoneNumber" entry in sp replaces it.
     */
    public String phoneNumber = "";
    public FloatViewListener floatViewListener;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, the main thread. That keeps loadUrl and visibility changes on the UI thread.
     */
    protected Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            handleMsg(msg);
        }

    };
    /**
     * Dispatches handler messages by what and ignores unknown codes. It is protected so subclasses
     * can add cases. SET_SCAN_RESULT needs a non-null msg.obj.
     */
    protected void handleMsg(Message msg)
    {
        switch (msg.what){
            case SET_SCAN_RESULT:
                // quoted as a JS string literal; '%' is escaped because javascript: URLs are percent-decoded
                String contents = JSONObject.quote(msg.obj.toString()).replace("%", "%25");
                miaoCommonWebView.loadUrl("javascript:scanCodeJS("+contents+")");
                break;
            case SET_SDK_VERSION:
                // SDK_VERSION holds only digits, so plain single quotes form a valid JS string.
                miaoCommonWebView.loadUrl("javascript:setSDKVersion('"+SDK_VERSION+"')");
                break;
            case SHOW_FLOAT:
                // SHOW_FLOAT and HIDE_FLOAT toggle the floating view. GONE also removes it from
                // layout.
                miaoCommonWebView.floatView.setVisibility(View.VISIBLE);
                break;
            case HIDE_FLOAT:
                miaoCommonWebView.floatView.setVisibility(View.GONE);
                break;
            default:
                break;

        }


    }

    private String[] perms = {
            Manifest.permission.CALL_PHONE,
    };
    //PERMS_REQUEST_PHONE是权限操作时的一个请求码，在申请权限结果中可以用到这个请求码，也可以创建一个全局变量供后期使用
    private final int PERMS_REQUEST_PHONE = 201;
    /**
     * Matched by the literal 202 in onRequestPermissionsResult, as PERMS_REQUEST_PHONE is matched
     * by 201. Changing either constant means changing the matching case too.
     */
    private final int PERMS_REQUEST_PHOTO = 202;
    public int from = 1;

    /**
     * Lets a host react to results. onActivityResult is forwarded a scan result after that result
     * has been posted to the page.
     */
    public interface FloatViewListener{
        void floatData(String... str);

        /**
         * 传递二维码扫描数据
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) ;

    }

    public void setFloatViewListener(FloatViewListener listener){
        floatViewListener = listener;
    }

    /**
     * Opens the dialer with the number filled in; it does not place the call. It needs init to
     * have run, since sp is only set there. Example: with "12345" stored, the data becomes
     * tel:12345. With nothing stored and phoneNumber empty, it is just tel:.
     */
    public void callPhone() {
        String a = sp.getString("phoneNumber", "");
        if(!TextUtils.isEmpty(a))
            phoneNumber = a;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(PHONE_TAG + phoneNumber));
        startActivity(intent);
    }

    //拍照权限
    private void takePhoto(){
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        //验证是否许可权限

        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) !=0) {
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                requestPermissions(permissions,PERMS_REQUEST_PHOTO);
            }
        }else{
            take();
        }
    }

    //拿到权限后，执行的逻辑
    private void take(){
        // A folder under the shared Pictures directory, created on first use.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "brisavanDcim");
        if (!f.exists()) {
            f.mkdirs();
        }
        // Each call gets a unique name from the current time in milliseconds, as IMG_<millis>.jpg.
        // The Uri is kept in a field so both result handlers can return it.
        imageUri = Uri.fromFile(new File(f + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        List<Intent> intentArray = new ArrayList<Intent>();
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Builds one explicit copy of the capture intent per installed camera app. Each copy
        // carries EXTRA_OUTPUT so the photo lands at imageUri.
        List<ResolveInfo> launchables = this.getPackageManager().queryIntentActivities(takePhotoIntent, 0);
        for (ResolveInfo r : launchables) {
            String packageName = r.activityInfo.packageName;
            Intent i = new Intent(takePhotoIntent);
            i.setComponent(new ComponentName(r.activityInfo.packageName, r.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intentArray.add(i);
        }

        // The chooser's main target picks an existing image. The camera intents are offered beside
        // it as extra initial options.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // No page is waiting, so the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            // null on cancel or when no data comes back. The single-Uri path then passes imageUri,
            // except on cancel.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback is served first. Which callback is set depends on which chrome
            // client method the WebView called.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                Log.e("result",""+result);
                // OK with no data is taken as a camera capture written to imageUri. A cancel
                // delivers null.
                if (result == null) {
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                    Log.e("imageUri",""+imageUri);
                }else{
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }

        } else if (requestCode==START_CODE&&resultCode==1){
            String result = intent.getStringExtra("device_no");
            if(result!=null&&result.contains("http")){
                String[] str = result.split("=");
                if(str.length>1)
                    result = str[1];
            }
            Log.e(TAG,"二维码扫描成功: "+result);
            // The result reaches the page only through mHandler, and a null result is not posted.
            // The listener is told in either case.
            Message msg = new Message();
            msg.what = SET_SCAN_RESULT;
            msg.obj = result;
            if(result!=null)
                mHandler.sendMessage(msg);

            if(floatViewListener!=null)
                floatViewListener.onActivityResult(requestCode,resultCode,intent);

        } else if (resultCode == RESULT_CANCELED) {
            if(mUploadCallbackAboveL!=null){
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Builds the Uri array for the onShowFileChooser callback. Anything but RESULT_OK, including
     * cancel, delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // OK without data is taken as a camera capture, so the page gets the prepared
                // file.
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple selection fills one entry per ClipData item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present, it replaces the clip list with a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Both branches answer the callback and clear it, so the page is never left waiting.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs right after super.onCreate, so miaoCommonWebView must already be assigned at
        // this point.
        init();
    }

    /**
     * 初始化所有控件 和 获取数据
     */
    public void init() {
        // Without a web view there is nothing to configure. sp, url and the style fields then stay
        // unset.
        if(miaoCommonWebView==null)
            return;
        miaoCommonWebView.init(this);
        // The keyboard listener is only installed from Android M.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            KeyBoardListener.getInstance(this).init();

        // The chrome client gets the progress bar and title view to update, and it carries the
        // file-chooser overrides.
        BaseWebChromeClient client = new MiaoWebChromeClinet();
        client.init(miaoCommonWebView.progressBar, miaoCommonWebView.title);
        miaoCommonWebView.setWebChromeClient(client);

        // Either extra is null when the launching intent omits it.
        url = getIntent().getStringExtra("url");
        opensecret = getIntent().getStringExtra("opensecret");
        Log.e(TAG, "url  ===== " + url);
        // Private preferences file named "phone"; callPhone reads its "phoneNumber" entry.
        sp = getSharedPreferences("phone", Context.MODE_PRIVATE);
        //以下为自定义标题、颜色
        titleLayoutVisibility = getIntent().getBooleanExtra("show_title_layout",true);
        titleLayoutColor = getIntent().getIntExtra("title_layout_color",0);
        titleColor = getIntent().getIntExtra("title_color",0);
        backResourceId = getIntent().getIntExtra("back_button_drawable",0);
        closeResourceId = getIntent().getIntExtra("close_button_drawable",0);
        backLeftMargin = getIntent().getIntExtra("close_button_leftmargin",0);
        backTopMargin = getIntent().getIntExtra("close_button_topmargin",0);
        isCloseBtnEnable = getIntent().getBooleanExtra("show_close_button",false);

        // These two are raw color values passed straight to setProgressBarColors, not resource
        // ids.
        progressColor = getIntent().getIntExtra("progress_color", 0xFFEA5504);
        backgroundColor = getIntent().getIntExtra("progress_bg_color",0xffe3e3e3);

        //自定义标题
        if(!titleLayoutVisibility){
            miaoCommonWebView.title_layout.setVisibility(View.GONE);
        }else{
            MiaoUtil.setLightMode(this);
            miaoCommonWebView.title_layout.setVisibility(View.VISIBLE);
        }
        // Values are resolved through getResources, so they must be color resource ids.
        if(titleLayoutColor!=0)
            miaoCommonWebView.title_layout.setBackgroundColor(getResources().getColor(titleLayoutColor));
        if(titleColor!=0)
            miaoCommonWebView.title.setTextColor(getResources().getColor(titleColor));
        // A non-zero margin of either kind replaces the back button's layout params with new
        // WRAP_CONTENT ones, so any earlier params are lost. The extras are named close_button_*
        // but move the back button.
        if(backLeftMargin!=0||backTopMargin!=0){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(backLeftMargin,backTopMargin,0,0);
            miaoCommonWebView.back.setLayoutParams(lp);
        }
        if(backResourceId!=0)
            miaoCommonWebView.back.setImageDrawable(getResources().getDrawable(backResourceId));
        if(closeResourceId!=0)
            miaoCommonWebView.close.setImageDrawable(getResources().getDrawable(closeResourceId));
        MiaoUtil.setProgressBarColors(miaoCommonWebView.progressBar,backgroundColor,progressColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is emptied, its cache cleared and the view destroyed. The field is then
        // nulled so no later call reaches a destroyed view.
        if(miaoCommonWebView!=null) {
            miaoCommonWebView.contentWebView.removeAllViews();
            miaoCommonWebView.contentWebView.clearCache(true);
            miaoCommonWebView.contentWebView.destroy();
            miaoCommonWebView.contentWebView = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Cases use the literals 201 and 202, which equal PERMS_REQUEST_PHONE and
        // PERMS_REQUEST_PHOTO. Each case re-checks the permission itself instead of reading
        // grantResults.
        switch (requestCode) {
            case 201:
                if (PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                        == PermissionChecker.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Log.i(TAG, "没有权限操作这个请求");
                }
                break;
            case 202:
                if (PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PermissionChecker.PERMISSION_GRANTED) {
                    take();
                } else {
                    Log.i(TAG, "没有权限操作这个请求");
                    // On camera denial both pending callbacks are answered with null, so the page
                    // is not left waiting on an unanswered chooser.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                break;

        }
    }

    public class MiaoWebChromeClinet extends BaseWebChromeClient{
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            takePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            takePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            takePhoto();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            // Returning true tells the WebView that the callback will be answered later.
            return true;
        }
    }

}
