/*
 * Lists the items of one category in a pull-to-refresh list, with the title and category id taken
 * from the starting intent. Fetching runs FetchRunnable on a new thread, and ListHandler is built
 * with this activity. bindData attaches the adapter and shows when the data was refreshed. It may
 * also start another refresh if the data is over an hour old, and enables pulling further pages.
 * openDetail opens ChildFoodDetailActivity for a chosen post id.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class ChildFoodClassifyActivity extends BaseActivity implements HeaderView.OnHeaderViewListener{
    private HeaderView headerView;
    private ListView contentList;
    FoodListAdapter adapter;
    PullToRefreshListView listView;
    JSONObject dataJson;
    AppContext appContext;
    int categoryId;
    private long lastRefreshTime;
    private final String pageName = "ChildFoodClassifyActivity";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_food_list);
        // initData also does the view lookups, so it must follow setContentView and precede
        // initView, whose bindData path uses contentList and listView.
        initData();
        initView();
    }

    private void initData(){
        appContext = (AppContext)getApplicationContext();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        categoryId = intent.getIntExtra("id",0);
        headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText(title);
        headerView.setHeaderViewListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(new RefreshListener(this));
        contentList = listView.getRefreshableView();
        contentList.setVerticalScrollBarEnabled(false);
        contentList.setCacheColorHint(0x00000000);
        contentList.setDivider(getResources().getDrawable(R.color.black_e5));
        contentList.setSelector(R.color.transparent);
        contentList.setDividerHeight(1);
        contentList.setOnItemClickListener(new ItemClickListener(this));
    }
    private void initView(){
        imageCache = new ImageLoader2(BitmapFactory.decodeResource(this.getResources(), R.drawable.child_baoxian_default));
        // On a fresh instance dataJson is still null, so this starts a refreshing load of page 1
        // with action 131073.
        if (dataJson != null) {
            bindData();
        } else {
            loadData(true, 131073, 1);
        }
    }
    final void bindData() {
        contentList.setAdapter(adapter);
        long today = (new Date()).getTime();
        // refresh_time is in seconds and falls back to now, so a response without it counts as
        // just refreshed. Example: a refresh_time 4,000 s before now exceeds the 3,600 s limit
        // and, when online, triggers doPullRefreshing.
        lastRefreshTime = dataJson.optLong("refresh_time", today / 1000);
        listView.setLastUpdatedLabel(dateFormat.format(new Date(lastRefreshTime * 1000L)));

        // retryCount caps these automatic refreshes at maxRetry, 3, for the life of this activity,
        // so stale refresh times cannot trigger refreshes without end.
        if (today / 1000 - lastRefreshTime > 3600 && appContext.isNetworkConnected() && retryCount < maxRetry) {
            listView.doPullRefreshing(true, 0);
            retryCount++;
        }
        // pagesize is read as the total page count and defaults to the current page, which leaves
        // pull-load off. Example: pagesize 3 on page 1 turns it on.
        int totalPage = dataJson.optInt("pagesize", page);
        if (totalPage>page) {
            listView.setPullLoadEnabled(true);
        } else {
            listView.setPullLoadEnabled(false);
        }
    }
    private ImageLoader2 imageCache;

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onMenuClick() {

    }
    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    private int retryCount =0;
    private final int maxRetry = 3;
    /**
     * Passes the post id under the extra "id", which ChildFoodDetailActivity reads with
     * getIntExtra and a default of 0.
     */
    public void openDetail(int postId) {
        Intent intent = new Intent(this,ChildFoodDetailActivity.class);
        intent.putExtra("id", postId);
        startActivity(intent);
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }
    Handler handler = new ListHandler(this);
    final void loadData(boolean refresh, int action, int page) {
        // Each call gets its own thread, and FetchRunnable receives this activity, the action and
        // the refresh flag.
        Thread thread = new Thread(new FetchRunnable(this, action, refresh));
        thread.start();
    }
}
