/*
 * Shows one message's details. onCreate reads the message object and msg_type from the intent,
 * looks up the title, time and web-view widgets, then fills them and loads the message's HTML into
 * the web view. Links tapped in that content are not followed in place; each URL is handed to
 * ModuleJumpUtil_New under "AllH5V". It then requests the same message by id through AppNetModel,
 * and its onNext only calls the base subscriber. The three onCreate steps must run in order, since
 * populateMessageViews needs both the message and the views.
 */
package cn.garrotro.miao.ui.message;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.browser.IWebViewClient;
import cn.garrotro.miao.browser.MWebView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.HashMap;

public class SysmsgDetailsActivity extends MiaoActivity {
    private String msgType;
    private CompanyItemMsg message;

    private TextView titleView;
    private TextView timeView;
    private MWebView contentWebView;
    private AppContext appContext;

    private void bindIntentExtras() {
        appContext = (AppContext) getApplication();

        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra("message");
        // message is set only when the extra is a CompanyItemMsg; otherwise it keeps its prior
        // value, which is null on a new activity.
        if (serializableExtra instanceof CompanyItemMsg) {
            message = (CompanyItemMsg) serializableExtra;
        }
        msgType = intent.getStringExtra("msg_type");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void populateMessageViews() {
        titleView.setText(message.getTitle());
        // Appending "" turns create_at into a String before it is formatted with the given
        // pattern.
        String date = CommonTimeUtil.getTime2(message.getCreate_at() + "", "yyyy-MM-dd HH:mm:ss");
        timeView.setText(date);

        contentWebView.initWebSettings();
        contentWebView.initWebViewClient(new IWebViewClient() {
            @Override
            public int shouldOverrideUrlLoading2(MWebView view, String url) {
                // Every link goes to the "AllH5V" route with the URL in the "url" extra.
                Intent putExtra = new Intent().putExtra("url", url);
                ModuleJumpUtil_New.toJump(SysmsgDetailsActivity.this, "AllH5V", putExtra, false);
                return 1;
            }
        });

        // The viewport tag makes the content lay out at device width with user zoom off.
        String data = "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\" />" + message.getContent();
        // A null base URL and UTF-8 HTML; the same arguments go to the analytics helper on the
        // next line.
        contentWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(contentWebView, null, data, "text/html", "UTF-8", null);

        getMsgDetails(appContext, message.getId());
    }

    private void initMessageViews() {
        setHeaderTitleName("消息详情");
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeView = (TextView) findViewById(cn.garrotro.miao.R.id.tvDatetime);
        contentWebView = (MWebView) findViewById(cn.garrotro.miao.R.id.editText1);
        // The web view is disabled, so it shows content without taking normal input.
        contentWebView.setEnabled(false);
    }

    public void getMsgDetails(AppContext app, long id) {
        HashMap<String, Object> mapParam = new HashMap<>(16);
        mapParam.put("id", id);
        // The numeric id is sent as a string.
        AppNetModel.getInstance().getMessageInfo(id + "", new ProgressSuscriber<CompanyItemMsg>() {
            @Override
            public void onNext(CompanyItemMsg message) {
                super.onNext(message);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindIntentExtras();
        initMessageViews();
        populateMessageViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key events stop here; back finishes the activity, and
        // other keys do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return true;
    }

    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.sysmsg_details;
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
