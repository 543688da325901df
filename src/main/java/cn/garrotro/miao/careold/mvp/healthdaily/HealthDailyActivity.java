/*
 * Screen showing today's health report for a followed user's device. initView creates the
 * presenter and finds the text views. initData reads the user id and device number from the
 * intent, shows a progress dialog and requests the report. Either onError or setHealthDaily hides
 * the progress dialog. setHealthDaily fills the score, step count, step frequency and wear time.
 */
package cn.garrotro.miao.careold.mvp.healthdaily;

import android.graphics.Color;
import android.widget.TextView;

import cn.garrotro.data.entity.OldReportBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

public class HealthDailyActivity extends MiaoActivity implements IHealthDailyContract.IHealthDailyView{
	private HealthDailyPresenter presenter;
    private TextView tvDate;
	private TextView tvScore;
	private TextView tvStep;
	private TextView tvFrequency;
	private TextView tvTime;
	private long followedUserId;
	private String deviceNo;

    @Override
    public int getContentViewName() {
        return R.layout.activity_health_daily;
    }

    @Override
    public void setPresenter(IHealthDailyContract.IHealthDailyPresenter presenter) {
    }

    @Override
    public void initData() {
		// If the extra is missing, the id defaults to 0, and deviceNo may be null. Both are passed
		// to the request as-is.
		followedUserId = getIntent().getLongExtra("be_followed_user", 0);
		deviceNo = getIntent().getStringExtra("device_no");
		tvDate.setText(CommonTimeUtil.getTodayDate() + " 健康分析日报");
		showProgressBarDialog();

		presenter.getHealthDaily(followedUserId,deviceNo);
    }

    @Override
    public void initView() {
		setStatusBarBackgroundColor(Color.WHITE);
		setHeaderTitleName("健康日报");

		// initData calls the presenter, so this must be assigned before initData runs.
		presenter = new HealthDailyPresenter(this,context);
		tvDate = (TextView) getViewById(R.id.tv_date);
		tvScore = (TextView) getViewById(R.id.tv_score);
		tvStep = (TextView) getViewById(R.id.tv_step);
		// This id comes from the cn.garrotro.miao.mlib R class rather than the app's own R.
		tvTime = (TextView) getViewById(cn.garrotro.miao.mlib.R.id.tv_time);
		tvFrequency = (TextView) getViewById(R.id.tv_frequency);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and the reset below mean unBind runs at most once, even if onDestroy is
		// reached again.
		if (presenter == null) {
			return;
		}
		presenter.unBind();
		presenter = null;
	}

    @Override
    public void onError(int code, String message) {
		hideProgressBar();
		MToast.showToast(message);
    }

    @Override
    public void setHealthDaily(OldReportBean data) {
		hideProgressBar();
		// A null report only hides the progress dialog and leaves every field as laid out.
		if (data == null)
			return;
		tvScore.setText(data.getPoint_today());
		// A null step sum shows the "--步" placeholder, while the frequency line always appends its
		// unit.
		tvStep.setText(data.getStep_sum()!=null ? data.getStep_sum() : "--步");
		tvFrequency.setText(data.getStep_freq() + "步 / 分钟");
		// valid_wear is turned into a string and passed to secToHourMinute, which formats it as
		// hours and minutes.
		String timeStr= CommonTimeUtil.secToHourMinute(data.getValid_wear() + "");
		tvTime.setText(timeStr);
	}
}
