/*
 * Shows a pull-to-refresh list whose rows are loaded page by page on background threads. initViews
 * connects the adapter to the shared items list and sets a refresh listener. loadData then resets
 * the paging fields and requests the first page at offset 0 through a new handler.
 */
package com.fentarel.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.BackHandler;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;
import net.torvero.app.ui.BaseActivity;

public class TijianTable extends BaseActivity {

    AppContext appContext;

    private int pageIndex;

    ListAdapter2 adapter;

    Context context = this;

    /**
     * 顶部返回按钮
     */
    private ImageButton backButton;

    private ImageButton button;

    /**
     * 内部列表
     */
    private ListView innerListView;

    PullToRefreshListView listView;

    Handler handler;

    LoadingDialog loadingView;

    /**
     * Shared with ListAdapter2 as the same list object, so rows added by the loaders appear once
     * the adapter is refreshed.
     */
    List<CommentItem> items = new ArrayList<CommentItem>();

    int pageNumber = 1;

    int offset = 0;

    UserInfo profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = (AppContext) getApplication();
        setContentView(R.layout.tijian_table);

        profile = appContext.getUserInfo();

        // 初始化视图控件
        initViews();
        loadData();
    }

    /**
     * 初始化视图控件
     */

    public void initViews() {

        backButton = (ImageButton) findViewById(R.id.bt_fanhui);
        backButton.setOnClickListener(BackHandler.getBackListener(this));

        adapter = new ListAdapter2(this, items, R.layout.tijian_table_item);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-up loading is off and loading on scroll is on, so more pages come from scrolling to
        // the end rather than pulling.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        innerListView = (ListView) listView.getRefreshableView();
        innerListView.setAdapter(adapter);
        listView.setOnRefreshListener(new TijianTableRefreshListener(this));
    }

    public void onDataLoaded() {
    }

    /**
     * Resets pageNumber to 1 and offset to 0 before asking for the first page, so a reload starts
     * from the top.
     */
    private void loadData() {

        handler = new TijianTableHandler(this);
        pageNumber = 1;
        offset = 0;
        fetchPage(0, handler, 1);
    }

    /**
     * The offset parameter shadows the field of the same name; only the argument is passed to the
     * load thread, together with act and the handler.
     */
    final void fetchPage(int offset, Handler handler, int act) {

        new TijianTableLoadThread(this, act, offset, handler).start();

    }

    public class ListAdapter2 extends BaseAdapter {

        private List<CommentItem> items;

        private Context context;

        private LayoutInflater inflater;

        private int layoutId;

        private String keyword = "";

        private AppContext appContext;

        public ListAdapter2(Context context, List<CommentItem> items, int layoutId) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.layoutId = layoutId;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Looks up the item for bounds only. Every call inflates a new tijian_table_item row
         * without binding item data, and attaches a TijianTableItemClickListener.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            CommentItem item = items.get(position);

            final View view = LayoutInflater.from(TijianTable.this.context).inflate(R.layout.tijian_table_item, null);

            view.setOnClickListener(new TijianTableItemClickListener(this));

            return view;
        }

    };

}
