/*
 * Shows one day's temperature readings as a curve chart. initView reads the day from the "date"
 * extra, defaulting to now, sets the title and a grey date label, and gives the chart an empty
 * point list. initData then creates and attaches an MPTemperaturePresenter, shows the progress
 * dialog and asks the presenter to load that day. The presenter answers through
 * onTemperatureDetailCallback, which hides the dialog and turns each history record into one chart
 * point. onDestroy detaches the presenter, which also cancels its pending request.
 */
package cn.garrotro.miao.plus.vp.temperature;

import android.view.View;
import android.widget.TextView;

import cn.garrotro.data.entity.MPTemperatureDateHistoryBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.curvechart.CPoint;
import cn.garrotro.miao.custom.curvechart.DrawCurveChart;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 体温详情界面
 */
public class MPTemperatureDetailActivity extends MiaoActivity implements MPTemperatureDetailContract.IMPTemperatureDetailView {
    /**
     * Day to show, in milliseconds, as read from the intent; initData sends it to the presenter,
     * so initView must set it first or the request goes out for 0.
     */
    private long date;
    private MPTemperaturePresenter presenter;
    /**
     * 曲线图控件
     */
    protected DrawCurveChart curveChart;
    @Override
    public void createPresenter() {
        presenter = new MPTemperaturePresenter();
        presenter.attachView(this);
    }

    /**
     * The loading hooks here drive the shared progress dialog, unlike the weight screen, where
     * they do nothing.
     */
    @Override
    public void showLoding(String str) {
        showProgressBarDialog();
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void initData() {
        createPresenter();
        if (presenter != null) {
            showProgressBarDialog();
            presenter.loadHistory(date);
        }
    }

    @Override
    public void initView() {
        curveChart = (DrawCurveChart) findViewById(R.id.dcc_temperature_detail);
        //先默认设置为空值
        ArrayList<CPoint> list = new ArrayList<>();
        // An empty list is set up front so the chart has data before the request answers; a failed
        // or null answer leaves it this way.
        curveChart.setDate(list);

        date = getIntent().getLongExtra("date",System.currentTimeMillis());
        setHeaderTitleName("体温详情");
        // The click listener only reports the tap to analytics; the date label has no other
        // action.
        TextView textView = (TextView) titleBarView.addRightText(CommonTimeUtil.fomateTime(date, "yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.mp_9e9e9e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_mptemperature_detail;
    }

    @Override
    public void onTemperatureDetailCallback(MPTemperatureDateHistoryListBean item) {
        hideProgressBar();
        // A null item, which the presenter sends on error, or a null list only hides the progress
        // dialog and leaves the chart as it was.
        if (item != null && item.getList() != null && curveChart != null) {
            ArrayList<CPoint> list = new ArrayList<>();
            for (int i = 0; i < item.getList().size(); i++) {
                MPTemperatureDateHistoryBean temperatureHistoryBean = item.getList().get(i);
                String showTime = temperatureHistoryBean.getEnd_time();
                CPoint cPoint = new CPoint();
                // Labels keep at most the first five characters, so a value like "14:30:00"
                // becomes "14:30"; shorter or null times are used as they are.
                if (showTime != null && showTime.length() > 5) {
                    showTime = showTime.substring(0,5);
                }
                cPoint.setData(showTime);
                double value = temperatureHistoryBean.getMax_value();
                // Readings below 34 are plotted at 34, so 33.2 shows as 34 while 36.5 stays 36.5,
                // and the curve never drops below that floor.
                cPoint.setValue(value >= 34 ? (float) value : 34);
                list.add(cPoint);
            }
            curveChart.setDate(list);
        }
    }
}
