/*
 * Height input step. It fills a StringPickerView with "40cm" to "250cm" and positions it from the
 * height argument. Picker changes are parsed back to an int and sent to ActivityTypeinInfo. Two
 * flags control the first change: it reveals the next button and sends the height unless the value
 * is "170cm". Later changes send every value.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerView;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HeightFragment extends BaseInputFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Centimetres from the factory argument. It is 0 when no arguments were given, which selects
     * the fallback position in onViewCreated.
     */
    private int height;
    private StringPickerView heightPicker;
    /**
     * False until the first picker change, after which every change is forwarded unconditionally.
     */
    private boolean heightChosen;
    private boolean ignoreNextChange=true;

    public HeightFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }

    /**
     * Builds 211 entries, from index 0 = "40cm" to index 210 = "250cm". So index = centimetres -
     * 40.
     */
    private ArrayList<String> initData(){
        ArrayList<String> list=new ArrayList<>();
        for (int i=40;i<=250;i++){
            list.add(i+"cm");
        }
        return list;
    }

    public static HeightFragment newInstance(int height, String param2) {
        HeightFragment fragment = new HeightFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            height = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_height,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        heightPicker=(StringPickerView)view.findViewById(R.id.heightpicker);
        heightPicker.setDataList(initData());

        // A height of 175 gives position 135 ("175cm"). A height of 0 or less falls back to
        // position 130, which is "170cm".
        if (height>0){
            heightPicker.setDefault_postion(height-40);
        }else {
            heightPicker.setDefault_postion(130);
        }
        heightPicker.init();

        // The listener is attached after init(); the outer isDetached test guards the whole
        // if/else below because it has no braces.
        heightPicker.setOnChangeListener(new StringPickerView.OnChangeListener() {
            @Override
            public void onChange(String[] data) {
                ActivityTypeinInfo activity= (ActivityTypeinInfo) getActivity();

                if (!isDetached())
                    if (heightChosen){
                        if (activity!=null)
                        ((ActivityTypeinInfo)getActivity()).setHeight(Integer.valueOf(data[0].replace("cm","")));
                    }else {
                        // ignoreNextChange starts true, so the first change takes this branch,
                        // reveals the next button and marks the height as chosen.
                        if (ignoreNextChange){
                            nextBtnVisibility=View.VISIBLE;
                            heightChosen=true;
                        }else {
                            ignoreNextChange=true;
                        }
                        // On that first change, "170cm" (the fallback position) is not sent; any
                        // other value is parsed and sent.
                        if (!data[0].equals("170cm")){
                            if (activity!=null)
                            ((ActivityTypeinInfo)getActivity()).setHeight(Integer.valueOf(data[0].replace("cm","")));
                        }
                    }
            }
        });

    }
}
