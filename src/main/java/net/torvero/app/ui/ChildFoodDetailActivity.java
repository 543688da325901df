/*
 * Shows one post in a WebView, using the post id from the starting intent. When a network is
 * connected, DetailFetchRunnable fetches the post on a new thread while the progress bar shows;
 * otherwise the bundled err.html asset is loaded. showDetail puts the post's title into the header
 * and its HTML content into the WebView. DetailHandler is built with this activity.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.torvero.app.AppContext;

import org.json.JSONObject;

public class ChildFoodDetailActivity extends BaseActivity implements View.OnClickListener{
    private WebView webView;
    ProgressBar progressBar;
    private TextView titleText;
    private ImageButton backButton;
    AppContext appContext;
    private final String pageName = "ChildInformationDetailActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_food_detail);
        // initView must run first, since loadData uses progressBar and webView.
        initView();
        loadData();
    }
    private void  initView(){
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        titleText = (TextView)findViewById(R.id.web_tv_title);
        backButton = (ImageButton)findViewById(R.id.web_ib_finish);
        backButton.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.webview);
        /* 设置web参数 */
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        // getDir returns this app's private directory of that name, creating it if absent, and its
        // path becomes the WebView's database location.
        String dbPath = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dbPath);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
    }
    public void loadData(){
        appContext = (AppContext)getApplication();
        Intent intent = getIntent();
        int id = intent.getIntExtra("id",0);
        if (appContext.isNetworkConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // The arguments are refresh, post id and action; requestDetail hands them to
            // DetailFetchRunnable in the order action, post id, refresh. An id of 0 here means the
            // extra was missing.
            requestDetail(true, id, 131073);
        } else {
            webView.loadUrl("file:///android_asset/err.html");
        }
    }
    Handler handler = new DetailHandler(this);
    public void showDetail(JSONObject dataJson) {
        // A null object leaves the page as it is. A missing title or content key gives an empty
        // string from optString.
        if(dataJson!=null){
            titleText.setText(dataJson.optString("title"));
            String data = dataJson.optString("content");
            // The charset is given as the encoding argument; the body is loaded as it is, not
            // parsed as a data URL.
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }
    private void requestDetail(boolean refresh, int postId, int action) {
        Thread thread = new Thread(new DetailFetchRunnable(this, action, postId, refresh));
        thread.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.web_ib_finish:
                finish();
                break;
        }
    }
}
