/*
 * Shows a user's sport history screen with two switchable tabs, a chart and a calendar, above a
 * calorie breakdown list. Two child presenters, one per tab, share the activity's MVP presenter,
 * and both get the right-hand title action. initData fires two requests. The SPORT_HISTORY reply
 * is handed only to the chart presenter. Any reply whose tag begins with SPORT_MAIN fills the
 * list: a header with daily and basal calories, the remaining sport items, and a footer built from
 * type 3 items.
 */
package cn.garrotro.miao.sport.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.ranking.mvp.departmentdetail.adapter.HeaderFooterAdapterWrapper;
import cn.garrotro.miao.sport.adapter.SportInfoAdapter;
import cn.garrotro.brisavan.sport.bean.SportHistoryBean;
import cn.garrotro.brisavan.sport.bean.SportHistoryItem;
import cn.garrotro.brisavan.sport.bean.SportInfoItem;
import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.sporthistory.SportHistoryModel;
import cn.garrotro.miao.sport.mvp.sporthistory.SportHistoryPresenter;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SportHistory extends BaseMvpActivity<SportHistoryPresenter, SportHistoryModel> implements MvpInteface.View {

    private RecyclerView recyclerView;
    private ImageView lineChartIcon;
    private ImageView calendarIcon;

    private View lineChartView;
    private View lineDateView;


    /**
     * Child presenter behind the calendar tab; the chart tab has its own presenter below, and
     * switchTab chooses which one loads.
     */
    private SportCalendarPresenter calendarPresenter;
    private SportChartPresenter chartPresenter;


    private ViewGroup chartContainer;
    private ViewGroup calendarContainer;

    private ImageView noNetIcon;
    //运动运动原始数据

    private SportMainBean mainBean;
    //运动列表的原始数据
    private ArrayList<SportInfoItem> sportItems;

    /**
     * Tag of the last SPORT_MAIN reply that carried data; onDataError compares against it so a
     * later error for the same tag does not replace a list already shown.
     */
    private String lastRequestKey="";

    @Override
    public int getContentViewName() {
        return R.layout.sport_history_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both child presenters are built before super.onCreate, so they already exist if the base
        // class runs initView or initData during it.
        calendarPresenter = new SportCalendarPresenter();
        chartPresenter = new SportChartPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);

        setHeaderTitleName("");
        // The right-hand title action is forwarded to both child presenters, whichever tab is
        // visible.
        titleBarView.addRightText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(SportHistory.this,"","");
                if (chartPresenter != null) {
                    chartPresenter.onActionClick();
                }
                if (calendarPresenter != null) {
                    calendarPresenter.onActionClick();
                }

            }
        });

        chartPresenter.attachView(this);
        calendarPresenter.attachView(this);

        chartContainer = (ViewGroup) getViewById(R.id.chart);
        calendarContainer = (ViewGroup) getViewById(R.id.calendar);

        recyclerView = (RecyclerView) getViewById(R.id.rc_data);
        lineChartIcon = (ImageView) getViewById(R.id.iv_chart);
        calendarIcon = (ImageView) getViewById(R.id.iv_date);
        lineChartView = getViewById(R.id.lineChart);
        lineDateView = getViewById(R.id.lineDate);
        noNetIcon = (ImageView) getViewById(R.id.iv_no_net);

        lineChartIcon.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);

        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The chart tab is the one selected when the screen opens.
        switchTab(R.id.iv_chart);
    }

    @Override
    public void onBackPressed() {
        StatisticsUtil.statisticsOnEvent(SportHistory.this,"","");
        super.onBackPressed();

    }

    @Override
    public void initData() {
        // Child presenters reuse this activity's presenter, so their requests go through the same
        // model.
        chartPresenter.setPresenter(presenter);
        calendarPresenter.setPresenter(presenter);
        presenter.getData(this, SportConstants.SPORT_HISTORY);
        presenter.getData(this, SportConstants.SPORT_MAIN);
    }

    @Override
    protected void onResume() {
        statistisTag="";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_chart) {
            StatisticsUtil.statisticsOnEvent(SportHistory.this,"","");
            switchTab(R.id.iv_chart);
        } else if (id == R.id.iv_date) {
            StatisticsUtil.statisticsOnEvent(SportHistory.this,"","");

            switchTab(R.id.iv_date);
        }

    }

    /**
     * @Description:切换显示列表视图
     */
    public void switchTab(int id) {
        // The selected icon is made unclickable, so tapping the active tab again does not reload
        // its data; only the other icon stays clickable.
        if (id == R.id.iv_chart) {
            lineChartIcon.setImageResource(R.drawable.sport_bt_zhexian_press);
            calendarIcon.setImageResource(R.drawable.sport_bt_date_nor);

            lineChartView.setVisibility(View.VISIBLE);
            lineDateView.setVisibility(View.INVISIBLE);
            chartContainer.setVisibility(View.VISIBLE);
            calendarContainer.setVisibility(View.GONE);

            lineChartIcon.setClickable(false);
            calendarIcon.setClickable(true);

            //加载图表数据
            chartPresenter.loadData();
        } else if (id == R.id.iv_date) {
            lineChartIcon.setImageResource(R.drawable.sport_bt_zhexian_nor);
            calendarIcon.setImageResource(R.drawable.sport_bt_date_pres);

            lineChartView.setVisibility(View.INVISIBLE);
            lineDateView.setVisibility(View.VISIBLE);

            lineChartIcon.setClickable(true);
            calendarIcon.setClickable(false);

            calendarContainer.setVisibility(View.VISIBLE);
            chartContainer.setVisibility(View.GONE);
            //加载日历数据
            calendarPresenter.loadData();
        }
    }

    @Override
    public void onDataBack(String tag, Object data) {
        // Only the chart presenter receives the history items; the calendar presenter is not
        // passed this reply.
        if (tag.equals(SportConstants.SPORT_HISTORY)) {
            SportHistoryBean bean = (SportHistoryBean) data;
            if (bean != null) {

                List<SportHistoryItem> items = bean.getData();

                //将列表数据传递到child presenter
                chartPresenter.onDataBack(SportConstants.SPORT_HISTORY, items);

            }
        }else if(tag.startsWith(SportConstants.SPORT_MAIN)){
            // Tags are matched by prefix, so any tag starting with SPORT_MAIN is handled here, and
            // the full tag is stored.
            lastRequestKey=tag;
            mainBean= (SportMainBean) data;
            sportItems= mainBean.getSport_items();
            // No item list and both calorie values at zero counts as no data. Connected, an empty
            // list is shown; offline, the no-network icon replaces it.
            if(null==sportItems
                    &&mainBean.getBasal_metabolism()==0&&mainBean.getTotal_calories()==0){
                if(NetworkUtil.isConnected(context)){
                    SportInfoAdapter adapter = new SportInfoAdapter(new ArrayList<SportInfoItem>(), context);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    noNetIcon.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    noNetIcon.setVisibility(View.VISIBLE);
                }
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                noNetIcon.setVisibility(View.GONE);
                showSportList();
            }
        }
    }

    @Override
    public void onDataError(String tag, String error) {
        if(tag.startsWith(SportConstants.SPORT_MAIN)){
            // An error for a tag that already delivered data is ignored, so the list built from
            // that data stays in place. Otherwise the same empty-or-offline choice as in
            // onDataBack applies.
            if(!lastRequestKey.equals(tag)) {
                if (!NetworkUtil.isConnected(context)) {
                    noNetIcon.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    SportInfoAdapter adapter = new SportInfoAdapter(new ArrayList<SportInfoItem>(), context);
                    recyclerView.setAdapter(adapter);
                    noNetIcon.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the list from mainBean and sportItems, which onDataBack sets first. Type 3 items are
     * taken out of sportItems and shown in the footer, and everything else goes between the header
     * and the footer.
     */
    private void showSportList(){

        View headerview = UIUtils.inflate(this,R.layout.sport_power_item_heder,null);
        final View footerview = UIUtils.inflate(this,R.layout.sport_power_item_footer,null);

        TextView tvDayKcal = (TextView) headerview.findViewById(R.id.tv_day_kcal);

        TextView tvBaseKcal = (TextView) headerview.findViewById(R.id.tv_base_kcal);
        tvBaseKcal.setText(SportCalcUtil.formatCalories(mainBean.getBasal_metabolism())+"");

        tvDayKcal.setText(SportCalcUtil.formatCalories(mainBean.getTotal_calories())+"");

        TextView totherKcal= (TextView) footerview.findViewById(R.id.tv_other_kcal);

        TextView tvDeviceName = (TextView) footerview.findViewById(R.id.tv_device_name);


        if(null==sportItems){
            sportItems = new ArrayList<>();
        }
        // The wrapped adapter holds the same sportItems list that the loop below edits, so removed
        // type 3 items never appear as rows.
        HeaderFooterAdapterWrapper wrapper = new HeaderFooterAdapterWrapper(new SportInfoAdapter(sportItems, context));
        if(null!=sportItems) {
            //类型3的数据显示在脚部，并从列表中移除
            for (int i = 0; i < sportItems.size(); i++) {
                // After a remove, i is stepped back so that the item shifted into slot i is
                // checked too. For [A(3), B(3), C(1)], A is removed at i=0, B moves to 0 and is
                // checked, and only C remains. If there are several type 3 items, the last one's
                // text is what stays in the footer.
                if (sportItems.get(i).getType() == 3) {
                    totherKcal.setText(SportCalcUtil.formatCalories(sportItems.get(i).getCalories()) + "");
                    // A data source longer than 8 characters reserves two lines for the device
                    // name; otherwise it gets one.
                    if(sportItems.get(i).getData_source().length()>8){
                        tvDeviceName.setMinLines(2);
                    }else{
                        tvDeviceName.setMinLines(1);
                    }
                    tvDeviceName.setText(sportItems.get(i).getData_source());
                    sportItems.remove(i);
                    i--;
                }
            }
            // The footer is hidden when no type 3 item set a device name, or the one it set was
            // empty.
            if (TextUtils.isEmpty(tvDeviceName.getText().toString()))
                footerview.setVisibility(View.GONE);
            else
                footerview.setVisibility(View.VISIBLE);

            /**
             * 头部和脚部
             */
            wrapper.addHeaderView(headerview);
            wrapper.addFooterView(footerview);
            recyclerView.setAdapter(wrapper);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared presenter once the activity is torn down.
        presenter.detach();
    }
}
