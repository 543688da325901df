/*
 * Asks for the user's sex with two radio buttons and passes the choice straight to the host
 * ActivityTypeinInfo on click. Both buttons share one listener registered in onViewCreated, and
 * sexChoice holds a local index alongside the code sent.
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

public class SexFragment extends BaseInputFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private RadioButton manRadio;
    private RadioButton womenRadio;

    /**
     * Holds -1 until onCreate copies the newInstance argument or a click sets it.
     */
    private int sexChoice = -1;

    public SexFragment() {
        this.nextBtnVisibility = View.INVISIBLE;
    }


    public static SexFragment newInstance(int param1) {
        SexFragment fragment = new SexFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Choosing man sends 1 and stores 0; choosing women sends 2 and stores 1. The local index
        // is set even when no activity is attached to receive the code, and clicks after detach
        // are only tracked.
        if(!isDetached()){
            ActivityTypeinInfo activity = (ActivityTypeinInfo) getActivity();
            if (v.getId() == R.id.rd_man) {
                sexChoice = 0;
                if (activity != null){
                    ((ActivityTypeinInfo)getActivity()).setSex(1);
                }
            } else if (v.getId() == R.id.rd_women) {
                sexChoice = 1;
                if (activity != null){
                    ((ActivityTypeinInfo)getActivity()).setSex(2);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sexChoice = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_sex, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manRadio = (RadioButton) view.findViewById(R.id.rd_man);
        womenRadio = (RadioButton) view.findViewById(R.id.rd_women);
        womenRadio.setOnClickListener(this);
        manRadio.setOnClickListener(this);
    }


}
