/*
 * Hosts the ranking screen: a tab strip over a view pager with two pages, weekly and monthly, each
 * a RankingState fragment built for the ranking type passed in the intent. onCreate reads that
 * type before building views, because the pager adapter hands it to every fragment it creates. The
 * adapter also allocates and fills the activity's fragments array. Header return and the back key
 * both finish the activity, and lifecycle callbacks report to analytics agents.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PagerSlidingTabStrip;

/**
 * 运动排行榜
 */
public class Ranking extends BaseFragmentActivity implements View.OnClickListener,
        HeaderView.OnHeaderViewListener {

    public static final int TYPE_COUNT = 6;
    /**
     * Mode values match pager positions, tab 0 weekly and tab 1 monthly, because getItem passes
     * the position as the mode.
     */
    public static final int MODE_WEEK = 0;
    public static final int MODE_MONTH = 1;
    /**
     * These type values are what RankingState switches on to choose its request settings and
     * adapter; TYPE_OTHER gets neither.
     */
    public static final int TYPE_PHYSICAL = 2;
    public static final int TYPE_SPORTS = 3;
    public static final int TYPE_SLEEP = 4;
    public static final int TYPE_OTHER = 5;
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    private HeaderView headerView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private RankingPagerAdapter pagerAdapter;
    private int rankType;
    private static final String rankingTag = "MovementRanking";
    private RankingState[] fragments;

    /**
     * Only back is consumed here; other key events go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Automatic activity-duration tracking is switched off before the activity starts; the
        // fragments report their own page start and end instead.
        MobclickAgent.openActivityDurationTrack(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movement_ranking);
        loadArguments();
        initViews();

    }

    public void loadArguments() {
        Bundle args = getIntent().getExtras();
        // The launching intent must carry extras; a missing "type" key reads as 0, which
        // RankingState handles like any unmatched type.
        rankType = args.getInt("type");
    }

    public void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.private_tabs);
        viewPager = (ViewPager) findViewById(R.id.private_pager);
        pagerAdapter = new RankingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("排行");

        headerView.setHeaderViewListener(this);

        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.miao_moment_indicator_color);
        // Heights and text size are given in dp and converted to pixels for the current screen
        // density.
        tabStrip.setIndicatorHeight(DensityUtils.dpToPx(this, 3.0F));
        tabStrip.setDividerColorResource(android.R.color.transparent);
        tabStrip.setUnderlineHeight(DensityUtils.dpToPx(this, 1.0F));
        tabStrip.setUnderlineColorResource(R.color.miao_moment_indicator_color);
        tabStrip.setTextSize(DensityUtils.dpToPx(this, 14.0F));
        tabStrip.setOnPageChangeListener(new RankingPageChangeListener(this));
    }

    private class RankingPagerAdapter extends FragmentPagerAdapter {

        private String[] pageTitles = new String[2];

        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);
            pageTitles[0] = "　 周排行榜　 ";
            pageTitles[1] = "　 月排行榜　 ";
            // Sized from the title count, so there is one fragment slot per tab.
            fragments = new RankingState[pageTitles.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment manager calls getItem only when no fragment exists yet for a position,
            // so each slot holds the latest instance created; the position doubles as the mode,
            // e.g. position 1 gives newInstance(rankType, MODE_MONTH).
            fragments[position] = RankingState.newInstance(rankType, position);
            return fragments[position];
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        finish();
    }
}
