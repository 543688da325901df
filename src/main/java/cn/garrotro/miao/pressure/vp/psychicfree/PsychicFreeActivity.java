/*
 * Shows a vertical list of three relief entries and opens the matching screen when one is tapped.
 * The presenter is created in onCreate and supplies the entry data, which initView hands to
 * FreeAdapter. Taps come back from the adapter with an index, which chooses the next activity and
 * logs a statistics event. On API 21 and up the tapped view becomes a shared-element transition.
 */
package cn.garrotro.miao.pressure.vp.psychicfree;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.pressure.vp.breathe.BreathListActiivity;
import cn.garrotro.miao.pressure.vp.music_spring.MusicSpringListActivity;
import cn.garrotro.miao.pressure.vp.naturemusic.NatureMusicAcitivity;
import cn.garrotro.miao.pressure.vp.psychicfree.adapter.FreeAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class PsychicFreeActivity extends MiaoActivity implements PsychicFreeContract.IFreeView {
    private FreeAdapter adapter;
    /**
     * Created and attached in onCreate, then read by initView through buildItems, so it must exist
     * before initView runs.
     */
    private PsychicFreePresent presenter;
    private RecyclerView recyclerView;
    private List items;

    @Override
    public void showLoding(String message) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onError(int error, String errorMsg) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and the AutoUtils size are set before super.onCreate, so both are ready
        // for any view setup the base class starts.
        presenter = new PsychicFreePresent(context);
        presenter.attachView(this);
        AutoUtils.setSize(PsychicFreeActivity.this,false,750,1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("免费减压");
        titleBarView.setDivider(getResources().getDrawable(R.mipmap.psychic_divide_line));
        titleBarView.setDividerHeight(DensityUtil.dip2px(context,2));
        recyclerView = (RecyclerView) getViewById(R.id.rv_free);
        items = new ArrayList();
        LinearLayoutManager manager = new LinearLayoutManager(PsychicFreeActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter's positions follow the order of the presenter's arrays, so the index
        // branches below must stay in step with buildItems.
        adapter = new FreeAdapter(context, presenter.buildItems());
        adapter.setOnClickListener(new FreeAdapter.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view, int position) {
                view.setClickable(true);
                // Position 0 opens the music spring list, 1 the breathing list and 2 the nature
                // sounds screen; any other index does nothing. Each branch starts the activity
                // first and then records a statistics event with its own string resource and
                // label.
                if (position == 0) {
                    startActivityWithTransition(view, MusicSpringListActivity.class);
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.music_spring_in),"音乐泉水入口");
                } else if (position == 1) {
                    startActivityWithTransition(view, BreathListActiivity.class);
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.music_breath_in),"呼吸法入口");
                } else if (position == 2) {
                    startActivityWithTransition(view, NatureMusicAcitivity.class);
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.music_nature_in),"自然之声入口");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.psychic_activity_free;
    }

    /**
     * Starts cls from the tapped view. On API 21 and up the view is the shared element under the
     * name "header", so the target screen can animate from it. Older devices get a plain start
     * with no options bundle.
     */
    private void startActivityWithTransition(View view, Class cls) {
        Intent i = new Intent(context, cls);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                    context, view, "header");
            startActivity(i, activityOptions.toBundle());
        } else {
            startActivity(i);
        }
    }
}
