/*
 * Offers sleep-timer lengths as radio buttons and passes the chosen length to the host activity.
 * The starting choice comes from a minutes argument set through newInstance: -1 checks the off
 * button, and 10, 20, 30, 60 or 90 checks the matching button. The fragment is its own
 * checked-change listener and turns a newly checked button into a resetTimer or startTimer call on
 * the activity. The close icon pops the activity's back stack. Statistics events and Sensors Data
 * tracking cover selection, closing and lifecycle changes.
 */
package cn.garrotro.miao.pressure.vp.naturemusic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimerFragment extends Fragment implements CompoundButton.OnCheckedChangeListener{
    /**
     * Bundle key under which newInstance stores the minutes and onCreate reads them back.
     */
    private static final String ARG_KEY_MINUTES = "param1";
    private RadioButton offButton;
    private RadioButton button10;
    private RadioButton button20;
    private RadioButton button30;
    private RadioButton button60;
    private RadioButton button90;
    private ImageView closeImage;
    /**
     * Initial choice taken from the arguments, with -1 meaning off. Without arguments it stays 0,
     * which matches no case in selectCheckedOption, so no button starts checked.
     */
    private int timerMinutes;

    private NatureMusicAcitivity activity;

    /**
     * Checks the button for timerMinutes and records a statistics event for it. The listeners are
     * already attached when this runs, so setChecked also goes through onCheckedChanged and calls
     * startTimer or resetTimer with the same value each time the view is created. A value other
     * than -1, 10, 20, 30, 60 or 90 does nothing.
     */
    private void selectCheckedOption(){
        switch (timerMinutes){
            case -1:
                offButton.setChecked(true);
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.timer_close),"定时关闭页面中\\\"不开启\\\"按钮");
                break;
            case 10:
                button10.setChecked(true);
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.timer_10),"定时关闭页面中\\\"10分钟\\\"按钮");
                break;
            case 20:
                button20.setChecked(true);
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.timer_20),"定时关闭页面中\\\"20分钟\\\"按钮");
                break;
            case 30:
                button30.setChecked(true);
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.timer_30),"定时关闭页面中\\\"30分钟\\\"按钮");
                break;
            case 60:
                button60.setChecked(true);
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.timer_60),"定时关闭页面中\\\"60分钟\\\"按钮");
                break;
            case 90:
                button90.setChecked(true);
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.timer_90),"定时关闭页面中\\\"90分钟\\\"按钮");
                break;
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TimerFragment.
     */
    public static TimerFragment newInstance(int minutes) {
        TimerFragment fragment = new TimerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY_MINUTES, minutes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the button that just became checked acts; a call with false for a button being
        // unchecked is ignored apart from tracking. Buttons are compared by reference, so at most
        // one branch runs per call.
        if(b){
                if(compoundButton == offButton){
                    // The off button clears the timer instead of starting one.
                    activity.resetTimer();
                }
                if(compoundButton == button10){
                    activity.startTimer(10);
                }
                if(compoundButton == button20){
                    activity.startTimer(20);
                }
                if(compoundButton == button30){
                    activity.startTimer(30);
                }
                if(compoundButton == button60){
                    activity.startTimer(60);
                }
                if(compoundButton == button90){
                    activity.startTimer(90);
                }
        }
        // Tracked for both checked and unchecked calls.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * The minutes reach the fragment through the arguments Bundle from newInstance, which survives
     * recreation, not through a constructor.
     */
    public TimerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, timerMinutes keeps its default of 0.
        if (getArguments() != null) {
            int minutes = getArguments().getInt(ARG_KEY_MINUTES);
            timerMinutes = minutes;
        }
        // The cast runs on every create; a host of any other type throws ClassCastException here.
        activity = (NatureMusicAcitivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        AutoUtils.setSize(getActivity(),false,750,1334);
        View view =  inflater.inflate(R.layout.pressure_fragment_timer, container, false);
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AutoUtils.auto(view);
        offButton = (RadioButton) view.findViewById(R.id.rd_off);
        button10 = (RadioButton) view.findViewById(R.id.rd_10);
        button20 = (RadioButton) view.findViewById(R.id.rd_20);
        button30 = (RadioButton) view.findViewById(R.id.rd_30);
        button60 = (RadioButton) view.findViewById(R.id.rd_60);
        button90 = (RadioButton) view.findViewById(R.id.rd_90);
        closeImage = (ImageView) view.findViewById(R.id.imclose) ;

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Pops the activity's top back-stack entry first, then logs the close event and
                // tracks the click.
                activity.getSupportFragmentManager().popBackStack();
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(
                        R.string.nature_timer_close),"定时关闭页面中\\关闭\\按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        offButton.setOnCheckedChangeListener(this);
        button10.setOnCheckedChangeListener(this);
        button20.setOnCheckedChangeListener(this);
        button30.setOnCheckedChangeListener(this);
        button60.setOnCheckedChangeListener(this);
        button90.setOnCheckedChangeListener(this);
        selectCheckedOption();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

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
