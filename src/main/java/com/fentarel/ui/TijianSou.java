/*
 * Shows a grid of search suggestion entries filled by a background loader, and closes when the
 * done label is tapped. onCreate calls initData, initViews and loadData in that order, so the grid
 * adapter already wraps the shared items list when loadData starts the load thread with its
 * handler.
 */
package com.fentarel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.common.BackHandler;
import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.AppContext;
import net.torvero.app.ui.BaseActivity;

/**
 * The activity is its own click listener, but initViews registers it only on the done label.
 */
public class TijianSou extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "DoctorChatContentEnd";

    /**
     * 顶部返回按钮
     */
    private ImageButton backButton;

    /**
     * 顶部完成按钮
     */
    private TextView okTextView;

    /**
     * 搜索文本框
     */
    private EditText searchEditText;

    /**
     * 更多gridview
     */
    GridView gridView;

    /**
     * 图片控件
     */
    private ImageView[] imageViews;

    private Intent intent;

    AppContext appContext;

    private Handler handler;

    /**
     * This list object is handed to GridAdapter, so entries added here show in the grid once the
     * adapter is refreshed.
     */
    List<CommentItem> items = new ArrayList<CommentItem>();

    private GridAdapter adapter;

    String[] searchKeywords = new String[] { "北京", "血糖", "血常规", "体检套餐", "爱康国宾", "脑血管病", "慈铭体检", "光华体检", "瑞兹体检", "围绝经期", "宫颈", "乳腺检测" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tijian_sou);

        // 初始化数据

        initData();

        // 初始化视图控件

        initViews();

        // 加载数据
        loadData();
    }

    /**
     * 初始化视图控件
     */

    public void initViews() {

        backButton = (ImageButton) findViewById(R.id.bt_fanhui);
        // The back button uses the shared BackHandler listener, while the done label goes through
        // onClick; both paths end up leaving the screen.
        backButton.setOnClickListener(BackHandler.getBackListener(this));
        okTextView = (TextView) findViewById(R.id.tv_ok);
        okTextView.setOnClickListener(this);

        // The layoutId argument is stored, but getView always inflates tijian_sou_item directly.
        adapter = new GridAdapter(this, items, R.layout.tijian_sou_item);
        gridView = (GridView) findViewById(R.id.gridview_more);
        gridView.setAdapter(adapter);

    }

    /**
     * 初始化数据
     */
    public void initData() {

        appContext = (AppContext) getApplication();
        intent = getIntent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_ok:

                finish();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

            }

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A new handler is made on each load and passed to the thread with act 1.
     */
    private void loadData() {

        handler = new TijianSouHandler(this);

        fetchData(handler, 1);

    }

    private void fetchData(Handler handler, int act) {

        new TijianSouLoadThread(this, act, handler).start();

    }

    /**
     * Adapter over the activity's items list. Its row count follows items.size().
     */
    public class GridAdapter extends BaseAdapter {

        private List<CommentItem> items;

        private Context context;

        private ImageLoader2 imageLoader;

        private int layoutId;

        private LayoutInflater inflater;

        public GridAdapter(Context context, List<CommentItem> items, int layoutId) {
            this.context = context;
            this.items = items;
            Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ofm_photo_icon);
            imageLoader = new ImageLoader2(defaultBitmap);
            this.inflater = LayoutInflater.from(context);
            this.layoutId = layoutId;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return (position - 1) >= 0 && (position - 1) < items.size() ? items.get(position - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A fresh row is inflated on every call and convertView is not reused. The text comes from
         * the item's "text" value passed through DateUtil.formatText, and each row gets its own
         * TijianSouItemClickListener.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            CommentItem item = items.get(position);

            final View view = LayoutInflater.from(context).inflate(R.layout.tijian_sou_item, null);

            TextView nameView = (TextView) view.findViewById(R.id.tv_name);

            nameView.setText(DateUtil.formatText(item.getValue("text")));

            view.setOnClickListener(new TijianSouItemClickListener(this));
            return view;
        }

    }

}
