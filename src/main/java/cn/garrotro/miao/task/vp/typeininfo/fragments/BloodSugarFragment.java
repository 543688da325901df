/*
 * Blood-sugar input step built like the other radio steps. It has three radio buttons whose
 * checked events come to this fragment. A newly checked button reveals the next button, sends that
 * button's fixed code to the hosting ActivityTypeinInfo, and stores a 0–2 index in selectedLevel.
 * The factory argument seeds that index in onCreate, before onViewCreated attaches listeners.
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
 * Use the {@link BloodSugarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BloodSugarFragment extends BaseInputFragment implements RadioButton.OnCheckedChangeListener {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Starts at -1, is replaced by the factory argument in onCreate, then becomes 0 (normal), 1
     * (little high) or 2 (high) on each check.
     */
    private int selectedLevel=-1;

    private RadioButton normalRadio;
    private RadioButton littleHighRadio;
    private RadioButton highRadio;


    public BloodSugarFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }

    /**
     * The int is stored under ARG_PARAM1 so that onCreate can read it back after the fragment is
     * created or recreated.
     */
    public static BloodSugarFragment newInstance(int param1) {
        BloodSugarFragment fragment = new BloodSugarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Unchecks also arrive here; they skip the block and only reach tracking. Unlike the
        // blood-pressure step, the activity is looked up only after the checked test passes.
        if (!isDetached() && checked) {
            ActivityTypeinInfo activity= (ActivityTypeinInfo) getActivity();
            nextBtnVisibility=View.VISIBLE;
            // Normal sends code 17, little high 18 and high 19. A null activity skips the call but
            // still updates selectedLevel.
            if (compoundButton.getId() == R.id.rd_normal) {
                if (activity!=null)
                    ((ActivityTypeinInfo)getActivity()).setBloodSugar(17);
                selectedLevel=0;
            } else if (compoundButton.getId() == R.id.rd_little_high) {
                if (activity!=null)
                    ((ActivityTypeinInfo)getActivity()).setBloodSugar(18);
                selectedLevel=1;
            } else if (compoundButton.getId() == R.id.rd_high) {
                if (activity!=null)
                    ((ActivityTypeinInfo)getActivity()).setBloodSugar(19);
                selectedLevel=2;
            }
        }
        // Tracking runs for every event, whether or not the block above ran.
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
        return inflater.inflate(R.layout.task_fragment_blood_sugar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        normalRadio=(RadioButton)view.findViewById(R.id.rd_normal);
        littleHighRadio=(RadioButton)view.findViewById(R.id.rd_little_high);
        highRadio=(RadioButton)view.findViewById(R.id.rd_high);

        // The order of attaching does not matter, because onCheckedChanged tells the buttons apart
        // only by view id.
        littleHighRadio.setOnCheckedChangeListener(this);
        normalRadio.setOnCheckedChangeListener(this);
        highRadio.setOnCheckedChangeListener(this);
    }

}
