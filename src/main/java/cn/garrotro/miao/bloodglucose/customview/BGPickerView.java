/*
 * Wraps two wheel pickers inflated from a layout and feeds them string lists. Callers chain
 * setDataList, setDataList2 and the default positions, then call init, which pushes the lists and
 * positions into the wheels; the setters alone change nothing on screen. Current values are read
 * back from each wheel.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialog.selectdialog.LoopListener;
import cn.garrotro.miao.custom.dialog.selectdialog.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择view
 */
public class BGPickerView extends RelativeLayout {

    private LoopView loopView;
    private LoopView loopView2;
    /**
     * Own copies of the caller's lists, cleared and refilled by each setter, so later changes to a
     * passed list do not reach the wheels.
     */
    private final List<String> dataList = new ArrayList<>();
    private final List<String> dataList2 = new ArrayList<>();
    private int defaultPosition;
    private int defaultPosition2;

    public BGPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateTimeWheel = inflater.inflate(R.layout.bg_time_picker_view, this);
        loopView = (LoopView)dateTimeWheel.findViewById(R.id.loop_data);
        loopView2 = (LoopView)dateTimeWheel.findViewById(R.id.loop_data2);
    }

    public String getCurrDateValue() {
        return loopView.getCurrentItemValue();
    }

    public String getCurrDateValue2() {
        return loopView2.getCurrentItemValue();
    }

    public void init() {
        loopView.setArrayList(dataList);
        // The second wheel gets its data and position only when its list is non-empty, so it can
        // be left unused. A default position is applied only to a wheel whose list has items.
        if (dataList2.size() > 0) {
            loopView2.setArrayList(dataList2);
            loopView2.setCurrentItem(defaultPosition2);
        }
        if (dataList.size() > 0)
            loopView.setCurrentItem(defaultPosition);

    }

    public BGPickerView setDataList(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        return this;
    }

    public BGPickerView setDataList2(List<String> dataList2) {
        this.dataList2.clear();
        this.dataList2.addAll(dataList2);
        return this;
    }

    public BGPickerView setDefault_postion2(int default_postion2) {
        this.defaultPosition2 = default_postion2;
        return this;
    }

    public void setOnItemSelectListener(LoopListener... loopListeners) {
        // Listeners are attached only when exactly two are passed, the first to loopView and the
        // second to loopView2; any other count sets none.
        if(loopListeners.length==2) {
            loopView.setListener(loopListeners[0]);
            loopView2.setListener(loopListeners[1]);
        }
    }

    public BGPickerView setDefault_postion(int default_postion) {
        this.defaultPosition = default_postion;
        return this;
    }
}
