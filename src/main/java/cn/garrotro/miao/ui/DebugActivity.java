/*
 * A developer screen. It shows build and host details plus a stored patch record for the installed
 * version name, and it offers actions for test shares, opening web pages, a full-screen gallery,
 * turning on logging and copying a database file. The actions are public methods with a single
 * View parameter, the form the android:onClick layout attribute calls. initView fills the text
 * views. initData registers a receiver for "scan_code_result" broadcasts, which decodes the URL in
 * each one and passes it to the module jump router. onDestroy unregisters that receiver.
 */
package cn.garrotro.miao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.ui.h5.ScanReportActivity2;
import cn.garrotro.miao.utils.LogUtil;

import com.umeng.socialize.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

public class DebugActivity extends MiaoActivity {

    /**
     * Used as the log tag when the receiver logs each broadcast action.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Starts empty. The patch record for the current version is appended once in initView.
     */
    private String hotfixInfo = "";
    /**
     * Created and registered in initData, then unregistered and set to null in onDestroy.
     */
    protected ScanResultReceiver receiver;
    private EditText h5LinkInput;

    @Override
    public int getContentViewName() {
        return R.layout.activity_debug;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        TextView tv_test_info = (TextView) findViewById(R.id.tv_test_info);
        ApplicationInfo appInfo = null;
        // Any failure is swallowed. appInfo then stays null and the build value falls back to an
        // empty string.
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
        }
        String apkBuild = appInfo != null ? appInfo.metaData.getString("APK_BUILD") : "";
        String text = String.format("", "", URLs.HOST, H5Urls.getH5_HOST(), apkBuild);
        tv_test_info.setText(text);
        h5LinkInput = (EditText) findViewById(R.id.h5_link);

        TextView tv_hotfix = (TextView) findViewById(R.id.tv_hotfix);


        // hotfix info
        String miaoPatchVersionName = "1.0.0";
        try {
            // The version name becomes the key into the "hotfix" preferences. If the lookup
            // throws, the default "1.0.0" is kept.
            miaoPatchVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Throwable e) {

        }
        // Each app version reads only the record stored under its own version name. A missing key
        // adds nothing to the text.
        hotfixInfo += getSharedPreferences("hotfix", Context.MODE_PRIVATE).getString(miaoPatchVersionName, "");
        tv_hotfix.setText(hotfixInfo);

    }

    public void shareQQ(View view) {

        // Test share. The listener shows a toast on result, error or cancel, and ignores start.
        ShareUtil.share(this, new ShareUtil.MiaoShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                ToastUtils.show("");
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show("");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("");
            }
        }, 0, "", "http://m.baidu.com", "", "我是描述信息", "https://share.example/tes.jpg");

    }

    public void shareMiniapp(View view) {
        // Called before the share so the setting is already in place when shareMiniProgram runs.
        Config.setMiniTest();
        ShareUtil.shareMiniProgram(this, new ShareUtil.MiaoShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                ToastUtils.show("");
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show("");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("");
            }
        }, 99, "", "https://m.baidu.com", "分享到小程序的标题", "分享到小程序的描述信息",
                "https://share.example/tes.jpg", "pages/index/index",
                "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. Catching Throwable keeps
        // onDestroy from crashing in that case.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.debug(tag, "" + action);
            // Only this action is handled, and the extra is read under a key equal to the action
            // name itself.
            if ("scan_code_result".equals(action)) {
                String url = intent.getStringExtra(action);
                if (!TextUtils.isEmpty(url)) {
                    // Null or empty URLs are skipped. The single-argument URLDecoder.decode uses
                    // the platform default charset.
                    ModuleJumpUtil_New.toJump(DebugActivity.this, URLDecoder.decode(url));
                }
            }
        }
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the receiver listens for the whole
        // life of the activity.
        receiver = new ScanResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("scan_code_result");
        registerReceiver(receiver, filter);

    }

    public void openToH5(View view) {
        Intent intent = new Intent(this, ScanReportActivity2.class);
        startActivity(intent);
    }

    public void openH5Activity(View view) {

        String link = h5LinkInput.getText().toString();
        if (TextUtils.isEmpty(link)) {
            ToastUtils.show("");
            return;
        }

        if (!link.startsWith("http") && !link.startsWith("file")) {
            ToastUtils.show("");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("url", link);
        // The typed link travels to the router in the intent extra "url".
        ModuleJumpUtil_New.toJump(this, "", intent, false);
    }

    public void openFullGalleryActivity(View view) {


        Intent intent = new Intent(this, MGalleryFullActivity.class);
        String[] urls = {"http://images.china.cn/attachement/png/site1000/20161101/6c0b8408a7a419824c5807.png",

                "http://www.wsche.com/upfiles/content_article/20161103/14781672957881.jpg",

                "",

                "http://www.tyncar.com/uploads/allimg/160505/1-1605051Q1312F-lp.jpg",

                "http://img.zhitongcaijing.com/image/20161114/20161114104115_92894.png"

        };
        // The gallery receives the URL array as a String[] extra named "list".
        intent.putExtra("list", urls);
        startActivity(intent);
    }

    public void openLog(View view) {
        // Static switch. copydb does nothing until this has been called.
        LogUtil.logEnabled = true;
    }

    public void copydb(View view) {
        // Copying needs logging turned on and a "dbPath" entry in the preferences. Otherwise the
        // method returns without doing anything.
        if (LogUtil.logEnabled) {
            //复制数据库
            SharedPreferences sp_om = context.getSharedPreferences("", Context.MODE_PRIVATE);
            if (sp_om.contains("dbPath")) {
                LogUtil.info("dbPath", sp_om.getString("dbPath", ""));
                String srcPath = sp_om.getString("dbPath", "");
                // The destination lies under the external storage root.
                String destPath = Environment.getExternalStorageDirectory().toString() + "";
                File srcFile = new File(srcPath);
                if (!srcFile.exists()) {
                    LogUtil.info("dbPath", "");
                } else {
                    File destFile = new File(destPath);
                    // Parent folders and an empty target file are created before the copy. If
                    // createNewFile fails, the error is only printed and the copy is still
                    // attempted.
                    if (!destFile.getParentFile().exists()) {
                        destFile.getParentFile().mkdirs();
                    }
                    if (!destFile.exists()) {
                        try {
                            destFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.info("dbPath", "");
                    LogUtil.info("dbPath", destPath);
                    // The result code of the copy is ignored here.
                    copyFile(srcPath, destPath);
                }

            }
        }
    }

    /**
     * Copies the file in 1 KB chunks. Returns 0 on success, or -1 if any exception is thrown while
     * opening, reading, writing or closing.
     */
    public int copyFile(String srcPath, String destPath) {
        int ret = 0;
        try {
            InputStream input = new FileInputStream(srcPath);
            OutputStream output = new FileOutputStream(destPath);

            byte[] buf = new byte[1024];
            int len;
            // The loop ends when read returns -1 at the end of the source stream.
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }

            input.close();
            output.close();

            return 0;
        } catch (Exception e) {

            ret = -1;
        }

        return ret;
    }

}
