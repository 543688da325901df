/*
 * Weight-entry step: a two-wheel StringPickerView shows whole kilograms from 0 to 220 and one
 * decimal digit from 0 to 9, labelled kg. onCreate reads the starting weight from the arguments,
 * and onViewCreated positions the wheels there. The change listener then forwards later readings
 * to the host's setWeight as a float built from the two wheel strings. The next button stays
 * hidden until the reading first moves off the starting position, and readings are sent only while
 * the fragment is visible.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerView;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import java.util.ArrayList;

public class WeightFragment extends BaseInputFragment {

    private static final String ARG_PARAM = "param1";

    /**
     * Starting weight in kilograms; 0.0 when no argument was given.
     */
    private double weight ;
    /**
     * Latches true on the first reading that differs from the start and is never reset.
     */
    private boolean changed = false;
    private boolean pickerReady = false;

    public WeightFragment() {
        nextBtnVisibility = View.INVISIBLE;
    }

    private StringPickerView weightPicker;

    /**
     * Ten strings, "0" to "9", for the tenths wheel; a position equals its digit, which
     * setDefault_postion2 relies on.
     */
    private ArrayList<String> buildDecimalList() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i <= 9; i++)
            arrayList.add("" + i);
        return arrayList;
    }

    /**
     * 221 strings, "0" to "220"; a list index equals its kilogram value, so the whole part can be
     * used directly as the default position.
     */
    private ArrayList<String> initData() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i <= 220; i++)
            arrayList.add("" + i);

        return arrayList;
    }


    /**
     * Stores value under ARG_PARAM for onCreate to read back after a recreation.
     */
    public static WeightFragment newInstance(double value, String unit) {
        WeightFragment fragment = new WeightFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_PARAM, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            weight = getArguments().getDouble(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.task_fragment_weight, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weightPicker = view.findViewById(R.id.weight_picker);
        weightPicker.setUnit("          .")
                .setUnit2("kg")
                .setDataList(initData())
                .setDataList2(buildDecimalList());

        // The picker starts at the passed weight (60.0 when none is stored or it is above 220.9),
        // and onChange below treats that exact reading as untouched.
        long tenths = Math.round(weight * 10);
        // Example: 72.46 rounds to 725 tenths, giving wheels 72 and 5; a zero or negative weight,
        // or 221.0 (2210 tenths), falls back to 600.
        if (tenths <= 0 || tenths > 2209) tenths = 600;
        final int startWhole = (int) (tenths / 10);
        final int startTenth = (int) (tenths % 10);
        weightPicker.setDefault_postion(startWhole)
                .setDefault_postion2(startTenth);
        // init is called once the data lists and default positions are in place, and the listener
        // is attached only after it.
        weightPicker.init();
        weightPicker.setOnChangeListener(new StringPickerView.OnChangeListener() {
            @Override
            public void onChange(String[] string) {
                // Readings that arrive after detachment are dropped entirely.
                if (!isDetached()) {
                    ActivityTypeinInfo mActivity = (ActivityTypeinInfo) getActivity();
                    // Once any other value has been picked, changed stays true and every later
                    // reading is sent, including a return to the starting reading.
                    if (changed) {
                        if (mActivity != null) {
                            nextBtnVisibility = View.VISIBLE;
                            Log.e("zzzzzzz", "3");
                            // A change while the fragment is not visible still shows the next
                            // button but sends no weight.
                            if (isVisible()) {
                                ((ActivityTypeinInfo) getActivity())
                                        .setWeight(Float.valueOf(string[0] + "." + string[1]));
                            }
                        }
                    } else {
                        // 尚未改变过
                        if (!(string[0].equals("" + startWhole) && string[1].equals("" + startTenth))) //参考 设置默认值
                        {
                            // The first move away from the starting reading flips changed and shows the next
                            // button.
                            changed = true;
                            nextBtnVisibility = View.VISIBLE;
                            // Example: starting at 60.0, moving the wheels to 61 and 0 gives
                            // strings that differ from "60" and "0", so changed flips and 61.0 is
                            // sent.
                            if (isVisible()) {
                                ((ActivityTypeinInfo) getActivity())
                                        .setWeight(Float.valueOf(string[0] + "." + string[1]));
                            }
                        }
                    }
                }
            }
        });
    }


}
