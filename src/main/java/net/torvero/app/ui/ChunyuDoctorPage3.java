/*
 * Shows the user's report history in a pull-to-refresh list that loads more rows by scrolling, not
 * by pulling up. The view, the empty state and the login check are built the same way as in
 * ChunyuDoctorPage2. Loading runs in Page3LoadTask threads that are given a Page3Handler. Each row
 * takes its title and time text from its CommentItem, but every row shares the fragment's
 * departmentName and statusText.
 */
package net.torvero.app.ui;

import android.content.Context;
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
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

public class ChunyuDoctorPage3 extends Fragment{

    Context context;
    AppContext appContext;
    LoadingDialog loadingView;
    String reportTitle;
    /**
     * getView reads statusText and departmentName for every row, so all rows show the same status
     * and department. Neither is assigned in this class.
     */
    String statusText;
    String departmentName;

    private ListView innerListView;
    PullToRefreshListView listView;
    private View emptyView;

    HistoryAdapter adapter;
    /**
     * HistoryAdapter keeps this same list object, so the list must be updated in place for rows to
     * appear.
     */
    List<CommentItem> items = new ArrayList<CommentItem>();

    int page = 1;
    int offset = 0;

    long lastLoadTime = 0;
    Handler handler;

    public static ChunyuDoctorPage3 newInstance() {
        return new ChunyuDoctorPage3();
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
        // Loading more happens when the list is scrolled to its end, not by pulling up. Both are
        // switched off when the user is not logged in.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        innerListView = listView.getRefreshableView();
        listView.setOnRefreshListener(new Page3RefreshListener(this));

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
        overallLayout.addView(emptyView);
        innerListView.setEmptyView(emptyView);
        adapter = new HistoryAdapter(context, items, R.layout.chunyudoctor_history_item);
        innerListView.setDividerHeight(0);
        innerListView.setAdapter(adapter);
        overallLayout.addView(listView);
        return overallLayout;
    }

    /**
     * Creates a new handler, resets paging, and loads mode 0, page 1.
     */
    private void reload() {
        handler = new Page3Handler(this);
        page = 1;
        offset = 0;
        loadData(0, handler, 1);
    }

    private void loadData(final int mode, final Handler handler, final int page) {
        new Page3LoadTask(this, page, mode, handler).start();
    }

    /**
     * Uses the same preferences file and key format as ChunyuDoctorPage2. The same key and default
     * therefore read the same stored value from either page. A stored value that is not an integer
     * makes Integer.parseInt throw.
     */
    public int readSetting(String key, int defaultValue) {
        final String value = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("chunyu_" + appContext.getLoginUid() + "_" + key + "_" + defaultValue, "" + defaultValue);
        return Integer.parseInt(value);
    }

    /**
     * Writes the value as a string with the key format used by readSetting, and ignores the result
     * of commit().
     */
    public void writeSetting(String key, int defaultValue, int value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("chunyu_" + appContext.getLoginUid() + "_" + key + "_" + defaultValue, "" + value);
        editor.commit();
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
         * Rows use the fragment's context and inflate a new view each time. "report_time" goes
         * into the title view and "title" into the time view.
         */
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final CommentItem item = mData.get(position);
            final View itemView = LayoutInflater.from(context).inflate(R.layout.chunyudoctor_history_item, null);

            final TextView titleView = (TextView) itemView.findViewById(R.id.tv_chunyu_title);
            titleView.setText(DateUtil.toSafeString(item.getValue("report_time")));

            final TextView timeStrView = (TextView) itemView.findViewById(R.id.tv_time_str);
            timeStrView.setText(DateUtil.toSafeString(item.getValue("title")));

            final TextView keshiNameView = (TextView) itemView.findViewById(R.id.chunyu_keshi_name);
            keshiNameView.setText(departmentName);

            final TextView memberStatusView = (TextView) itemView.findViewById(R.id.chunyu_status_mianfei);
            memberStatusView.setText(statusText);

            itemView.setOnClickListener(new Page3ItemClickListener(this, item));
            return itemView;
        }

    }
}
