/*
 * Drink input step with five radio buttons, each using this fragment as its click listener. A
 * click on a known button stores a 0–4 index in selectedDrink and, when an activity is attached,
 * sends a fixed code from 38 to 42 to ActivityTypeinInfo. onCreate seeds selectedDrink from the
 * factory argument, and onViewCreated wires the buttons.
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
 * Use the {@link DrinkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DrinkFragment extends BaseInputFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";


    /**
     * -1 until onCreate reads the argument. Clicks then set 0 to 3 for the one-to-four-cup buttons
     * and 4 for the no-drink button.
     */
    private int selectedDrink=-1;


    private RadioButton oneCupRadio;
    private RadioButton twoCupRadio;
    private RadioButton threeCupRadio;
    private RadioButton fourCupRadio;
    private RadioButton noDrinkRadio;

    public DrinkFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }


    /**
     * drinkIndex is stored under ARG_PARAM1 and read back as the starting selectedDrink.
     */
    public static DrinkFragment newInstance(int drinkIndex) {
        DrinkFragment fragment = new DrinkFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, drinkIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The id is read once and compared in a chain, so exactly one branch runs for a matching
        // button and none for any other view. Detached fragments skip straight to tracking.
        if(!isDetached()) {
            ActivityTypeinInfo activity= (ActivityTypeinInfo) getActivity();
            int id = view.getId();

            // The index is set before the activity null check, so it updates even when the code
            // cannot be sent. For example, rd_3c gives index 2 and code 40.
            if (id == R.id.rd_1c) {
                selectedDrink=0;
                if (activity!=null)
                    activity.setDrink(38);
            } else if (id == R.id.rd_2c) {
                selectedDrink=1;
                if (activity!=null)
                    activity.setDrink(39);
            } else if (id == R.id.rd_3c) {
                selectedDrink=2;
                if (activity!=null)
                    activity.setDrink(40);
            } else if (id == R.id.rd_4c) {
                selectedDrink=3;
                if (activity!=null)
                    activity.setDrink(41);
            } else if (id == R.id.rd_no) {
                selectedDrink=4;
                if (activity!=null)
                    activity.setDrink(42);
            }
        }
        // Runs for every click, including unmatched ids and detached states.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }








    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedDrink = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View main=inflater.inflate(R.layout.task_fragment_drink, container, false);
        return  main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oneCupRadio=(RadioButton) view.findViewById(R.id.rd_1c);
        twoCupRadio=(RadioButton) view.findViewById(R.id.rd_2c);
        threeCupRadio=(RadioButton) view.findViewById(R.id.rd_3c);
        fourCupRadio=(RadioButton) view.findViewById(R.id.rd_4c);
        noDrinkRadio=(RadioButton) view.findViewById(R.id.rd_no);

        // All five buttons share this onClick, which tells them apart by view id; repeat taps
        // re-send the same code.
        oneCupRadio.setOnClickListener(this);
        twoCupRadio.setOnClickListener(this);
        threeCupRadio.setOnClickListener(this);
        fourCupRadio.setOnClickListener(this);
        noDrinkRadio.setOnClickListener(this);
    }
}
