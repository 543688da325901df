/*
 * Shows the M-value ranking page: a radio group switches between day, week and month rank
 * fragments, and a header shows the user's award values, the period label and the rank. Checking a
 * button records a statistics event and calls showFragment with 1, 2 or 3. showFragment sets
 * currentDateType, and setDateTime then relabels the period from that same field, so showFragment
 * must run first. reSetSelfView is public and fills the header from a JSON string its caller
 * supplies. onWindowFocusChanged sizes a spacer to the title bar plus status bar height.
 */
package cn.garrotro.miao.ui.mission;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 排行榜
 */
public class ActMissionRank extends CustomStatusBarActivity {
    private RadioGroup rankGroup;
    private AppContext appContext;
    private TextView todayAward;
    private TextView totalAward;    //m value num
    private TextView dateTypeText;  //date type
    private TextView userRank;      //user rank
    private FragmentManager fm;
    /**
     * 1 day, 2 week, 3 month. Starts at 1; showFragment sets it, setDateTime reads it, and new
     * fragments receive it.
     */
    private int currentDateType = 1;
    /**
     * The three fragments stay null until their period is first chosen and are then kept for the
     * activity's life.
     */
    private FgMissionRank dayFragment;  //day rank list
    private FgMissionRank weekFragment; //week rank list
    private FgMissionRank monthFragment;    //month rank list

    private LinearLayout spaceLayout;


    @Override
    public int getContentViewName() {
        return R.layout.mission_rank;
    }

    @Override
    public void initData() {
    }


    /**
     * The title bar and status bar get the same colour, and the divider height is set to zero.
     */
    private void setupTitleBar() {
        setHeaderTitleName("M值排行", getResources().getColor(R.color.white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.light_puple4));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);

