/*
 * Fragment showing a followed user's sports history. initView creates the presenter and the chart
 * helper and hides the title bar; initData links the helper to the presenter and loads the first
 * page. Bean results go on to the chart helper, while the list-result callback does nothing. The
 * user id must be set before initData.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.view.View;

import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.MiaoFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class CareDataSportFragment extends MiaoFragment implements CareDataSportContract.ICareDataSportView {

    private long be_followed_user;
    private CareSportChartClass sportChart;
    private CareDataSportChartPresenter sportPresenter;

    @Override
    public void createPresenter() {
        sportPresenter = new CareDataSportChartPresenter();
        sportPresenter.attachView(this);
    }

    public void setBe_followed_user(long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public long getBe_followed_user() {
        return be_followed_user;
    }

    @Override
    public int getContentViewName() {
        return R.layout.fragment_care_data_sport;
    }

    @Override
    public void initData() {
        // Relies on initView having run first: the presenter and sportChart are both made there.
        sportChart.initData(sportPresenter);
        if (sportPresenter != null) {
            HashMap<String, Object> map = new HashMap<String, Object>() {
                {
                    // Type 1, page 1, up to 100 records, for the user set before this call.
                    put("be_followed_user", be_followed_user);
                    put("type", 1);
                    put("page_no", 1);
                    put("page_size", 100);
                }
            };
            sportPresenter.loadSportHistory(map);
        }
    }

    @Override
    public void initView() {
        createPresenter();
        // Runs before sportChart is built, so titleBar must already exist when initView is called.
        titleBar.setVisibility(View.GONE);
        sportChart = new CareSportChartClass();
        sportChart.initView(this);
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
    public void onSportHistoryDataCallback(CareSportHistoryBean bean) {
        // Passes the bean on, including null from a failed load.
        if (sportChart != null) {
            sportChart.onSportHistoryDataCallback(bean);
        }
    }

    @Override
    public void onSportHistoryDataCallback(ArrayList<CareSportHistoryItem> beans) {

    }
}
