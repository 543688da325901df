/*
 * Shows the user's question history in a pull-to-refresh list. onCreateView builds a FrameLayout
 * that holds an empty-state view and the list; the inner ListView shows the empty view whenever
 * the adapter has no rows. If the user is logged in, loading starts right away through
 * Page2LoadTask threads given a Page2Handler. If not, pull-to-refresh, pull-load and scroll-load
 * are all switched off. A receiver for "cn.garrotro.miao.QUESTION" is registered in onCreate and
 * removed in onDestroy.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

public class ChunyuDoctorPage2 extends Fragment {

    Context context;
    AppContext appContext;
    LoadingDialog loadingView;

    private ListView innerListView;
    PullToRefreshListView listView;
    private View emptyView;

    HistoryAdapter adapter;
    /**
     * HistoryAdapter keeps this same list object. Code that reloads must change the list in place,
     * because assigning a new list here would leave the adapter on the old one.
     */
    List<CommentItem> items = new ArrayList<CommentItem>();

    /**
     * Paging state; reload resets both fields to page 1 and offset 0.
     */
    int page = 1;
    int offset = 0;

    long lastLoadTime = 0;
    Handler refreshHandler;
    private BroadcastReceiver questionReceiver;

    public static ChunyuDoctorPage2 newInstance() {
        return new ChunyuDoctorPage2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.garrotro.miao.QUESTION");
        questionReceiver = new Page2QuestionReceiver(this);
        getActivity().registerReceiver(questionReceiver, intentFilter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        context = inflater.getContext();
        appContext = (AppContext) context.getApplicationContext();
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        final FrameLayout.LayoutParams overallViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final FrameLayout overallLayout = new FrameLayout(getActivity());
        overallLayout.setLayoutParams(overallViewParams);
        overallLayout.setBackgroundResource(R.color.base_bg);
        listView = new PullToRefreshListView(context);
        listView.setPullLoadEnabled(true);
        innerListView = listView.getRefreshableView();
        listView.setOnRefreshListener(new Page2RefreshListener(this));

        // Login is checked only when the view is created. A later login does not turn pulling back
        // on in this view.
        if (appContext.isLogin()) {
            reload();
        } else {
            listView.setPullRefreshEnabled(false);
            listView.setPullLoadEnabled(false);
            listView.setScrollLoadEnabled(false);
        }

        emptyView = inflater.inflate(R.layout.empty_chunyu_view, null);
        emptyView.setVisibility(View.GONE);
        emptyView.setLayoutParams(lp);
        // emptyView is added before listView, so in the FrameLayout the list is drawn on top of
        // it.
        overallLayout.addView(emptyView);
        innerListView.setEmptyView(emptyView);
        adapter = new HistoryAdapter(context, items, R.layout.chunyudoctor_history_item);
        innerListView.setDividerHeight(0);
        innerListView.setAdapter(adapter);
        overallLayout.addView(listView);
        return overallLayout;
    }

    /**
     * Each reload creates a new handler and loads mode 0, page 1 with it.
     */
    private void reload() {
        refreshHandler = new Page2Handler(this);
        page = 1;
        offset = 0;
        loadData(0, refreshHandler, 1);
    }

    /**
     * The page parameter hides the field of the same name, so the task receives the argument and
     * not this.page.
     */
    private void loadData(final int mode, final Handler handler, final int page) {
        new Page2LoadTask(this, page, mode, handler).start();
    }

    /**
     * The key is made from the login uid, the key name and the default value. For example, uid 42,
     * key "count" and default 0 give "chunyu_42_count_0". Reads with different defaults therefore
     * use separate entries. The value is stored as a string, and Integer.parseInt throws if it is
     * not an integer.
     */
    public int readSetting(String key, int defaultValue) {
        final String value = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("chunyu_" + appContext.getLoginUid() + "_" + key + "_" + defaultValue, "" + defaultValue);
        return Integer.parseInt(value);
    }

    /**
     * Writes with the same key format as readSetting. commit() writes synchronously, and its
     * result is ignored.
     */
    public void writeSetting(String key, int defaultValue, int value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("chunyu_" + appContext.getLoginUid() + "_" + key + "_" + defaultValue, "" + value);
        editor.commit();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(questionReceiver);
        super.onDestroy();
    }

    ///////////////////
    // inner class
    ///////////////////

    public class HistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<CommentItem> mData;

        public HistoryAdapter(final Context context, final List<CommentItem> data, final int resource) {
            mInflater = LayoutInflater.from(context);
            mData = data;
        }


        public int getCount() {
            return mData.size();
        }

        public Object getItem(final int position) {
            return position;
        }

        public long getItemId(final int position) {
            return 0;
        }

        /**
         * A new row is inflated on every call, and convertView is not reused. The "dian" mark is
         * shown only for "true" and hidden for any other non-empty value; an empty value leaves it
         * as the layout sets it. A "member_status" of "0" shows "免费", and any other value shows
         * "会员提问".
         */
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final CommentItem item = mData.get(position);
            final View itemView = LayoutInflater.from(context).inflate(R.layout.chunyudoctor_history_item, null);
            final TextView titleView = (TextView) itemView.findViewById(R.id.tv_chunyu_title);
            titleView.setText(DateUtil.toSafeString(item.getValue("title")));
            final TextView timeStrView = (TextView) itemView.findViewById(R.id.tv_time_str);
            timeStrView.setText(DateUtil.toSafeString(item.getValue("time_str")));
            final TextView problemStatusView = (TextView) itemView.findViewById(R.id.tv_problem_status);
            problemStatusView.setText(DateUtil.toSafeString(item.getValue("problem_status")));

            final TextView keshiNameView = (TextView) itemView.findViewById(R.id.chunyu_keshi_name);
            keshiNameView.setText(DateUtil.toSafeString(item.getValue("keshi_name")));
            final String dian = DateUtil.toSafeString(item.getValue("dian"));
            if (!StringUtils.isEmpty(dian)) {
                final View tvMark = itemView.findViewById(R.id.chunyu_tv_mark);
                tvMark.setVisibility("true".equals(dian) ? View.VISIBLE : View.GONE);
            }

            final TextView memberStatusView = (TextView) itemView.findViewById(R.id.chunyu_status_mianfei);
            if ("0".equals(DateUtil.toSafeString(item.getValue("member_status")))) {
                memberStatusView.setText("免费");
            } else {
                memberStatusView.setText("会员提问");
            }
            itemView.setOnClickListener(new Page2ItemClickListener(this, item));
            return itemView;
        }

    }
}
