/*
 * A two-wheel picker that stores the item lists and start positions for two LoopView wheels and
 * passes them on only when init is called. Callers chain setDataList, setDataList2 and the
 * default-position setters, then call init. The selection is read back through getCurrDateValue
 * and getCurrDateValue2, and setOnItemSelectListener wires one listener to each wheel.
 */
package cn.garrotro.miao.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.LoopView;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SleepPickerView extends RelativeLayout {
    private LoopView firstLoopView;
    private LoopView secondLoopView;

    //中间位置的第一个数据
    private int firstDefaultPosition;
    /**
     * Both positions start at 0 until a setter changes them, and only init applies them.
     */
    private int secondDefaultPosition;

    //滚轮的数据
    private final List<String> firstItems = new ArrayList<>();
    private final List<String> secondItems = new ArrayList<>();

    public SleepPickerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context,attrs);
    }


    private void initView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its root, so both wheels can be found as soon
        // as the constructor returns.
        inflater.inflate(R.layout.home_time_picker_view,this);
        firstLoopView= (LoopView) findViewById(R.id.loop_data);
        secondLoopView= (LoopView) findViewById(R.id.loop_data2);
    }

    public String getCurrDateValue() {
        return firstLoopView.getCurrentItemValue();
    }
    public String getCurrDateValue2() {
        return secondLoopView.getCurrentItemValue();
    }

    /**
     * 初始化滚轮
     */
    public void init() {
        // The first wheel always receives its list, even an empty one, while the second is filled
        // only when it has items; each position is set only for a non-empty list.
        firstLoopView. setItems(firstItems);
        if(secondItems.size()>0){
            secondLoopView.setItems(secondItems);
            secondLoopView.setCurrentPosition(secondDefaultPosition);
        }
        if(firstItems.size()>0){
            firstLoopView.setCurrentPosition(firstDefaultPosition);
        }
    }

    /**
     * 设置加载数据
     *
     * @param items
     */
    public SleepPickerView setDataList(List<String> items) {
        // The items are copied into this view's own list, so later changes to the caller's list
        // have no effect until this is called again and init runs.
        this.firstItems.clear();
        firstItems.addAll(items);
        return this;
    }

    /**
     * 设置加载数据
     *
     * @param items
     */
    public SleepPickerView setDataList2(List<String> items) {
        this.secondItems.clear();
        secondItems.addAll(items);
        return this;
    }
    /**
     * 设置默认位置
     *
     * @param default_postion
     */
    public SleepPickerView setDefault_postion(int default_postion) {
        this.firstDefaultPosition = default_postion;
        return this;
    }
    /**
     * 设置默认位置
     *
     * @param default_postion
     */
    public SleepPickerView setDefault_postion2(int default_postion) {
        this.secondDefaultPosition = default_postion;
        return this;
    }

    public void setOnItemSelectListener(OnItemSelectedListener... listener) {
        // Any count other than exactly two listeners is ignored without error.
        if(listener.length==2){
            firstLoopView.setListener(listener[0]);
            secondLoopView.setListener(listener[1]);
        }
    }
}
