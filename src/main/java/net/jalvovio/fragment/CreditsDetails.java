/*
 * Shows a pull-to-refresh list of point or experience records, one row per entry in the items
 * array. newInstance stores the page type in the arguments. onCreateView builds the scroll
 * container, then either restores items and page from saved state or starts a background load.
 * bindItems rebuilds the rows from items and data. Pull gestures reset or advance page and start
 * another CreditsLoadTask, which is given this fragment and a message code. Only items and page
 * are written by onSaveInstanceState, so a recreated view can redraw its rows without a network
 * call.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsDetails extends Fragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    PullToRefreshScrollView refreshView;
    JSONArray items;
    AppContext appContext;
    Context context;
    JSONObject data;
    private LinearLayout container;
    /**
     * One-based number of the last requested page; it is compared with the server's pagesize value
     * to decide whether pull-up loading stays on.
     */
    int page = 1;
    /**
     * Counts automatic refreshes started by bindItems; they are capped at three per fragment
     * instance so stale data cannot trigger endless reloads.
     */
    private int refreshCount = 0;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    int pageType;

    public static final int EXPERIENCE = 0;
    public static final int CREDITS = 1;

    public static CreditsDetails newInstance(int type) {
        // Only the two constants are accepted; any other value fails at once instead of being
        // stored.
        if (type != EXPERIENCE && type != CREDITS) {
            throw new IllegalArgumentException("Pass EXPERIENCE or CREDITS. Default value is EXPERIENCE.");
        }
        CreditsDetails f = new CreditsDetails();
        Bundle b = new Bundle();
        b.putInt("pageType", type);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageType = getArguments().getInt("pageType", EXPERIENCE);

        FrameLayout.LayoutParams fParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams fParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        context = inflater.getContext();
        appContext = (AppContext) context.getApplicationContext();

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(fParams1);

        refreshView = new PullToRefreshScrollView(context);
        refreshView.setLayoutParams(fParams1);
        refreshView.setOnRefreshListener(this);

        this.container = new LinearLayout(context);
        this.container.setLayoutParams(fParams2);
        this.container.setOrientation(LinearLayout.VERTICAL);
        ((ScrollView) refreshView.getRefreshableView()).addView(this.container);

        // Restoring both items and page keeps pull-up loading on the page the user had reached.
        // data is not saved, so bindItems draws the rows and returns before touching the label or
        // the pull-load setting.
        if (savedInstanceState != null && savedInstanceState.containsKey("array")) {
            try {
                items = new JSONArray(savedInstanceState.getString("array"));
                page = savedInstanceState.getInt("page");
                bindItems();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 131073: load from the first page, 131107: load the next page
            loadData(true, 131073);
        }

        frameLayout.addView(refreshView);
        return frameLayout;
    }

    private void loadData(final boolean isFirst, final int what) {
        new Thread(new CreditsLoadTask(this, what, isFirst)).start();
    }

    final void bindItems() {
        // Rows are rebuilt from scratch on each call, so items must hold every record that should
        // be shown, not just the latest page.
        container.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.optJSONObject(i);
            View itemView = layoutInflater.inflate(R.layout.credits_detail_item, null);
            ((TextView) itemView.findViewById(R.id.credits_tv_title)).setText(object.optString("operating_name"));
            ((TextView) itemView.findViewById(R.id.credits_tv_credits)).setText((object.optInt("in_or_de") == 1 ? "+" : "-") + object.optString("operating_value"));
            ((TextView) itemView.findViewById(R.id.credits_tv_time)).setText(object.optString("create_time"));

            container.addView(itemView);
        }

        // Without server metadata there is no refresh time or page count, so the header label and
        // the pull-load flag keep their current state.
        if (data == null) {
            return;
        }

        long currentTimestamp = new Date().getTime();
        // refresh_time is in seconds, and a missing value defaults to now, which gives an age of 0
        // and no auto-refresh. Example: a refresh_time 4000 seconds old gives 4000 > 3600, so a
        // refresh starts if the network is up and fewer than three have run.
        long refreshingTimestamp = data.optLong("refresh_time", currentTimestamp / 1000);
        refreshView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(refreshingTimestamp * 1000)));

        // Refresh automatically when the data is more than an hour old
        if ((currentTimestamp / 1000 - refreshingTimestamp > 3600) && appContext.isNetworkConnected() && refreshCount < 3) {
            refreshView.doPullRefreshing(true, 0L);
            refreshCount++;
        }

        // pagesize is compared as a page count: pagesize 5 with page 2 enables pull-up loading,
        // while page 5, or a missing pagesize that defaults to page, disables it.
        if (data.optInt("pagesize", page) > page) {
            refreshView.setPullLoadEnabled(true);
        } else {
            refreshView.setPullLoadEnabled(false);
        }
    }

    Handler handler = new CreditsHandler(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        page = 1;
        loadData(true, 131073);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // page advances before the request is issued, not after it succeeds.
        page = page + 1;
        loadData(true, 131107);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before the first load fills items, so recreation at that point loads
        // page 1 again.
        if (items != null) {
            outState.putInt("page", page);
            outState.putString("array", items.toString());
        }
        super.onSaveInstanceState(outState);
    }
}
