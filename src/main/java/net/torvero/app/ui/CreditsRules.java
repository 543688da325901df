/*
 * Shows the rules for earning experience or credits as two lists, one-time actions and daily
 * actions, inside a pull-to-refresh scroll view. newInstance stores the page type in the
 * arguments, and onCreateView reads it back, builds the views and then either rebinds JSON saved
 * in the instance state or starts a background load. Loaded or restored JSON goes through
 * bindData, which redraws both lists, sets the last-updated label, and may start another pull
 * refresh when the data is over an hour old. Pulling down reloads, and onSaveInstanceState keeps
 * the last JSON as a string.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经验获取和积分获取规则、说明
 */
public class CreditsRules extends Fragment implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    public static final int EXPERIENCE = 0;
    public static final int CREDITS = 1;
    Context context;
    AppContext app;
    private LinearLayout oneTimeLayout;
    private LinearLayout dailyLayout;
    private TextView contentText;
    PullToRefreshScrollView scrollView;
    private ImageLoader2 bitmapHolder;
    /**
     * Created at construction, with this fragment passed in.
     */
    Handler handler = new CreditsRulesHandler(this);
    int pageType;

    JSONArray oneTimeRules;
    JSONArray dailyRules;
    JSONObject data;
    /**
     * Counts the automatic refreshes that bindData starts; it is not saved, so it resets to 0 when
     * the fragment is recreated.
     */
    private int refreshCount = 0;

    public static CreditsRules newInstance(int index) {
        // Only 0 and 1 are accepted; any other index throws before a fragment is built.
        if (index != EXPERIENCE && index != CREDITS) {
            throw new IllegalArgumentException("Pass EXPERIENCE or CREDITS. Default value is EXPERIENCE.");
        }

        CreditsRules rules = new CreditsRules();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", index);
        rules.setArguments(bundle);
        return rules;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to EXPERIENCE only when the key is absent; newInstance always writes it.
        pageType = getArguments().getInt("pageType", EXPERIENCE);
        // The same params object is applied to both the root and the scroll view, so both fill
        // their parent.
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        context = inflater.getContext();
        app = (AppContext) context.getApplicationContext();
        bitmapHolder = new ImageLoader2(BitmapFactory.decodeResource(
                getResources(), R.drawable.pic));
        ViewGroup root = new FrameLayout(context);
        root.setLayoutParams(params);
        scrollView = new PullToRefreshScrollView(context);
        scrollView.setLayoutParams(params);
        scrollView.setOnRefreshListener(this);
        // Passing the refreshable view as parent attaches the layout to it and returns that
        // parent, which findViewById then searches.
        View view = inflater.inflate(R.layout.rules_page,
                scrollView.getRefreshableView());
        contentText = (TextView) view.findViewById(R.id.rules_tv_content);
        oneTimeLayout = (LinearLayout) view.findViewById(R.id.rules_ll_one);
        dailyLayout = (LinearLayout) view.findViewById(R.id.rules_ll_date);
        // Only the credits page changes these texts; the experience page keeps the layout's own.
        if (pageType == CREDITS) {
            ((TextView) view.findViewById(R.id.rules_tv_title)).setText("乐活积分规则说明");
            ((TextView) view.findViewById(R.id.rules_tv_explain)).setText("积分说明");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            try {
                // Restored data is rebound directly, without a network load; a parse failure only
                // logs the exception.
                data = new JSONObject(savedInstanceState.getString("data"));
                oneTimeRules = data.optJSONArray("oneArr");
                dailyRules = data.optJSONArray("dateArr");

                bindData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 131073 is the page id given to the load task; blag is false here and true when
            // onPullDownToRefresh calls loadData.
            loadData(false, 131073);
        }
        root.addView(scrollView);
        return root;
    }

    private void loadData(final boolean blag, final int pageId) {
        Thread thread = new Thread(new CreditsRulesLoadTask(this, pageId, blag));
        thread.start();
    }

    /**
     * Expects data, oneTimeRules and dailyRules to be set, and must run on the UI thread since it
     * rebuilds views; both lists are cleared first so that rebinding after a refresh does not
     * stack rows.
     */
    final void bindData() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentText.setText(data.optString("dengji_shuoming"));
        oneTimeLayout.removeAllViews();
        for (int i = 0; i < oneTimeRules.length(); i++) {
            JSONObject object = oneTimeRules.optJSONObject(i);
            View view = inflater.inflate(R.layout.rules_item, null);
            ((TextView) view.findViewById(R.id.rules_tv_title)).setText(object
                    .optString("operating_name"));
            ((TextView) view.findViewById(R.id.rules_tv_credits)).setText((object
                    .optInt("in_or_de") == 1 ? "+" : "-")
                    + object.optString("operating_value"));
            ((TextView) view.findViewById(R.id.rules_tv_content)).setText("一次性");
            oneTimeLayout.addView(view);
        }
        dailyLayout.removeAllViews();
        for (int i = 0; i < dailyRules.length(); i++) {
            JSONObject object = dailyRules.optJSONObject(i);
            View view = inflater.inflate(R.layout.rules_item, null);
            ((TextView) view.findViewById(R.id.rules_tv_title)).setText(object
                    .optString("operating_name"));
            ((TextView) view.findViewById(R.id.rules_tv_credits)).setText((object
                    .optInt("in_or_de") == 1 ? "+" : "-")
                    + object.optString("operating_value"));
            ((TextView) view.findViewById(R.id.rules_tv_content)).setText("每天");
            dailyLayout.addView(view);
        }

        long currentTime = new Date().getTime();
        // refresh_time is in seconds; when it is missing it defaults to now, so the label shows
        // the current time and no automatic refresh runs.
        long refreshTime = data.optLong("refresh_time", currentTime / 1000);
        scrollView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(
                refreshTime * 1000)));
        // Example: a refresh_time 7200 seconds behind now gives 7200 > 3600, so with a network
        // connection and fewer than three earlier attempts a refresh starts; the cap stops repeats
        // if each reload still comes back old.
        if (currentTime / 1000 - refreshTime > 3600 && app.isNetworkConnected()
                && refreshCount < 3) {
            scrollView.doPullRefreshing(true, 0);
            refreshCount++;
        }
    }

    /**
     * Month-day hour:minute in the device's default time zone; used only from bindData.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadData(true, 131073);
    }

    /**
     * Left empty, so pulling up does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only after a load has filled data; onCreateView parses this string back on
        // recreation.
        if (data != null) {
            outState.putString("data", data.toString());
        }
        super.onSaveInstanceState(outState);
    }
}
