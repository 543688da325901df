/*
 * Shows one circle's header, description panel and follow state above a post list fragment, with
 * pull-to-refresh and load-more. onCreate reads the circle id, attaches CirclePostListFragment,
 * sets refresh listeners, then asks CircleViewModel to load base info into circleLiveData. Each
 * emission of circleLiveData calls showCircle, which stores currentCircle and fills the header.
 * The click handlers do nothing until currentCircle is set, except back. Scrolling the app bar
 * enables refresh in the fragment only while the bar is fully expanded.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.UIUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

/**
 * 圈子详情
 */
public class CircleDetailActivity extends AppCompatActivity implements CirclePostListFragment.OnPullEventComplete {
    /**
     * Stays null until showCircle first runs; the click handlers below use it as the loaded check.
     */
    private CircleVO currentCircle;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.img_show_desc)
    ImageView imgShowDesc;
    @BindView(R.id.im_search)
    ImageView imSearch;
    @BindView(R.id.im_avatar)
    ImageView imAvatar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_followers)
    TextView tvFollowers;
    @BindView(R.id.tv_desc_detail)
    TextView tvDescDetail;
    @BindView(R.id.tv_desc_detail2)
    TextView tvDescDetail2;
    @BindView(R.id.ll_desc_detail)
    LinearLayout llDescDetail;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fab)
    View fab;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.backdrop)
    LinearLayout backdrop;
    @BindView(R.id.collaps)
    CollapsingToolbarLayout collaps;
    @BindView(R.id.im_close_desc)
    ImageView imCloseDesc;
    @BindView(com.lxj.xpopup.R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_favor)
    TextView tvFavor;
    private CircleViewModel viewModel;
    /**
     * Read from the "id" intent extra and defaults to 0 when the extra is missing.
     */
    private int circleId;
    /**
     * Shared with the view model both for loading and for following, so every update, including a
     * follow toggle, reaches showCircle.
     */
    private MutableLiveData<CircleVO> circleLiveData;
    private CirclePostListFragment postListFragment;
    private Observer<SimpleEvent> eventObserver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code used by onFabClicked; the list reloads only when the started
        // activity also returns 112 as its result code.
        if (requestCode == 112 && resultCode == 112) {
            if (postListFragment != null) {
                postListFragment.referesh();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // While the description panel is open, back closes the panel instead of leaving.
        if (llDescDetail.getVisibility() == View.VISIBLE) {
            llDescDetail.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // Must run right after setContentView, because every step below uses the bound view
        // fields.
        ButterKnife.bind(this);
        UIUtils.darkStatusBar(this);
        viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        circleId = getIntent().getIntExtra("id", 0);
        postListFragment = CirclePostListFragment.newInstance(4, circleId);
        // Hands the refresh layout to the fragment before the commit, so the fragment has it when
        // it attaches.
        postListFragment.setRefresh(refreshLayout);
        // commitNow attaches the fragment before the listeners below can call into it.
        getSupportFragmentManager().beginTransaction().replace(com.lxj.xpopup.R.id.container, postListFragment).commitNow();

        eventObserver = new Observer<SimpleEvent>() {
            @Override
            public void onChanged(SimpleEvent event) {
                MToast.showToast(event.getMsg());
            }
        };
        // 进行下拉刷新和上拉加载的设置
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (postListFragment != null) {
                    postListFragment.referesh();
                }
                viewModel.getCircleBaseInfo(circleId, circleLiveData);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Relies on postListFragment having been assigned earlier in onCreate; there is no
                // null check here.
                postListFragment.loadMore();
            }
        });

        // 设置is刷新状态
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts at -1, which matches no state, so the first offset callback always applies a
            // setting; afterwards setCanRefresh is called only when the state changes.
            private int lastOffsetState = -1;

            private int expandedState = 1;
            private int collapsedState = 2;
            private int idleState = 3;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For example, with a total scroll range of 300, an offset of 0 enables refresh,
                // -300 disables it as collapsed, and -120 disables it as the in-between state.
                if (verticalOffset == 0) {
                    if (lastOffsetState != idleState) {
                        postListFragment.setCanRefresh(true);
                        lastOffsetState = idleState;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (lastOffsetState != collapsedState) {
                        postListFragment.setCanRefresh(false);
                        lastOffsetState = collapsedState;
                    }
                } else {
                    if (lastOffsetState != expandedState) {
                        postListFragment.setCanRefresh(false);
                        lastOffsetState = expandedState;
                    }
                }
            }
        });

        circleLiveData = new MutableLiveData<>();
        // Observing with this activity as owner means showCircle runs only while the activity is
        // at least started.
        circleLiveData.observe(this, new Observer<CircleVO>() {
            @Override
            public void onChanged(CircleVO circleVO) {
                showCircle(circleVO);
            }
        });

        // Starts the first load once the observer is in place, so the result reaches showCircle.
        viewModel.getCircleBaseInfo(circleId, circleLiveData);
    }

    // 新帖子
    @OnClick(R.id.fab)
    public void onFabClicked() {
        // Until base info has loaded, currentCircle is null and this button, like the others
        // below except back, does nothing.
        if (currentCircle == null) {
            return;
        }

        // Statistics are recorded before navigating, so a tap is counted even if the publish
        // screen is then closed.
        CircleViewModel.statisCirecle(this, currentCircle.name);
        StatisticsUtil.statisticsOnEvent(this, "89_07_01", "圈子详情页");

        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("circle", currentCircle);
        // Starting for a result with 112 lets onActivityResult refresh the list after publishing.
        startActivityForResult(intent, 112);
    }

    @OnClick(R.id.im_back)
    public void onImBackClicked() {
        // Back still finishes when nothing has loaded; only the statistics calls are skipped.
        if (currentCircle == null) {
            finish();
            return;
        }

        CircleViewModel.statisCirecle(this, currentCircle.name);
        StatisticsUtil.statisticsOnEvent(this, "89_07_01", "圈子详情页");

        finish();
    }

    // 搜索
    @OnClick(R.id.im_search)
    public void onImSeachClicked() {
        if (currentCircle == null) {
            return;
        }

        CircleViewModel.statisCirecle(this, currentCircle.name);
        StatisticsUtil.statisticsOnEvent(this, "89_07_01", "圈子详情页");

        Intent it = new Intent(this, SearchActivity.class);
        // The extra key is spelled "cirleId", and the receiving screen must read that exact key.
        it.putExtra("cirleId", currentCircle.id);
        startActivity(it);
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.img_show_desc)
    public void onImgShowDescClicked() {
        if (currentCircle == null) {
            return;
        }

        CircleViewModel.statisCirecle(this, currentCircle.name);
        StatisticsUtil.statisticsOnEvent(this, "89_07_01", "圈子详情页");

        // 接口统计
        StatisticsUtil.statisticsOnEvent(this, "89_00_03", "圈子详情页圈子简介");
        // The panel is hidden again by the close button or by back.
        llDescDetail.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_favor)
    public void onTvFavorClicked() {
        if (currentCircle == null) {
            return;
        }

        StatisticsUtil.statisticsOnEvent(this, "89_07_01", "圈子详情页");
        StatisticsUtil.statisticsOnEvent(this, "89_00_02", "圈子加入按钮");

        CircleViewModel.statisCirecle(this, currentCircle.name);
        // Passes the current value and the same LiveData, so the toggled circle is delivered back
        // through showCircle.
        viewModel.followOrUnfollowInDiscover(circleLiveData.getValue(), circleLiveData);
        // Result 111 is set as soon as the follow button is tapped, before the follow request
        // completes.
        setResult(111);
    }

    @OnClick(R.id.im_close_desc)
    public void onViewClicked() {
        llDescDetail.setVisibility(View.GONE);
    }

    @Override
    public void onLoadOk() {
        // Ends both the refresh and the load-more indicators, whichever of the two was active.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void showCircle(CircleVO circleVO) {
        // Storing the circle here enables the click handlers that check currentCircle.
        this.currentCircle = circleVO;
        tvName.setText(circleVO.name);
        tvDes.setText("圈子简介：" + circleVO.desc);
        tvFollowers.setText(circleVO.attentions + "个成员  " + circleVO.articleSum + "帖子");
        if (circleVO.hasFocus) {
            tvFavor.setText("已关注");
            tvFavor.setBackgroundResource(R.drawable.capsule_light_purple_solid);
            // ARGB color with alpha 0x80, so the followed-state text is about half transparent.
            tvFavor.setTextColor(0x80987DE6);
        } else {
            tvFavor.setText("+关注");
            tvFavor.setBackgroundResource(R.drawable.capsule_gradient_purple_r);
            tvFavor.setTextColor(0xFFFFFFFF);
        }
        ImageLoader.with(this).url(circleVO.img).rectRoundCorner(3, Color.WHITE).into(imAvatar);
        if (circleVO.createDate != null) {
            // createDate is parsed as epoch milliseconds; a non-numeric string makes
            // Long.parseLong throw NumberFormatException. Span 0 to 4 blackens the four characters
            // of "创建于：".
            SpannableString ss = new SpannableString("创建于：" + StringUtils.formatyyyyMMdd(new Date(Long.parseLong(circleVO.createDate))));
            ss.setSpan(new ForegroundColorSpan(0xFF000000), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDescDetail.setText(ss);
        }

        // The label is six characters (one character, three spaces, one character and a colon), so
        // span 0 to 6 colors exactly the label.
        SpannableString s2 = new SpannableString("简   介：" + circleVO.desc);
        s2.setSpan(new ForegroundColorSpan(0xFF000000), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescDetail2.setText(s2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same pairing as in onResume: the bus observer lives only while the activity is resumed,
        // because observeForever needs manual removal.
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).removeObserver(eventObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observeForever(eventObserver);
    }
}
