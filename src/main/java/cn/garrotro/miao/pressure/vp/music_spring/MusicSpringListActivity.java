/*
 * Screen that shows music items in a two-column pull-to-refresh grid, backed by springList and the
 * counter page. On start and on pull-down it asks the presenter to refresh; on pull-up it asks for
 * the next page. loaded appends that page, advances page and saves the whole list to the cache. A
 * refresh result replaces the list, and a network refresh also resets paging to 1 and overwrites
 * the cache with that first page. Tapping an item opens SpringPlayerActivity with the position and
 * the full list. A failed refresh with nothing on screen shows the reload layout.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表页面
 */

public class MusicSpringListActivity extends MiaoActivity implements IMusicListContract.IMusicListView {
    private PullToRefreshRecycleView recyclerView;
    private GridLayoutManager layoutManager;
    private IMusicListContract.IMusicListPresenter presenter;
    private SpringAdapter adapter;
    private RelativeLayout headerLayout;

    private LinearLayout noNetLayout;
    private ImageView netImage;
    private Button reloadButton;

    /**
     * The same list instance is given to the adapter; the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<MusicListBean> springList = new ArrayList<>();

    /**
     * Last page loaded; pull-up requests page + 1. setPage restores it from the cache, and a
     * network refresh resets it to 1.
     */
    private int page = 1;

    @Override
    public int getContentViewName() {
        return R.layout.pressure_activity_music_spring_list;
    }

    @Override
    public void initData() {
        // Retry from the no-network layout: it hides that layout and shows the progress dialog,
        // which refreshed or refreshedErro later dismisses.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh(getApplicationContext());
                showProgressBarDialog();
                noNetLayout.setVisibility(View.GONE);
            }
        });
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.refresh(getApplicationContext());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //刷新分页
                presenter.load(page + 1);
            }
        });

        presenter.refresh(getApplicationContext());
    }


    @Override
    public void initView() {

        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        titleBarView.getLeftViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base class's onBackPressed directly, skipping this class's override,
                // so the back event is recorded only once.
                MusicSpringListActivity.super.onBackPressed();
                StatisticsUtil.statisticsOnEvent(MusicSpringListActivity.this,
                        getString(R.string.spring_home_back),
                        "音乐泉水首页返回按钮");
            }
        });
        noNetLayout = (LinearLayout) findViewById(R.id.ll_nonet);
        netImage = (ImageView) findViewById(R.id.custom_net_img);
        reloadButton = (Button) findViewById(R.id.btn_reload);

        headerLayout = (RelativeLayout) findViewById(R.id.ll_header);
        recyclerView = findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
        layoutManager = new GridLayoutManager(this, 2);
        RecyclerView rv = recyclerView.getRefreshableView();

        rv.setLayoutManager(layoutManager);
        adapter = new SpringAdapter(springList);
        this.recyclerView.setAdapter(adapter);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AutoRecyclerViewAdapter.OnItemClickListener<MusicListBean>() {
            @Override
            public void onItemClick(int p, MusicListBean t) {
                // Sends the tapped position and the whole current list as the extras "position"
                // and "music".
                Intent intent = new Intent(MusicSpringListActivity.this, SpringPlayerActivity.class);
                intent.putExtra("position", p);
                intent.putExtra("music", springList);
                startActivity(intent);


            }
        });
    }

    @Override
    public void loadError(String s) {
        recyclerView.onPullUpRefreshComplete();
        MToast.showToast(s);
    }

    /**
     * Example: after a network refresh page is 1. Pull-up requests 2, and a non-empty reply makes
     * page 2 and caches all items with page 2. An empty or null reply leaves both list and page
     * unchanged but still ends the pull-up animation.
     */
    @Override
    public void loaded(List<MusicListBean> list) {
        if (list != null && list.size() > 0) {
            springList.addAll(list);
            page++;

            presenter.saveSpringListCache(getApplicationContext(), springList, page);
        }

        adapter.notifyDataSetChanged();
        recyclerView.onPullUpRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.spring_home_back), "音乐泉水首页返回按钮");
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter constructor also calls setPresenter on this activity, so the field ends up
        // holding the same object. The window feature is requested before super.onCreate because
        // requestFeature must come before content is set.
        presenter = new MusicListPresenter(this, 1);
        AutoUtils.setSize(MusicSpringListActivity.this, false, 750, 1334);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(headerLayout);
        AutoUtils.auto(noNetLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are disposed whenever the activity is destroyed.
        if (presenter != null) {
            presenter.unBind();
            presenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "音乐泉水页面";
        super.onResume();
    }

    @Override
    public void refreshed(List<MusicListBean> list, boolean hasCache) {
        recyclerView.onPullDownRefreshComplete();
        hideProgressBar();

        if (!hasCache) {
            page = 1;
            presenter.saveSpringListCache(getApplicationContext(), list, 1);
        }

        springList.clear();
        if (list != null) {
            springList.addAll(list);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void refreshedErro(String s) {
        recyclerView.onPullDownRefreshComplete();
        MToast.showToast(s);
        hideProgressBar();
        // The no-network layout appears only when nothing, not even cached items, is shown.
        // Otherwise the old items stay and only a toast is shown.
        if (springList.size() == 0) {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPresenter(IMusicListContract.IMusicListPresenter presenter) {
        this.presenter = presenter;
    }


}
