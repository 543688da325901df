/*
 * onCreateView inflates the layout into the refreshable ScrollView and points the login button,
 * welcome area, topic row, notification row and join controls at one shared MySterClickListener.
 * It then binds existing data or starts MySterLoadTask on a new thread with an isUpdate flag.
 * bindData is synchronized and redraws the whole page from data each time, clearing both row
 * containers first. Each row carries its fs_id as a view tag, and findPositionById turns such an
 * id back into an index in myArr. The receiver registered in onCreate is released in onDestroy, so
 * those two calls must stay paired.
 */
package net.jalvovio.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the topic line, unread count, the myArr and recomArr lists and a login prompt, and listens
 * for the cn.garrotro.miao.USER broadcast.
 */
public class MySterFragment extends Fragment {

    PullToRefreshScrollView scrollView;
    AppContext appContext;
    Context context;
    JSONObject data;
    private ImageLoader2 imageLoader;
    private LayoutInflater inflater;
    /**
     * One listener instance is shared by all the fixed controls; it is created in onCreate so it
     * exists before onCreateView wires it up.
     */
    private View.OnClickListener clickListener;

    private long lastRefreshTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private LinearLayout topicLayout;
    private LinearLayout notificationLayout;
    private LinearLayout mySterLayout;
    private LinearLayout recommendLayout;

    private LinearLayout loginLayout;

    private LinearLayout welcomeLayout;

    private TextView topicText;

    private TextView notificationText;

    private TextView joinText;
    private ImageView joinImage;

    private Button loginButton;

