/*
 * Lets the user pick one of three pressure levels and reports the choice to the host
 * ActivityTypeinInfo as soon as a radio button is clicked. The three buttons share one click
 * listener set up in onViewCreated. pressureLevel keeps a local 0, 1 or 2 alongside the code sent
 * to the activity.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PressureFragment extends BaseInputFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private RadioButton largeRadio;
    private RadioButton normalRadio;
    private RadioButton noneRadio;

    /**
     * Holds -1 until onCreate copies the newInstance argument or a click sets it.
     */
    private int pressureLevel = -1;

    public PressureFragment() {
        this.nextBtnVisibility = View.INVISIBLE;
    }


    public static PressureFragment newInstance(int param1) {
        PressureFragment fragment = new PressureFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks after detach change nothing but are still tracked. Each choice sends its own code
        // to the activity (large 24, normal 23, none 22) and records a level (0, 1, 2). A null
        // activity skips only the send, not the level.
        if(!isDetached()){
            ActivityTypeinInfo activity = (ActivityTypeinInfo) getActivity();

            if (v.getId() == R.id.rd_large) {
                if (activity != null){
                    ((ActivityTypeinInfo)getActivity()).setPressure(24);
                }
                pressureLevel = 0;
            } else if (v.getId() == R.id.rd_normal) {
                if (activity != null){
                    ((ActivityTypeinInfo)getActivity()).setPressure(23);
                }
                pressureLevel = 1;
            } else if (v.getId() == R.id.rd_none) {
                if (activity != null){
                    ((ActivityTypeinInfo)getActivity()).setPressure(22);

                }
                pressureLevel = 2;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pressureLevel = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_pressure, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        largeRadio = (RadioButton) view.findViewById(R.id.rd_large);
        normalRadio = (RadioButton) view.findViewById(R.id.rd_normal);
        noneRadio = (RadioButton) view.findViewById(R.id.rd_none);
        largeRadio.setOnClickListener(this);
        normalRadio.setOnClickListener(this);
        noneRadio.setOnClickListener(this);
    }


}