        setStatusBarBackgroundColor(getResources().getColor(R.color.light_puple4));
    }





    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void backClick(View v) {
        super.backClick(v);
        StatisticsUtil.statisticsOnEvent(this,
                "31-07-001",
                "\u6392\u884c\u7248\u9875\u9762\u8fd4\u56de\u6309\u94ae");
    }

    //隐藏所有的fragment
    public void hideFragments(FragmentTransaction transaction) {
        if (dayFragment != null) {
            transaction.hide(dayFragment);
        }
        if (weekFragment != null) {
            transaction.hide(weekFragment);
        }
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
    }

    @Override
    public void initView() {
        // The cast requires the application class to be AppContext.
        appContext = ((AppContext) getApplicationContext());
        setupTitleBar();    //setup the title bar
        fm = getSupportFragmentManager();
        todayAward = (TextView) findViewById(R.id.today_award);
        totalAward = (TextView) findViewById(R.id.total_award);
        dateTypeText = (TextView) findViewById(R.id.date_type);
        userRank = (TextView) findViewById(R.id.user_rank);

        spaceLayout = (LinearLayout) getViewById(R.id.ll_space);
        rankGroup = (RadioGroup) findViewById(R.id.message_rg_host);
        rankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The cases log and switch in different orders, but every case calls showFragment
                // before the setDateTime below, so the label matches the new period.
                switch (checkedId) {
                    case R.id.day_rank:
                        showFragment(1);
                        StatisticsUtil.statisticsOnEvent(ActMissionRank.this,
                                "31-07-002",
                                "\u65e5\u6309\u94ae");
                        break;
                    case R.id.mounth_rank:
                        StatisticsUtil.statisticsOnEvent(ActMissionRank.this,
                                "31-07-004",
                                "\u6708\u6309\u94ae");
                        showFragment(3);
                        break;
                    case R.id.week_rank:
                        StatisticsUtil.statisticsOnEvent(ActMissionRank.this,
                                "31-07-003",
                                "\u5468\u6309\u94ae");
                        showFragment(2);
                        break;

                }
                setDateTime();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);

            }
        });

        // The listener is set first, so this initial selection goes through it and adds the day
        // fragment when the page opens.
        rankGroup.check(R.id.day_rank); //default of day rank


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume so the value is already set when the superclass's resume
        // code runs.
        statistisTag = "M值排行";
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (titleBarView == null) {
            return;
        }
        // The title bar height is read here, after layout, when it is known. For example, a 48 px
        // bar plus a 24 px status bar gives the spacer a height of 72 px. This runs on every focus
        // change, so the size is set again each time.
        int barHeight = titleBarView.getHeight();
        int statusHeight = getStatusHeight(context);
        int totalHeight = barHeight + statusHeight;
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) spaceLayout.getLayoutParams();
        params.height = totalHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spaceLayout.setBackgroundColor(DensityUtil.getColor(R.color.base_purple3));
        spaceLayout.setLayoutParams(params);
    }

    /**
     * Fields are written only when status is 200. An empty total_m_value shows "0", while
     * cumulative_m_value is shown as given. Only ranks 1 to 3 are written to userRank, and other
     * ranks leave its text unchanged. A missing data object or bad JSON throws inside the try and
     * is only printed.
     */
    public void reSetSelfView(String resultString) {
        String head_img = "";
        try {
            JSONObject jsonObject = new JSONObject(resultString);

            int code = jsonObject.optInt("status");
            if (code == 200) {
                JSONObject data = jsonObject.optJSONObject("data");

                String total_mValue = data.optString("total_m_value");
                String cumulative_mValue = data.optString("cumulative_m_value");

                todayAward.setText(TextUtils.isEmpty(total_mValue) ? "0" : total_mValue);
                totalAward.setText(cumulative_mValue);
                head_img = data.optString("headpic");
                int rank = data.optInt("rank");
                if (rank > 0 && rank <= 3) {
                    userRank.setText(rank + "");
                } else if (rank >= 7) {
                    if (!TextUtils.isEmpty(head_img)) {
                        if (head_img.startsWith("http://")) {

                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(head_img)) {

            if (head_img.startsWith("http://")) {

            }
        }

    }


    public void setDateTime() {
        // Values outside 1 to 3 leave the label as it was.
        switch (currentDateType) {
            case 1:
                dateTypeText.setText("今日:");
                break;
            case 2:
                dateTypeText.setText("当周:");
                break;
            case 3:
                dateTypeText.setText("当月:");
                break;

            default:
                break;
        }
    }


    //show fragment corresponding to user's choice
    public void showFragment(int dateType) {
        // All existing lists are hidden, then the chosen one is shown. Each fragment is created on
        // first use and kept, so switching back reuses it; a kept one shown again asks the user's
        // rank again (FgMissionRank.onHiddenChanged).
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (dateType) {
            case 1:     //show day rank list
                currentDateType = 1;
                if (dayFragment != null) {
                    ft.show(dayFragment);
                } else {
                    // setDateType is called before add, so the fragment knows its period before it
                    // is attached.
                    dayFragment = new FgMissionRank();
                    dayFragment.setDateType(currentDateType);
                    ft.add(R.id.content, dayFragment);
                }
                break;
            case 2:     //show week rank list
                currentDateType = 2;

                if (weekFragment != null) {
                    ft.show(weekFragment);
                } else {
                    weekFragment = new FgMissionRank();
                    weekFragment.setDateType(currentDateType);
                    ft.add(R.id.content, weekFragment);
                }
                break;
            case 3:     //show month rank list
                currentDateType = 3;
                if (monthFragment != null) {
                    ft.show(monthFragment);
                } else {
                    monthFragment = new FgMissionRank();
                    monthFragment.setDateType(currentDateType);
                    ft.add(R.id.content, monthFragment);
                }
                break;

        }


        // Commits even after the activity state is saved. A switch made at that point can be lost
        // on restore rather than throwing.
        ft.commitAllowingStateLoss();
    }


}
