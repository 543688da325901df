/*
 * Builds the diet header on the home screen. It shows today's energy intake and an optional
 * recommended ceiling. It also offers five entry points, and four of them log a statistics event
 * before opening a screen or route. Intake and ceiling are kept in fields, so values set before
 * the view exists are applied in onViewCreated. Once the view exists, setIntake and setTopLimt
 * update it directly. setTopLimt also hands the ceiling to OnDataBackListener before storing it.
 * The bound views stay null until ButterKnife.bind runs, so every setter checks isAdded and null
 * before touching them.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.diet.mvp.ai.MiaoKnowYouActiivity;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity;
import cn.garrotro.miao.diet.mvp.foodintake.FoodIntakeActivity;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DietHeadFragmentV2 extends Fragment {

    /**
     * Bound views are filled by ButterKnife.bind in onViewCreated and are null before that, which
     * is why the setters null-check them.
     */
    @BindView(R.id.tv_has_take)
    TextView tvHasTake;
    @BindView(R.id.tv_take_tip)
    TextView tvTakeTip;
    @BindView(R.id.tv_has_take_rec)
    TextView tvHasTakeRec;
    @BindView(R.id.im_recorrd)
    ImageView imRecorrd;
    @BindView(R.id.ll_ai_js)
    LinearLayout llAiJs;
    @BindView(R.id.ll_yyzs)
    LinearLayout llYyzs;
    @BindView(R.id.ll_dndxm)
    LinearLayout llDndxm;
    @BindView(R.id.tv_rec_tip)
    TextView tvRecTip;

    /**
     * Holds the last value given to setIntake. It is re-applied when the view is created and sent
     * as the "intake" extra to FoodIntakeActivity.
     */
    private double intake;
    /**
     * Holds the recommended ceiling. Zero or below hides the ceiling views; a positive value shows
     * it as text.
     */
    private int maxIntake;
    /**
     * Only setTopLimt notifies this listener; setMaxIntake stores the value silently.
     */
    public OnDataBackListener onDataBackListener;
    private DietViewModel viewModel;

    /**
     * Takes no arguments; intake and ceiling arrive later through the setters.
     */
    public static DietHeadFragmentV2 newInstance() {

        return new DietHeadFragmentV2();
    }

    public int getMaxIntake() {
        return maxIntake;
    }


    public OnDataBackListener getOnDataBackListener() {
        return onDataBackListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to the host activity, so DietRecFragment in the same activity
        // gets the same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(DietViewModel.class);
        return inflater.inflate(R.layout.fragment_diet_head_fragment_v2, container, false);
    }

    @OnClick(R.id.ll_ai_js)
    public void onLlAiJsClicked() {
        StatisticsUtil.statisticsOnEvent(getContext(), "72-00-05", "AI鉴食");
        ModuleJumpUtil_New
                .toJump(getContext(), "mjk://photoDiet");

    }

    @OnClick(R.id.ll_dndxm)
    public void onLlDndxmClicked() {
        // DietViewModel.hasUploadInfo is a static flag. When it is true, the event is logged and
        // MiaoKnowYouActiivity opens. When it is false, EvaluationActivity opens with extra from=1
        // and nothing is logged.
        if (DietViewModel.hasUploadInfo) {
            StatisticsUtil.statisticsOnEvent(getContext(), "72-00-07", "懂你的小妙");

            startActivity(new Intent(getContext(), MiaoKnowYouActiivity.class));
        } else {
            Intent intent1 = new Intent(getContext(), EvaluationActivity.class);
            intent1.putExtra("from", 1);
            startActivity(intent1);
        }
    }

    @OnClick(R.id.ll_yyzs)
    public void onLlYyzsClicked() {
        StatisticsUtil.statisticsOnEvent(getContext(), "72-00-06", "语音助手");
        // The H5 URL is built from the user's profile id, turned into a string by concatenation,
        // and the app id from AppConfig.
        ModuleJumpUtil_New.toJump(
                getActivity(),
                H5Urls.getMIAOCLOUD_AI("" + UserManager.getInstance(getContext()).getProfile_id(), AppConfig.getInstance().getCOUNTLY_APPID())
        );

    }

    @OnClick(R.id.im_recorrd)
    public void onRecordClicked() {
        StatisticsUtil.statisticsOnEvent(getContext(), "72-00-04", "记录饮食");

        startActivity(new Intent(getActivity(), DietFoodSearchActivity.class));
    }


    /**
     * This handler is wired to rl_intake, which has no field of its own. It passes intake as a
     * double extra and maxIntake as an int extra.
     */
    @OnClick(R.id.rl_intake)
    public void onViewClicked() {
        StatisticsUtil.statisticsOnEvent(getContext(), "72-00-03", "能量摄入值");

        Intent intent = new Intent(getContext(), FoodIntakeActivity.class);
        intent.putExtra("intake", intake);
        intent.putExtra("maxIntake", maxIntake);
        startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because the font, setIntake and visibility calls below all use
        // the bound views.
        ButterKnife.bind(this, view);
        CommonUtils.settingCommonNumberFonts(getActivity(), tvHasTake);
        CommonUtils.settingCommonNumberFonts(getActivity(), tvHasTakeRec);
        // Re-applies the stored intake so a value set before the view existed is now displayed.
        setIntake(intake);
        // Example: maxIntake 1800 shows both views with text "1800". maxIntake 0 hides them but
        // still sets the text to "0".
        int recVisibility = maxIntake > 0 ? View.VISIBLE : View.INVISIBLE;
        tvHasTakeRec.setVisibility(recVisibility);
        tvHasTakeRec.setText(maxIntake + "");
        tvRecTip.setVisibility(recVisibility);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Always stores the value. The text changes only when the fragment is added and bound, showing
     * the double's string passed through CommonUtils.trimZero.
     */
    public void setIntake(double intake) {
        this.intake = intake;
        if (isAdded()) {
            if (tvHasTake != null) {
                tvHasTake.setText(CommonUtils.trimZero(intake + ""));
            }

        }

    }

    /**
     * Stores only, with no listener call and no view update. The value appears at the next
     * onViewCreated or in the intake screen's extras.
     */
    public void setMaxIntake(int maxIntake) {

        this.maxIntake = maxIntake;
    }

    public interface OnDataBackListener {
        void onMaxIntakeBack(int maxIntake);
    }

    public void setOnDataBackListener(OnDataBackListener onDataBackListener) {
        this.onDataBackListener = onDataBackListener;
    }

    /**
     * Order matters: the listener hears the new value first, then it is stored, then the views are
     * updated if added. Example: -5 hides both views and leaves the old text in place; 2000 shows
     * them with "2000".
     */
    public void setTopLimt(int maxIntake) {
        if (onDataBackListener != null) {
            onDataBackListener.onMaxIntakeBack(maxIntake);
        }
        this.maxIntake = maxIntake;
        if (isAdded()) {
            if (maxIntake <= 0) {
                if (tvHasTakeRec != null) {
                    tvHasTakeRec.setVisibility(View.INVISIBLE);
                }
                if (tvRecTip != null) {
                    tvRecTip.setVisibility(View.INVISIBLE);
                }
            } else {
                if (tvHasTakeRec != null) {
                    tvHasTakeRec.setVisibility(View.VISIBLE);
                    tvHasTakeRec.setText(maxIntake + "");
                }
                if (tvRecTip != null) {
                    tvRecTip.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Each lifecycle override calls super first, then reports the event to the Sensors Data
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
