/*
 * Builds a row of one or two string wheels (LoopView) inflated from string_picker_view. The
 * chained setters only store lists, default positions, units and the listener. init() pushes these
 * values into the wheels, shows the second wheel's frame only when dataList2 has items, and
 * attaches one shared selection listener. Setters called after init() therefore do not change the
 * wheels. setOnChangeListener is the exception, because the selection listener reads
 * changeListener at the moment a selection arrives.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import java.util.ArrayList;
import java.util.List;

public class StringPickerView extends RelativeLayout {

    /**
     * These are private copies filled by setDataList and setDataList2. An empty dataList2 means
     * single-wheel mode, both in init() and in every selection callback.
     */
    private final List<String> dataList = new ArrayList<>();
    private final List<String> dataList2 = new ArrayList<>();

    private LoopView firstLoopView;
    private LoopView secondLoopView;
    private int defaultPosition;
    private int defaultPosition2;
    private OnChangeListener changeListener;

    private LoopListener loopListener;
    private FrameLayout secondLayout;
    private TextView separatorView;
    private TextView unitView;
    private String unit = "";
    private String unit2 = "";

    public StringPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Reads the first wheel, so it reflects dataList only after init() has run.
     */
    public String getCurrDateValue() {
        return firstLoopView.getCurrentItemValue();
    }

    public String getCurrDateValue2() {
        return secondLoopView.getCurrentItemValue();
    }

    /**
     * 选定的值发生改变回调
     */
    public interface OnChangeListener {
        /**
         * Receives one value in single-wheel mode, or two values (first wheel, then second) when
         * dataList2 has items.
         */
        void onChange(String... date);
    }

    public void init(){
        firstLoopView.setArrayList(dataList);
        firstLoopView.setNotLoop();
        firstLoopView.setRect();

        if (dataList2.size()>0){
            secondLayout.setVisibility(View.VISIBLE);

            secondLoopView.setArrayList(dataList2);
            secondLoopView.setNotLoop();
            secondLoopView.setRect();
            // The default positions are set without notifying, so setting them here cannot
            // reach changeListener even when a wheel still has a listener from an earlier init().
            secondLoopView.setCurrentItemNotNotify(defaultPosition2);
            if (!TextUtils.isEmpty(unit2)){
                unitView.setText(unit2);
            }
        }else {
            secondLayout.setVisibility(View.GONE);
        }

        // The first wheel's default is applied only when its list is non-empty; with an empty
        // dataList the call is skipped.
        if (dataList.size()>0){
            firstLoopView.setCurrentItemNotNotify(defaultPosition);
        }
        // An empty or unset unit leaves the separator text the layout already shows.
        if (!TextUtils.isEmpty(unit)){
            separatorView.setText(unit);
        }

        // Built after the defaults are placed and shared by both wheels. The selected index is
        // ignored and each wheel's current value is read instead, so picking "5" on the first
        // wheel while the second shows "kg" reports onChange("5", "kg").
        loopListener = new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                if (changeListener != null) {
                    if (dataList2.size()>0){
                        changeListener.onChange(firstLoopView.getCurrentItemValue(), secondLoopView.getCurrentItemValue());
                    }else {
                        changeListener.onChange(firstLoopView.getCurrentItemValue());
                    }
                }
            }

        };
        firstLoopView.setListener(loopListener);
        secondLoopView.setListener(loopListener);

    }

    /**
     * Clears and refills the internal list, so later changes to the caller's list do not reach the
     * picker.
     */
    public StringPickerView setDataList(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        return this;
    }

    public StringPickerView setDataList2(List<String> dataList2) {
        this.dataList2.clear();
        this.dataList2.addAll(dataList2);
        return this;
    }

    public StringPickerView setDefault_postion(int detfaultPosition){
        defaultPosition = detfaultPosition;
        return this;
    }

    public StringPickerView setDefault_postion2(int detfaultPosition2){
        defaultPosition2 = detfaultPosition2;
        return this;
    }


    public StringPickerView setOnChangeListener(OnChangeListener onChangeListener) {
        changeListener = onChangeListener;
        return this;
    }

    public StringPickerView setUnit(String unit){
        this.unit = unit;
        return this;
    }

    public StringPickerView setUnit2(String unit2){
        this.unit2 = unit2;
        return this;
    }


    /**
     * Inflates the layout into this view and caches its children. Every id looked up here must
     * exist in string_picker_view, or later calls on that field fail.
     */
    private void initView( Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.string_picker_view, this);
        firstLoopView = findViewById(R.id.loop_data);
        secondLoopView = findViewById(R.id.loop_data2);
        secondLayout = findViewById(R.id.fl_ayout2);
        separatorView = findViewById(R.id.tv_separator);
        unitView = findViewById(R.id.tv_unit);
    }

}
