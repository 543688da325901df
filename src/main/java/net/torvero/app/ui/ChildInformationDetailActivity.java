/*
 * Shows one information article. onCreate sets up a WebView, then loadDetail reads the "id" extra
 * and either starts a background ChildInformationDetailLoader or, when offline, loads a bundled
 * error page. showDetail receives the fetched JSON, putting its title in the header and its HTML
 * content into the WebView.
 */
package net.torvero.app.ui;

import android.content.Context;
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

public class ChildInformationDetailActivity extends BaseActivity implements View.OnClickListener{
    private final String tag = "ChildInformationDetailActivity";
    private WebView webView;
    private TextView titleView;
    private ImageButton finishButton;
    AppContext appContext;
    ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_information_detail);
        initViews();
        loadDetail();
    }

    private void initViews(){
        progressBar = (ProgressBar)findViewById(R.id.pb_loading);
        titleView = (TextView)findViewById(R.id.web_tv_title);
        finishButton = (ImageButton)findViewById(R.id.web_ib_finish);
        finishButton.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setDomStorageEnabled(true);
        // DOM storage and the WebView database path point at the app's private "database"
        // directory, which getDir creates if it is absent.
        String dir = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
    }
    
    public void loadDetail(){
        appContext = (AppContext) this.getApplication();
        // An intent without "id" yields 0, which is still sent to the loader.
        int id = getIntent().getIntExtra("id", 0);
        if (appContext.isNetworkConnected()) {
            // The spinner is shown only on the online path; the offline path shows the asset page
            // instead.
            progressBar.setVisibility(View.VISIBLE);
            fetchDetail(true, id, 131073);
        } else {
            webView.loadUrl("file:///android_asset/err.html");
        }
    }
    
    public void showDetail(JSONObject json){
        // A null result leaves the screen unchanged.
        if(json != null){
            titleView.setText(json.optString("title"));
            String content = json.optString("content");
            // 字符集由 encoding 参数指定，正文按原样加载，不作为 data URL 解析。
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }
    
    Handler handler = new ChildInformationDetailHandler(this);

    private void fetchDetail(final boolean cached, final int id, final int requestID){
        new Thread(new ChildInformationDetailLoader(this, requestID, id, cached)).start();
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.web_ib_finish:
                this.finish();
                break;
        }
    }
}