    /**
     * Caps the automatic refreshes started by bindData at three per instance.
     */
    private int refreshCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListener = new MySterClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garrotro.miao.USER");
        userReceiver = new UserReceiver(this);
        // Registration goes through the hosting activity, so the fragment must be attached here,
        // and onDestroy must unregister this same receiver object.
        getActivity().registerReceiver(userReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.inflater = inflater;
        context = inflater.getContext();
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo_default1));
        appContext = (AppContext) context.getApplicationContext();
        ViewGroup view = new FrameLayout(getActivity());
        view.setLayoutParams(params);

        scrollView = new PullToRefreshScrollView(context);
        scrollView.setLayoutParams(params);
        scrollView.setOnRefreshListener(new MySterRefreshListener(this));

        // This local variable shadows the field, so from here on the PullToRefreshScrollView
        // wrapper is reached as this.scrollView.
        ScrollView scrollView = (ScrollView) this.scrollView.getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);
        // With a non-null root, inflate attaches the layout to the ScrollView and returns that
        // ScrollView, so the lookups below search inside it.
        View sterViewFrame = inflater.inflate(R.layout.my_ster, scrollView);

        topicLayout = (LinearLayout) sterViewFrame.findViewById(R.id.ster_ll_topic);
        notificationLayout = (LinearLayout) sterViewFrame.findViewById(R.id.ster_ll_notification);

        mySterLayout = (LinearLayout) sterViewFrame.findViewById(R.id.ster_ll_my_ster);
        recommendLayout = (LinearLayout) sterViewFrame.findViewById(R.id.ster_ll_recommend_ster);

        loginLayout = (LinearLayout) sterViewFrame.findViewById(R.id.ster_ll_login);

        welcomeLayout = (LinearLayout) sterViewFrame.findViewById(R.id.ster_ll_welcome);

        topicText = (TextView) sterViewFrame.findViewById(R.id.ster_tv_topic);

        notificationText = (TextView) sterViewFrame.findViewById(R.id.ster_tv_notification);

        joinText = (TextView) sterViewFrame.findViewById(R.id.ster_tv_join);
        joinImage = (ImageView) sterViewFrame.findViewById(R.id.ster_iv_join);

        loginButton = (Button) sterViewFrame.findViewById(R.id.ster_btn_login);

        loginButton.setOnClickListener(clickListener);
        welcomeLayout.setOnClickListener(clickListener);

        topicLayout.setOnClickListener(clickListener);
        notificationLayout.setOnClickListener(clickListener);
        joinText.setOnClickListener(clickListener);
        joinImage.setOnClickListener(clickListener);

        // data lives on the fragment instance and survives view recreation, so a rebuilt view is
        // rebound without a new request.
        if (data != null) {
            bindData();
        } else {
            loadData(false);
        }

        view.addView(this.scrollView);
        return view;
    }

    private BroadcastReceiver userReceiver;

    /**
     * synchronized stops two binds on this fragment from interleaving. Login visibility is updated
     * even while data is still null.
     */
    final synchronized void bindData() {

        if (appContext.isLogin()) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }

        if (data != null) {
            JSONObject jsondata = data.optJSONObject("jsondata");
            // An empty title falls back to a fixed prompt, so the topic row is never blank.
            String topicText = jsondata.optString("fs_art_title");
            if (StringUtils.isEmpty(topicText))
                topicText = "你暂时还没有关联的话题哦！";
            this.topicText.setText(topicText);
            int notificationNum = jsondata.optInt("fs_message_num", 0);
            notificationText.setVisibility(notificationNum != 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show as 99, and 0 hides the badge: 150 shows 99, while 7 shows 7.
            notificationText.setText((notificationNum > 99 ? 99 : notificationNum) + "");

            JSONArray myArr = data.optJSONArray("myArr");
            mySterLayout.removeAllViews();
            // The welcome area shows whenever a guest is viewing, or when myArr is missing or
            // empty, even after data has arrived.
            if (!appContext.isLogin() || myArr == null || myArr.length() <= 0) {
                welcomeLayout.setVisibility(View.VISIBLE);
            } else {
                welcomeLayout.setVisibility(View.GONE);
            }

            for (int i = 0; myArr != null && i < myArr.length(); i++) {
                JSONObject object = myArr.optJSONObject(i);

                View itemView = inflater.inflate(R.layout.my_ster_item, null);

                String imgUrl = object.optString("fs_headpic");
                if (!StringUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                    ImageView imgView = (ImageView) itemView.findViewById(R.id.ster_iv_logo);
                    imageLoader.loadImage(imgUrl, imgView);
                }
                ((TextView) itemView.findViewById(R.id.ster_tv_name)).setText(object.optString("fs_name", "妙圈"));

                // The tag holds fs_id, which findPositionById can map back to this row's index in
                // myArr.
                itemView.setTag(object.optInt("fs_id"));
                itemView.setClickable(true);
                itemView.setOnClickListener(new MySterItemClickListener(this));

                mySterLayout.addView(itemView);
            }

            JSONArray recommendArr = data.optJSONArray("recomArr");
            recommendLayout.removeAllViews();
            for (int i = 0; i < recommendArr.length(); i++) {
                JSONObject object = recommendArr.optJSONObject(i);

                View itemView = inflater.inflate(R.layout.my_ster_item_recommend, null);

                String imgUrl = object.optString("fs_headpic");

                if (!StringUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                    ImageView imgView = (ImageView) itemView.findViewById(R.id.ster_iv_rec_logo);
                    imageLoader.loadImage(imgUrl, imgView);
                }
                ((TextView) itemView.findViewById(R.id.ster_tv_rec_name)).setText(object.optString("fs_name", "妙圈"));
                ((TextView) itemView.findViewById(R.id.ster_tv_rec_title)).setText(object.optString("fs_note"));

                // Recommended rows also carry fs_id as their tag, but they use their own listener
                // class.
                itemView.setTag(object.optInt("fs_id"));
                itemView.setClickable(true);
                itemView.setOnClickListener(new RecommendSterClickListener(this));

                recommendLayout.addView(itemView);
            }

            long currentTimestamp = new Date().getTime();
            // refresh_time is in seconds and defaults to now. A value 4000 seconds old passes the
            // 3600-second check, so a pull refresh starts while the network is up and refreshCount
            // is below 3.
            lastRefreshTime = data.optLong("refresh_time", currentTimestamp / 1000);
            scrollView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(lastRefreshTime * 1000)));

            // Refresh automatically when the data is more than an hour old
            if ((currentTimestamp / 1000 - lastRefreshTime > 3600) && appContext.isNetworkConnected()
                    && refreshCount < 3) {
                scrollView.doPullRefreshing(true, 0L);
                refreshCount++;
            }
        }
    }

    public int findPositionById(int fs_id) {
        // Scans myArr in order and returns the first index whose fs_id matches, or -1 when none
        // does. An fs_id of 0 also matches entries that lack fs_id, because optInt returns 0 for
        // them.
        JSONArray myArr = data.optJSONArray("myArr");
        for (int j = 0; j < myArr.length(); j++) {
            if (myArr.optJSONObject(j).optInt("fs_id") == fs_id) {
                return j;
            }
        }
        return -1;
    }

    Handler handler = new MySterHandler(this);

    /**
     * Public entry point for a forced reload; it passes isUpdate true, like the request-code-5
     * path.
     */
    public void refresh() {
        loadData(true);
    }

    private void loadData(final boolean isUpdate) {
        new Thread(new MySterLoadTask(this, isUpdate)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 5 reloads only when the returned intent reports msgchanged as true;
                // other codes and non-OK results are ignored.
                case 5:
                    boolean changed = data.getBooleanExtra("msgchanged", false);
                    if (changed) {
                        loadData(true);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregisters through the hosting activity, as in onCreate; the fragment is still attached
        // during onDestroy.
        getActivity().unregisterReceiver(userReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MySterFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MySterFragment");
        // A null data means no load has completed yet, so a load is started here. bindData still
        // runs and at least updates the login prompt for the current login state.
        if (data == null) loadData(false);
        bindData();
    }
}
