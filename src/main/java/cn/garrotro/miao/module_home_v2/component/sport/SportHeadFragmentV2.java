/*
 * Sport summary header on the home page, showing steps, minutes, calories and distance. Taps on
 * its tiles log a statistics event and then either jump through BrisaVanManager or start an
 * activity. Views are bound with ButterKnife in onViewCreated. refreshData passes a SportDataVO to
 * updateUi, which skips a value equal to the last one rendered, kept in data. onDestroyView
 * unbinds and clears data so a recreated view renders its first value. onResume also triggers a
 * step-data upload.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garrotro.domain.model.sport.SportDataVO;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.sport.challenge.SportChallengeActivity;
import cn.garrotro.miao.sport.train.SelectedCoursesActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.brisavan.util.Standardization;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

/**
 * 运动Head
 */


public class SportHeadFragmentV2 extends Fragment {

    @BindView(R.id.tv_kcal)
    TextView mKcal;
    @BindView(cn.garrotro.miao.R.id.tv_step)
    TextView mStep;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_distance)
    TextView mDistance;
    /**
     * Last value actually rendered. It is null before the first render and after onDestroyView,
     * and is compared against to skip repeat updates.
     */
    private SportDataVO data;
    private Unbinder unbinder;
    /**
     * Rounds to a whole number, half up, from the double's exact binary value; 87.5 gives 88 and
     * 87.4 gives 87.
     */
    public static BigDecimal FourToFive(double doubleData) {
        BigDecimal bigDecimal = new BigDecimal(doubleData);
        bigDecimal = bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }


    @OnClick(cn.garrotro.miao.R.id.ll_record)
    public void onRecordClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-09", "手动记录");//统计
        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.GPS_SPORT_INPUT);
    }


    @OnClick(cn.garrotro.miao.R.id.ll_train)
    public void onExerciseClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-08", "视频课程");//统计
        Intent intent = new Intent(getContext(), SelectedCoursesActivity.class);//精选课程
        startActivity(intent);
    }

    @OnClick(cn.garrotro.miao.R.id.ll_data)
    public void onSportDataClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-03", "能量消耗");//统计
        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.CALORIES);
    }
    @OnClick(cn.garrotro.miao.R.id.ll_action)
    public void onChallenge() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-10", "动作挑战");//统计
        Intent intent = new Intent(getContext(), SportChallengeActivity.class);
        startActivity(intent);
    }

    @OnClick(cn.garrotro.miao.R.id.ll_step)
    public void onStepClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-04", "运动步数");//统计
        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.STEPS);
    }

    @OnClick(cn.garrotro.miao.R.id.ll_minuate)
    public void onMinuateClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-05", "运动时长");//统计
        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.SPORT_TIMES);
    }


    @OnClick(cn.garrotro.miao.R.id.ll_meter)
    public void onMeterClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-06", "运动距离");//统计
        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.DISTANCE);
    }

    @OnClick(cn.garrotro.miao.R.id.ll_run)
    public void onRunClick() {
        StatisticsUtil.statisticsOnEvent(getContext(),"73-00-07", "运动追踪");//统计
        // This tile jumps by a literal link string rather than a Standardization.URL_LINK_TYPE
        // constant like the others.
        BrisaVanManager.getInstance().jumpTo("mjk://sport_gps");
    }

    private void updateUi(SportDataVO data) {
        // value is non-null here because refreshData checks it. Equality follows
        // SportDataVO.equals.
        if (data.equals(this.data)) {
            return;
        }
        // A null mStep means no bound view, either before onViewCreated or after unbind. The
        // method returns before storing data, so the same value will still render on a later call.
        if (mStep == null) {
            return;
        }
        // For each field a zero shows "--" instead of a number.
        mStep.setText(data.total_steps == 0 ? "--" : data.total_steps + "");
        mTime.setText(data.total_time == 0 ? "--" : data.total_time / 60 + "");
        // Calories go through FourToFive, so 120.5 shows as "121".
        mKcal.setText(data.total_calories == 0 ? "--" : FourToFive(data.total_calories) + "");
        // Distance is divided by 1000 and shown with one decimal, so 3400 shows as "3.4".
        // String.format uses the default locale, so the separator may be a comma.
        mDistance.setText(data.total_distance == 0 ? "--" : String.format("%.1f", data.total_distance / 1000f));
        this.data = data;
    }


    public static SportHeadFragmentV2 newInstance() {
        return new SportHeadFragmentV2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(cn.garrotro.miao.R.layout.fragment_sport_head_fragment_v2, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        CommonUtils.settingCommonNumberFonts(getActivity(), mKcal);
        CommonUtils.settingCommonNumberFonts(getActivity(), mStep);
        CommonUtils.settingCommonNumberFonts(getActivity(), mTime);
        CommonUtils.settingCommonNumberFonts(getActivity(), mDistance);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing data makes the first refresh after the view is recreated render instead of
        // being skipped as equal to the old value.
        data = null;
    }

    /**
     * Calls made while detached, and null values, are ignored.
     */
    public void refreshData(SportDataVO value) {
        if (isDetached()) {
            return;
        }
        if (value != null) {
            updateUi(value);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // A step upload tagged "phone" runs on every resume, before the tracker call.
        UploadeUtil.uploadeStepData(getActivity(), "phone");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
