package cn.garrotro.miao.task.vp.homepage.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GuidFragment extends Fragment{

    /**
     * Bundle key under which newInstance stores the user type.
     */
    private static final String ARG_PARAM = "param";
    //新用户，未有健康目标
    public static String NEW_USER_NO_TARGET = "2";
    //老用户，无健康计划
    public static String OLD_USER_NO_PLAN = "3";

    private String userType;
    private AnimatorSet pulseAnimatorSet;
    private ImageView guideImage;
    private ImageView lineImage;
    private Button makePlanButton;
    /**
     * Kept so onPause can remove exactly the callback posted in the latest onResume.
     */
    private Runnable pendingPulse;

    public static GuidFragment newInstance(String userType) {
        GuidFragment fragment = new GuidFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, userType);
        fragment.setArguments(args);
        return fragment;
    }

    public GuidFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments userType stays null, and onViewCreated then matches neither type and
        // leaves the layout's own images.
        if (getArguments() != null) {
            userType = getArguments().getString(ARG_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_home_fragment_guid, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(pulseAnimatorSet != null){
            pulseAnimatorSet.cancel();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // lineImage is null until onViewCreated runs, so a resume before then schedules nothing.
        if(lineImage != null){
            //直接设置为透明
            lineImage.setAlpha(0.0f);
            pendingPulse = () -> {
                //执行透明渐变动画，1秒时间
                lineImage.animate().alpha(1).setDuration(1000).start();
                //开始对按钮执行缩放动画的循环
                startPulseAnimation(makePlanButton);
            };
            // Example: resume at t=0, the line starts fading at 500 ms and is fully opaque at 1500
            // ms, while the button pulse starts about 10 ms after 500 ms.
            lineImage.postDelayed(pendingPulse, 500);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing within the 500 ms window keeps the fade and pulse from starting on a paused
        // fragment.
        if(lineImage != null && pendingPulse != null){
            lineImage.removeCallbacks(pendingPulse);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideImage = view.findViewById(R.id.iv_guide);
        lineImage = view.findViewById(R.id.iv_line);
        makePlanButton = view.findViewById(R.id.btn_make_plan);
        // Calling equals on the constant keeps a null userType from throwing.
        if(NEW_USER_NO_TARGET.equals(userType)){
            guideImage.setImageResource(R.mipmap.task_new_user_no_target);
            lineImage.setImageResource(R.mipmap.task_new_user_no_target_line);
        }else if(OLD_USER_NO_PLAN.equals(userType)){
            guideImage.setImageResource(R.mipmap.task_old_user);
            lineImage.setImageResource(R.mipmap.task_old_user_line);
        }
        makePlanButton.setOnClickListener(v -> {
            ModuleJumpUtil_New.toJump(getActivity(), "mjk://task");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    /**
     * Each animator goes from the view's current value to the given target and back forever: scale
     * grows to 1.1 and shrinks, and translationZ rises to 5 and falls. With the 1000 ms duration
     * set on the set, one grow-and-shrink cycle takes 2 seconds.
     */
    private void startPulseAnimation(View viewTarget) {
        List<Animator> pulseAnimatorList = new ArrayList<>();

        //做了缩放动画和高度提升动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewTarget, "scaleX", 1.1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimatorList.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewTarget, "scaleY", 1.1f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimatorList.add(scaleY);

        ObjectAnimator translationZ = ObjectAnimator.ofFloat(viewTarget, "translationZ", 5f);
        translationZ.setRepeatCount(ValueAnimator.INFINITE);
        translationZ.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimatorList.add(translationZ);

        // The set is created once and reused on later resumes; onDetach cancels this instance.
        if(pulseAnimatorSet == null){
            pulseAnimatorSet = new AnimatorSet();
        }
        pulseAnimatorSet.playTogether(pulseAnimatorList);
        pulseAnimatorSet.setDuration(1000);
        // The 10 ms start delay applies before the first cycle only, not between repeats.
        pulseAnimatorSet.setStartDelay(10);
        pulseAnimatorSet.start();
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
