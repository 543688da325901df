/*
 * Fragment showing a followed user's sleep chart. initView builds the chart helper; initData
 * creates the presenter, links it to the chart helper and asks for the first page of history. The
 * presenter's bean, or null, is passed on to the chart helper.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;

import java.util.HashMap;

public class CareDataSleepFragment extends MiaoFragment implements CareDataSleepContract.ICareDataSleepView{

    private long be_followed_user;
    private MPSleepChartClass sleepChart;
    private CareDataSleepChartPresenter sleepPresenter;

    @Override
    public void createPresenter() {
        sleepPresenter = new CareDataSleepChartPresenter();
        sleepPresenter.attachView(this);
    }

    public void setBe_followed_user(long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public long getBe_followed_user() {
        return be_followed_user;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.fragment_care_data_sleep;
    }

    @Override
    public void initData() {
        createPresenter();
        // sleepChart is made in initView, so initView must run before initData.
        sleepChart.initData(sleepPresenter);
        if (sleepPresenter != null) {
            // Asks for page 1, with up to 100 records, for the user set through
            // setBe_followed_user before this call.
            HashMap<String, Object> map = new HashMap<String, Object>() {
                {
                    put("be_followed_user", be_followed_user);
                    put("page_size", 100);
                    put("page_no", 1);
                }
            };
            sleepPresenter.getSleepHistoryData(map);
        }
    }

    @Override
    public void initView() {
        sleepChart = new MPSleepChartClass();
        sleepChart.initView(this, context);
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void showLoding(String msg) {
        showProgressBar();
    }

    @Override
    public void onSleepChartBeanCallback(SleepChartBean sleepChartBean) {
        // Forwards the bean unchanged, including null after a failed load.
        if (sleepChart != null)
            sleepChart.onChartDataBack(sleepChartBean);
    }
}
