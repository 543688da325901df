/*
 * Shows a pull-to-refresh list of circle messages and returns to its caller whether any message
 * changed. onCreate runs initData, then initViews, then loadFirstPage. That order puts the refresh
 * handler and the list adapter in place before the first page request starts. Each page request
 * runs on a new worker thread that reports to a handler. The back key finishes with RESULT_OK and
 * the "msgchanged" flag.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.MiaoQuanMessageAdapter;
import net.velsaro.app.bean.CommentItem;
import net.torvero.app.AppContext;

public class MessageOfMiaoQuan extends BaseActivity {

    /**
     * This same list instance is handed to the adapter in initListView.
     */
    List<CommentItem> messages = new ArrayList<CommentItem>();
    MiaoQuanMessageAdapter adapter;

    PullToRefreshListView listView;
    LinearLayout emptyLayout;

    private ListView innerListView;

    AppContext appContext;

    Handler loadHandler = null;
    Handler refreshHandler = null;

    int refreshMode = 0;
    /**
     * Starts at 1, and the first page request uses this value.
     */
    int pageNumber = 1;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messageofmiaoquan);

        initData();
        initViews();

        loadFirstPage();
    }


    /**
     * 初始化常用数据
     */
    private void initData() {
        appContext = ((AppContext) getApplicationContext());

        // Created only when none exists yet.
        if (null == refreshHandler)
            refreshHandler = new MiaoQuanRefreshHandler(this);
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.layoutEmpty);

        listView = (PullToRefreshListView) findViewById(R.id.layoutList);
        // The list starts hidden.
        listView.setVisibility(View.GONE);
        // Loading more by pulling up is off. Loading more by scrolling to the end is on.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        // A weight of 1.0 makes the list fill the space left in its LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        listView.setLayoutParams(layoutParams);

        innerListView = listView.getRefreshableView();

        initListView();

        findViewById(R.id.bt_fanhui)
                .setOnClickListener(new MiaoQuanBackClickListener(this));

        findViewById(R.id.tvMore).setOnClickListener(new MiaoQuanMoreClickListener(this));
    }

    private void loadFirstPage() {
        loadHandler = new MiaoQuanLoadHandler(this);

        // Mode 1 is used for the first load.
        requestPage(pageNumber, loadHandler, 1);
    }

    private void initListView() {
        // A cache colour hint of 0 keeps the list background transparent while it scrolls.
        innerListView.setCacheColorHint(0);

        adapter = new MiaoQuanMessageAdapter(this, messages, R.layout.messageofmiaoquan_list_item);
        innerListView.setAdapter(adapter);

        // 下拉刷新
        listView.setOnRefreshListener(new MiaoQuanRefreshListener(this));
        innerListView.setOnItemClickListener(new MiaoQuanItemClickListener(this));
        innerListView.setOnItemLongClickListener(new MiaoQuanItemLongClickListener(this));
    }

    private void requestPage(int aPage, Handler aHandler, int mode) {
        // Every call starts a new thread, and its result comes back through aHandler.
        new MiaoQuanPageThread(this, mode, aPage, aHandler).start();
    }

    final void loadMore() {
        new MiaoQuanLoadMoreThread(this).start();
    }

    /**
     * 更新刷新的时间
     */
    final void updateRefreshTime() {
        String time = formatTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(time);
    }

    /**
     * 辅助方法，时间戳转字符串
     */
    private String formatTime(long time) {
        // A time of 0 gives an empty label. Otherwise the format is "MM-dd HH:mm", for example
        // "03-05 14:07".
        return (0 == time) ? "" : dateFormat.format(new Date(time));
    }

    /**
     * Sent back to the caller as "msgchanged" when the back key is pressed.
     */
    boolean messageChanged = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 both start a pull refresh of the list. Any other code only reaches
        // super.
        if (requestCode == 1) {
            listView.doPullRefreshing(true, 0);
        } else if (requestCode == 2) {
            listView.doPullRefreshing(true, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载数据
     *
     * @param aHandler
     * @param aPageIndex
     * @param refreshMode 加载模式
     */
    private void requestMessages(Handler aHandler, int aPageIndex,
                                 int refreshMode) {
        new MiaoQuanMessagesThread(this, aPageIndex, refreshMode, aHandler).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before finish(). The key event still goes on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("msgchanged", messageChanged);
            setResult(RESULT_OK, data);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
