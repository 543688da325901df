/*
 * Shows the installed version name and, when the update button is pressed, asks the app-init
 * endpoint for upgrade data while a progress dialog is shown. The click handler calls loadData,
 * which checks the network and subscribes to AppNetModel.appInit. Both the error and the success
 * callback close the progress dialog, and a non-empty response goes on to handleUpgradeInfo. That
 * method either toasts that the app is current or builds an Update from the response and hands it
 * to UpdateManager, which shows the upgrade dialog.
 */
package cn.garrotro.miao.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.data.entity.Update;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.common.UpdateManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 关于页面，显示当前版本并提供“检查更新”按钮。
 */
public class AboutMiaoActivity extends MiaoActivity {
    private TextView versionView;
    private Button updateButton;
    private AppContext appContext;
    private Toast toast;
    private int attempt = 15;

    @Override
    public int getContentViewName() {
        return R.layout.about_miao;
    }
    @Override
    public int getHeaderViewName() {
        return 0;
    }
    @Override
    public void initView() {
        AutoUtils.auto(this);
        // Pads the title area down by the status bar height so its content sits below the status
        // bar.
        findViewById(R.id.about_title_info).setPadding(0,getStatusHeight(context),0,0);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 750 by 1334 design size and the status bar theme are set before super.onCreate runs
        // the base class setup.
        AutoUtils.setSize(this,false,750,1334);
        statusBarTheme = 1;
        super.onCreate(savedInstanceState);
        appContext=(AppContext)getApplication();
        // Any failure while reading package info or setting the text is swallowed, so the version
        // label keeps its layout text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView = (TextView) findViewById(R.id.about_version);
            versionView.setText("当前版本："+packageInfo.versionName);
        } catch (Throwable toThrow) {
        }
        updateButton = (Button) findViewById(R.id.about_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every exit of loadData closes this dialog: the no-network branch, the error
                // callback and the response callback.
                showProgressBarDialog();
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onResume() {
        statistisTag = "关于妙";
        super.onResume();
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    public void toBack(View v) {
        finish();
    }

    /**
     * 获取app 升级信息
     * 如果 grade 为 0 提示已是最新版
     * 否则弹出升级弹框提示
     * @param json 接口返回的json
     */
    private void handleUpgradeInfo(String json) {
        // A response without a data object leaves dataObj null, and the resulting exception ends
        // here along with parse errors. The catch only prints the trace, so the user sees no
        // message.
        try {
            JSONObject root = new JSONObject(json);
            JSONObject dataObj = root.optJSONObject("data");
            JSONObject upgradeObj = dataObj.optJSONObject("upgrade");
            if (null != upgradeObj) {
                //0为正常
                int grade = upgradeObj.optInt("grade");
                // optInt returns 0 when grade is missing, so a missing grade is also reported as
                // up to date. Any non-zero grade, for example 1, builds the dialog below.
                if(grade==0){
                    //已经是最新版，提示
                    MToast.showToast("已经是最新版");
                    return;
                }
                //版本号
                int newVerCode = upgradeObj.optInt("version_code");
                String newVerName = upgradeObj.optString("version");
                //下载地址
                String downloadUrl = upgradeObj.optString("upgrade_url");
                //更新内容
                String updateLog = upgradeObj.optString("features");

                //弹出弹框进行更新操作
                Update update = new Update();
                update.setVersionName(newVerName);
                update.setDownloadUrl(downloadUrl);
                update.setVersionCode(newVerCode);
                update.setUpdateLog(updateLog);
                update.setGrade(grade);
                // This passes true as the second argument, while the start page passes false to
                // the same method.
                UpdateManager.getUpdateManager().checkAppUpdate(AboutMiaoActivity.this,true, update);
            } else{
                //已经是最新版，提示
                MToast.showToast("已经是最新版");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(){
        if (CommonNetUtil.chackNetStatus(appContext)) {
            AppNetModel.getInstance().appInit(new ProgressSuscriber<String>(){
                @Override
                protected void onErro(int code, String errMsg) {
                    super.onErro(code, errMsg);
                    AboutMiaoActivity.this.hideProgressBar();
                    MToast.showToast(errMsg);
                }
                @Override
                public void onNext(String json) {
                    super.onNext(json);
                    AboutMiaoActivity.this.hideProgressBar();
                    // An empty body closes the dialog and shows nothing else.
                    if (!TextUtils.isEmpty(json))
                        handleUpgradeInfo(json);
                }
            });
        } else {//没有网络
            // Without network no request is sent, so the dialog opened by the click handler is
            // closed here.
            AboutMiaoActivity.this.hideProgressBar();
            MToast.showToast("网络异常，请稍后再试");
        }
    }
}
