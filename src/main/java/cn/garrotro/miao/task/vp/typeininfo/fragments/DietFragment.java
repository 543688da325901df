/*
 * Diet input step with four radio buttons handled as clicks rather than checked changes. Each
 * click on a known button stores a 0–3 index in selectedDiet and, when an activity is attached,
 * sends that button's fixed code to ActivityTypeinInfo. onCreate seeds selectedDiet from the
 * factory argument, and onViewCreated attaches this fragment as the click listener of all four
 * buttons.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DietFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DietFragment extends BaseInputFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";


    /**
     * -1 until onCreate reads arguments. After that, a click sets 0 (waimai), 1 (buguilv), 2
     * (baoshi) or 3 (jiankang).
     */
    private int selectedDiet=-1;

    private RadioButton waimaiRadio;
    private RadioButton buguilvRadio;
    private RadioButton baoshiRadio;
    private RadioButton jiankangRadio;


    public DietFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }


    /**
     * dietIndex is saved under ARG_PARAM1 and becomes the initial selectedDiet in onCreate.
     */
    public static DietFragment newInstance(int dietIndex) {
        DietFragment fragment = new DietFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, dietIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Click events fire again when the already selected button is tapped, so the same code is
        // re-sent each time. While detached, only tracking runs.
        if (!isDetached()) {
            ActivityTypeinInfo activity= (ActivityTypeinInfo) getActivity();
            // Codes 30 to 33 follow the button order waimai, buguilv, baoshi, jiankang. An id
            // outside these four changes nothing.
            if (view.getId() == R.id.rd_waimai) {
                if (activity != null)
                    ((ActivityTypeinInfo) getActivity()).setDiet(30);
                selectedDiet=0;
            } else if (view.getId() == R.id.rd_buguilv) {
                if (activity != null)
                    ((ActivityTypeinInfo) getActivity()).setDiet(31);
                selectedDiet=1;
            } else if (view.getId() == R.id.rd_baoshi) {
                if (activity != null)
                    ((ActivityTypeinInfo) getActivity()).setDiet(32);
                selectedDiet=2;
            } else if (view.getId() == R.id.rd_jiankang) {
                if (activity != null)
                    ((ActivityTypeinInfo) getActivity()).setDiet(33);
                selectedDiet=3;
            }
        }
        // This click is tracked whether or not the fragment was detached.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedDiet = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_diet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        waimaiRadio=(RadioButton) view.findViewById(R.id.rd_waimai);
        buguilvRadio=(RadioButton) view.findViewById(R.id.rd_buguilv);
        baoshiRadio=(RadioButton) view.findViewById(R.id.rd_baoshi);
        jiankangRadio=(RadioButton) view.findViewById(R.id.rd_jiankang);

        // Click listeners, not checked-change listeners, route every tap to onClick, including
        // repeat taps on the same button.
        waimaiRadio.setOnClickListener(this);
        buguilvRadio.setOnClickListener(this);
        baoshiRadio.setOnClickListener(this);
        jiankangRadio.setOnClickListener(this);
    }

}
