/*
 * Shows a pull-to-refresh news list with a banner header. Each part is filled from JSON already
 * held in refreshJson or infoJson, or else from background loader threads started by fetchData.
 * onCreate builds the views first and then calls loadData, which creates the image loader that
 * showHeader needs. showList binds the adapter, labels the last update time, and decides whether
 * to start an automatic refresh and whether to allow pull-to-load. showHeader loads the banner
 * picture and title, and tapping the banner opens the detail screen for infoJson's id.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.fentarel.ui.ChildInformationAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class ChildInformationActivity extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {
    private final String tag = "ChildInformationActivity";
    private HeaderView headerView;
    PullToRefreshListView listView;
    private View headerLayout;
    private ListView contentListView;
    private ImageView picImageView;
    private TextView titleView;
    ChildInformationAdapter adapter;                //数据适配器
    ProgressBar progressBar;
    AppContext appContext;
    /**
     * Held in seconds, as read from the "refresh_time" field; it is multiplied by 1000 before
     * being formatted.
     */
    private long lastRefreshTime;           //最后一次刷新的时间戳
    private ImageLoader2 imageLoader;
    
    JSONObject refreshJson;
    JSONObject infoJson;
    
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page count the list assumes; when the server's "pagesize" is larger, pull-to-load is turned
     * on.
     */
    int pageSize = 1;
    
    /**
     * Counts the automatic refreshes started by showList, which stops starting them once this
     * reaches maxRefreshCount (3).
     */
    private int refreshCount = 0;                    //刷新次数
    private final int maxRefreshCount = 3;            //最大自体刷新次数
    
    Handler handler = new ChildInformationHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_information);
        initViews();
        loadData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        appContext = (AppContext) getApplicationContext();
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        // The spinner is laid over the whole content view with centered gravity and stays hidden
        // until loadData shows it.
        progressBar = new ProgressBar(this, null);
        this.addContentView(progressBar, param);//progress居中
        progressBar.setVisibility(View.GONE);
        
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("资讯");
        headerView.setHeaderViewListener(this);
        listView = (PullToRefreshListView)findViewById(R.id.listview);
        listView.setOnRefreshListener(new ChildInformationRefreshListener(this));
        contentListView = listView.getRefreshableView();
        contentListView.setVerticalScrollBarEnabled(false);
        contentListView.setCacheColorHint(0);
        contentListView.setDivider(this.getResources().getDrawable(R.color.black_e5));
        contentListView.setSelector(R.color.transparent);
        contentListView.setDividerHeight(1);
        contentListView.setOnItemClickListener(new ChildInformationItemClickListener(this));
        // The banner view is added as a list header so it scrolls with the rows; clicks on its
        // image go to onClick.
        headerLayout = LayoutInflater.from(this).inflate(R.layout.child_topic_head, null);
        picImageView = (ImageView)headerLayout.findViewById(R.id.topic_iv_head);
        picImageView.setOnClickListener(this);
        titleView = (TextView)headerLayout.findViewById(R.id.topic_tv_note);
        contentListView.addHeaderView(headerLayout);
    }
    /**
     * 加载数据
     */
    private void loadData(){

        // Created here, before either show method runs, because showHeader uses it and may be
        // called just below.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.pic1));
        progressBar.setVisibility(View.VISIBLE);
        // Each part uses JSON already held if present; otherwise a background loader is started
        // with its own request id and type (1 for the list, 2 for the header).
        if(refreshJson != null) showList();
        else fetchData(true, 131073, 1);
        
        if(infoJson!=null) showHeader();
        else fetchData(true, 3, 2);

        // The warning is only a toast; the fetches above have already been started regardless of
        // connectivity.
        if (!appContext.isNetworkConnected()) {
            Toast.makeText(this, "无法连接网络！", Toast.LENGTH_SHORT).show();
        }
    }
    
    final void showList(){
        contentListView.setAdapter(adapter);
        long curTime = new Date().getTime();
        // A missing "refresh_time" falls back to now, so the age checked below is 0 and no
        // automatic refresh happens.
        lastRefreshTime = refreshJson.optLong("refresh_time", curTime/1000);
        listView.setLastUpdatedLabel(timeFormat.format(new java.sql.Date(lastRefreshTime*1000)));
        //数据超过一小时则自动刷新
        if(curTime/1000 - lastRefreshTime > 3600 && appContext.isNetworkConnected() && refreshCount < maxRefreshCount){
            listView.doPullRefreshing(true, 0);
            ++refreshCount;
        }
        // Example: a "pagesize" of 3 against pageSize 1 enables loading more by pulling up; a
        // missing field defaults to pageSize and disables it.
        if(refreshJson.optInt("pagesize", pageSize) > pageSize){
            listView.setPullLoadEnabled(true);
        }else{
            listView.setPullLoadEnabled(false);
        }
    }
    
    final void showHeader(){
        // The "bigpic" value is appended to a fixed server prefix, so it is expected to be a path;
        // a missing field yields only the prefix.
        String url = "http://m.appserver.example"+infoJson.optString("bigpic");
        Log.d(tag, "path====="+url);
        imageLoader.loadImage(url, picImageView);
        titleView.setText(infoJson.optString("title"));
    }
    
    final void fetchData(final boolean cached, final int requestID, final int type){
        // Each call starts its own thread running a ChildInformationLoader, which receives this
        // activity, the request id, the type and the cache flag.
        new Thread(new ChildInformationLoader(this, requestID, type, cached)).start();
    }

    public void openDetail(int infoID){
        Intent intent = new Intent(this, ChildInformationDetailActivity.class);
        intent.putExtra("id", infoID);
        startActivity(intent);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same tag, so the analytics page duration
        // covers the time the screen is visible.
        MobclickAgent.onPageEnd(tag);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.topic_iv_head:
            // Ignored until the header JSON has arrived; a missing "id" opens the detail screen
            // with 0.
            if(infoJson != null)openDetail(infoJson.optInt("id"));
            break;
        }
    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onMenuClick() {
        
    }
}
