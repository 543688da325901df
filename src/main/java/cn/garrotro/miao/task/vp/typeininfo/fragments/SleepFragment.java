/*
 * Collects sleep answers through three check boxes: the two options may be combined, but the none
 * box excludes both. Every check change goes through onCheckedChanged, which enforces that
 * exclusion and shows the next button only while something is checked. Clicking next turns the
 * current boxes into a comma-separated code string and hands it to the host ActivityTypeinInfo.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SleepFragment extends BaseInputFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private CheckBox option1Box; // 43
    private CheckBox option2Box; // 44
    private CheckBox noneBox; // 45
    private Button nextButton;

    /**
     * Copied from the newInstance argument in onCreate; otherwise -1.
     */
    private int argValue = -1;
    /**
     * Code of the box most recently checked; unchecking a box does not reset it.
     */
    private int sleepCode = -1;

    private void clearNoneBox() {
        noneBox.setChecked(false);
    }

    private void clearOption1And2() {
        option1Box.setChecked(false);
        option2Box.setChecked(false);
    }

    // 更新按钮显示状态
    private void updateNextButton() {
        // Called on every check change, so unchecking every box hides the button again.
        if (!option1Box.isChecked() && !option2Box.isChecked() && !noneBox.isChecked()) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    public SleepFragment() {
        this.nextBtnVisibility = View.INVISIBLE;
    }


    public static SleepFragment newInstance(int param1) {
        SleepFragment fragment = new SleepFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isDetached()){
            // Unchecks skip the clearing and only update the button. The setChecked(false) calls
            // below re-enter this listener with false, so they do not loop.
            if (isChecked) { // 当被勾选的时候，需要做逻辑，否则跳过

                ActivityTypeinInfo activity = (ActivityTypeinInfo) getActivity();

                int id = buttonView.getId();

                if (id == R.id.rd_1) {

                    // Example: with none checked, ticking option 1 unchecks none and sets
                    // sleepCode to 43. Unchecking none re-enters this listener only to refresh the
                    // button, which stays visible because option 1 is checked.
                    clearNoneBox();
                    sleepCode = 43;
                } else if (id == R.id.rd_2) {

                    clearNoneBox();
                    sleepCode = 44;
                } else if (id == R.id.rd_none) {

                    clearOption1And2();
                    sleepCode = 45;
                }
            }
            updateNextButton(); // 更新按钮显示状态
        }
        // Tracked for every change, including the programmatic unchecks made by the clearing
        // helpers.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(!isDetached()){
            ActivityTypeinInfo activity = (ActivityTypeinInfo) getActivity();

            int id = v.getId();
            if (id == R.id.btn_next) { // 当按钮被点击的时候，传递所选信息
                if (activity != null) {
                    // Builds the answer from the boxes at click time, not from sleepCode. Option 1
                    // alone gives "43", both options "43,44", option 2 alone "44", none "45", and
                    // no box an empty string. The none box is read only when neither option is
                    // checked, which is the only state in which the exclusion lets it be checked.
                    StringBuffer sb = new StringBuffer();
                    if (option1Box.isChecked()) {
                        sb.append("43");
                        if (option2Box.isChecked()) {
                            sb.append(",44");
                        }
                    } else if (option2Box.isChecked()) {
                        sb.append("44");
                    } else if (noneBox.isChecked()) {
                        sb.append("45");
                    }
                    ((ActivityTypeinInfo) getActivity()).setSleep(sb.toString());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argValue = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_sleep, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        option1Box = (CheckBox) view.findViewById(R.id.rd_1);
        option2Box = (CheckBox) view.findViewById(R.id.rd_2);
        noneBox = (CheckBox) view.findViewById(R.id.rd_none);
        nextButton = (Button) view.findViewById(R.id.btn_next);

        // All three boxes share this fragment as listener, so the exclusion and the button refresh
        // in onCheckedChanged run for each of them.
        option1Box.setOnCheckedChangeListener(this);
        option2Box.setOnCheckedChangeListener(this);
        noneBox.setOnCheckedChangeListener(this);
        nextButton.setOnClickListener(this);
    }

}
