/*
 * Shows a trend chart across ViewPager pages, with one TaskChart page for each count set through
 * setChartCount. The adapter also listens to its own pager. Selecting a page requests that page's
 * data from AppNetModel. The reply is turned into point values and "month/day" labels, copied into
 * the shared values and labels lists, and drawn into the holder of the page now shown. Holders are
 * kept by position in a SparseArray that instantiateItem fills and destroyItem clears. display
 * relies on that map holding the current page.
 */
package cn.garrotro.miao.adapter.mission;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.mission.TrendData;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.adapter.sports.BaseHolder;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.module_home.widget.mission.TaskChart;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class MTendChartVPAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private AppContext appContext;

    private boolean pendingInit;

    private Boolean notFirstPage = false, notLastPage = false;
    private int chartCount = 1;

    private MyHolder currentHolder;

    protected final SparseArray<MyHolder> holders = new SparseArray<>();
    private ViewPager viewPager;
    ArrayList<Double> values = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();

    public MTendChartVPAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;

        // The context passed in is cast directly, so it must itself be the AppContext and not an
        // activity.
        appContext = (AppContext) context;
        pendingInit = true;
        // Registering here lets page changes drive data loading without any extra setup by the
        // caller.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Reads the month from characters 5–6 and the day from 8–9. This works for a four-digit year,
     * a dash, the month, a dash, then the day. parseInt drops leading zeros, so "03" and "07" give
     * "3/7". A shorter string throws.
     */
    public static String getTime(String datestr) {
        int month = Integer.parseInt(datestr.substring(5, 7));
        int day = Integer.parseInt(datestr.substring(8, 10));
        return month + "/" + day;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        holders.remove(position);
    }

    public void display() {
        // Draws into the page the pager shows now, not necessarily the page the data was loaded
        // for. loadChartData checks that these still match before this runs.
        currentHolder = holders.get(viewPager.getCurrentItem());
        currentHolder.chart.setBottomTextList(labels);
        ArrayList<ArrayList<Double>> arrayLists = new ArrayList<>();
        arrayLists.add(values);
        if (values != null) {
            //选中最后一个点
            currentHolder.chart.setSelectPoint(values.size() - 1);
        }
        currentHolder.chart.setDataList(arrayLists);
        // Animation time grows with the number of points; for example, seven points give 7 × 357 =
        // 2499.
        currentHolder.chart.startAnimation(values.size() * 357);
    }


    public int getChartCount() {
        return chartCount;
    }

    @Override
    public int getCount() {
        return chartCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentHolder = new MyHolder();
        holders.put(position, currentHolder);
        notFirstPage = position != 0;
        notLastPage = position != chartCount - 1;

        View view = currentHolder.getItemView();
        container.addView(view);

        // Each new page starts with no data, and points arrive only through setChartData.
        currentHolder.setData(null, position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0 && pendingInit) {
            pendingInit = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are counted backwards from the right. With a chart count of 3, position 0 requests
        // page 3 and the last position requests page 1.
        loadChartData(chartCount - position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void setChartCount(int count) {
        this.chartCount = count;
        notifyDataSetChanged();
    }

    public void setChartData(ArrayList<Double> v, ArrayList<String> l) {
        values.clear();
        // The data is copied into the adapter's own lists, so the caller's lists are never kept.
        values.addAll(v);
        labels.clear();
        labels.addAll(l);
        display();
        notifyDataSetChanged();
    }

    private void loadChartData(int page) {
        AppNetModel.getInstance().getMChartData(page + "", "7", new ProgressSuscriber<TrendData>() {
            @Override
            public void onNext(TrendData trendData) {
                super.onNext(trendData);
                if(null==trendData){
                    return;
                }
                // A reply is dropped if the user has moved to another page since the request,
                // because display would otherwise draw it into the wrong page.
                if (page != chartCount - viewPager.getCurrentItem()) {
                    return;
                }
                List<TrendData.DataEntity> dataEntityList = trendData.getData();
                ArrayList<Double> list = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                for (int i = 0; i < dataEntityList.size(); i++) {
                    TrendData.DataEntity data = dataEntityList.get(i);
                    list.add(Double.valueOf(data.getM_value()));
                    labels.add(getTime(data.getStatistics_date()));
                }
                setChartData(list, labels);
            }

        });
    }


    public class MyHolder extends BaseHolder implements View.OnClickListener {
        public TaskChart chart;


        @Override
        protected void initViews() {
            chart = (TaskChart) bindView(R.id.chart);
        }

        @Override
        public View initRootView() {
            return View.inflate(context, cn.garrotro.miao.R.layout.test_line_chart, null);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        protected void onPositionChanged(int position) {
        }
    }
}
