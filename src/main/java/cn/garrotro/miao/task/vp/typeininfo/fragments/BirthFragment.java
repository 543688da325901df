/*
 * Birth-date input step. It reads an optional year-month-day string from its arguments and presets
 * a DatePickerView from it. On each picker change it formats the date and pushes it to the hosting
 * ActivityTypeinInfo, also revealing the next button when the date differs from the checked
 * default. onCreate must read the argument before onViewCreated uses birthday.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerView;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

/**
 * A simple {@link Fragment} subclass.
 */
public class BirthFragment extends BaseInputFragment {

    private static final String BIRTHDAY_KEY="birthday";
    private DatePickerView datePicker;

    private String birthday;



    public BirthFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }

    /**
     * param2 is ignored and only birthday is stored. A null or empty birthday skips presetting the
     * picker in onViewCreated.
     */
    public static BirthFragment newInstance(String birthday, String param2) {
        BirthFragment fragment = new BirthFragment();
        Bundle args = new Bundle();
        args.putString(BIRTHDAY_KEY, birthday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            birthday =getArguments().getString(BIRTHDAY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main=inflater.inflate(R.layout.task_fragment_birth,container,false);
        return main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        datePicker=(DatePickerView)view.findViewById(R.id.date_picker);
        // "1985-07-09" becomes year 1985, month 7-1=6 and day 9-1=8, because the picker takes
        // zero-based month and day here. A malformed string (fewer than three parts, or
        // non-numbers) throws inside the try and is ignored. Any setters already called before the
        // failure keep their values.
        if (!TextUtils.isEmpty(this.birthday)){
            try {
                String[] sp=this.birthday.split("-");
                datePicker.setDefaultYear(Integer.parseInt(sp[0]));
                datePicker.setDefaultMonth(Integer.parseInt(sp[1])-1);
                datePicker.setDefaultDay(Integer.parseInt(sp[2])-1);
            }catch (Exception e){

            }
        }

        datePicker.setOnChangeListener(new DatePickerView.OnChangeListener() {
            @Override
            public void onChange(int[] date) {
                ActivityTypeinInfo activity= (ActivityTypeinInfo) getActivity();
                // date[1] and date[2] are used as delivered, with no +1, and are zero-padded to
                // two digits. For example, {1988, 3, 5} becomes "1988-03-05".
                String strDate=date[0]+"-"+String.format("%02d",date[1])+"-"+String.format("%02d",date[2]);
                if ("1990-01-01".equals(strDate)){
                    // the default date leaves the next button hidden
                }else {
                    // When the fragment is detached or has no activity, neither the stored date
                    // nor the button visibility changes for this event.
                    if (!isDetached()&&activity!=null) {
                        nextBtnVisibility = View.VISIBLE;
                        ((ActivityTypeinInfo) getActivity()).setBirthDay(strDate);
                    }
                }
            }
        }).init();
    }

}
