/*
 * Blood-pressure input step with three radio buttons, each using this fragment as its
 * checked-change listener. When a button becomes checked, the fragment reveals the next button and
 * sends that button's fixed code to the hosting ActivityTypeinInfo. It also records a 0–2 index in
 * selectedLevel. onCreate seeds selectedLevel from the factory argument before onViewCreated wires
 * the listeners.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BloodPresureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BloodPresureFragment extends BaseInputFragment implements RadioButton.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String pressureText;
    /**
     * -1 only until onCreate runs with arguments, which replace it with the factory value. Each
     * check then overwrites it with 0 (low), 1 (normal) or 2 (high).
     */
    private int selectedLevel=-1;

    private RadioButton lowRadio;
    private RadioButton normalRadio;
    private RadioButton highRadio;

    public BloodPresureFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }



    /**
     * param1 is stored under ARG_PARAM1 and read back in onCreate as the initial selectedLevel.
     */
    public static BloodPresureFragment newInstance(int param1) {
        BloodPresureFragment fragment = new BloodPresureFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ActivityTypeinInfo activity= (ActivityTypeinInfo) getActivity();
        if (!isDetached() && checked) {
                nextBtnVisibility=View.VISIBLE;
            if (compoundButton.getId() == R.id.rd_low) {
                // Low sends code 13, normal 14 and high 16. Without an activity the code is not
                // sent, but selectedLevel still updates.
                if (activity!=null)
                    ((ActivityTypeinInfo)getActivity()).setBloodPresure(13);
                selectedLevel=0;
            } else if (compoundButton.getId() == R.id.rd_normal) {
                if (activity!=null)
                    ((ActivityTypeinInfo)getActivity()).setBloodPresure(14);
                selectedLevel=1;
            } else if (compoundButton.getId() == R.id.rd_high) {
                if (activity!=null)
                    ((ActivityTypeinInfo)getActivity()).setBloodPresure(16);
                selectedLevel=2;
            }
        }
        // Runs on every call, including unchecks and calls while detached.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedLevel = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_blood_presure, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lowRadio=(RadioButton)view.findViewById(R.id.rd_low);
        normalRadio=(RadioButton)view.findViewById(R.id.rd_normal);
        highRadio=(RadioButton)view.findViewById(R.id.rd_high);

        // All three buttons share this fragment's onCheckedChanged, which tells them apart by view
        // id. The listeners are attached only after the views are looked up in the inflated
        // layout.
        lowRadio.setOnCheckedChangeListener(this);
        normalRadio.setOnCheckedChangeListener(this);
        highRadio.setOnCheckedChangeListener(this);
    }
}
