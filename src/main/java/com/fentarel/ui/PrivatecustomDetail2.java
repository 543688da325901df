/*
 * Shows the detail page for one service item passed in the intent. The title, time, intro and
 * image are filled in at once, while the HTML body is fetched on a background thread.
 * requestDetail downloads that body, stores it on the shared detail object and sends message 1 to
 * the handler created in startFetch. loadContent renders the detail's current content into the
 * WebView.
 */
package com.fentarel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.bean.ServiceItem;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivatecustomDetail2 extends Activity {

    private ImageLoader2 imageLoader;

    private AppContext appContext; // 全局Context

    /**
     * Read from the privateCustom extra. It is shared with the fetch thread, which replaces its
     * content field.
     */
    private ServiceItem detail;

    private TextView titleView, shopNameView, timeView, jsView;

    private ImageView imageView;

    private WebView contentWebView;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = (AppContext) getApplication();

        setContentView(R.layout.custom_service_detail2);
        // Must be set before startFetch, because the request URL is built from detail.getId().
        detail = (ServiceItem) getIntent().getSerializableExtra("privateCustom");

        Bitmap defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ofm_photo_icon);
        imageLoader = new ImageLoader2(defaultBitmap);

        startFetch();

        contentWebView = (WebView) findViewById(R.id.tv_pcservice_content);

        // JavaScript is off, so only the static HTML body is rendered, with zoom controls and a
        // default font size of 15.
        contentWebView.getSettings().setJavaScriptEnabled(false);
        contentWebView.getSettings().setSupportZoom(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setDefaultFontSize(15);

        titleView = (TextView) findViewById(R.id.tv_pcservice_title);

        imageView = (ImageView) findViewById(R.id.iv_pcservice_appfile);

        shopNameView = (TextView) findViewById(R.id.tv_pcservice_shop_name);
        timeView = (TextView) findViewById(R.id.tv_pcservice_time);
        jsView = (TextView) findViewById(R.id.tv_pcservice_js);

        imageLoader.displayImage(detail.getImageUrl(), imageView);
        titleView.setText(detail.getTitle());

        shopNameView.setText(detail.getTitle());
        timeView.setText(detail.getTime());
        jsView.setText(detail.getIntro());
        

    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_fanhui:
                finish();
                break;

        }
    }

    // Imagegetter to load images
    Html.ImageGetter imageGetter = new DetailImageGetter(this);

    public void loadContent() {

        // A null base URL means relative links in the body have no base to resolve against.
        contentWebView.loadDataWithBaseURL(null, detail.getContent(), "text/html", "utf-8", null);
    }

    private void startFetch() {

        handler = new DetailHandler(this);

        fetchInBackground(handler);
    }

    private void fetchInBackground(Handler handler) {
        new DetailFetchThread(this, handler).start();

    }

    /**
     * Builds the URL from the item id and the current user id, then reads the first element of the
     * sterArr array and keeps its content string. Empty or null responses and JSON errors leave
     * the content as it was, and handler is not notified. The only return statement gives false.
     */
    protected boolean requestDetail() {

        String url = "http://service.example/action/json/friendster.jsp?action=loveLTipsDetail&id=" + detail.getId() + "&userid=" + appContext.getUserId()
                + "&fangwen=miao";

        String responseContent = HttpUtils.get(url);

        if (responseContent != null && responseContent.length() > 0) {
            try {

                JSONObject obj = new JSONObject(responseContent);

                JSONArray array = obj.getJSONArray("sterArr");

                JSONObject json = array.getJSONObject(0);

                detail.setContent(json.getString("content"));
                handler.sendEmptyMessage(1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK: // 包含返回值
                data.getExtras().getString("PrivatecustomDetail2");
                break;

        }
    }

}
