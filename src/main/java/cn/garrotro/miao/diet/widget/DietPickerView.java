/*
 * A two-wheel string picker inflated from diet_string_picker_view, with both LoopViews set not to
 * loop. Callers fill the lists and default positions through chained setters and then call init,
 * which copies them into the wheels. The setters alone do not change what is shown. init sets each
 * wheel's items and position only when that wheel's list is non-empty. The getters return each
 * wheel's current item.
 */
package cn.garrotro.miao.diet.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.LoopView;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class DietPickerView extends RelativeLayout {
    //数据源
    private final List<String> dataList = new ArrayList();
    /**
     * setDataList and setDataList2 copy the caller's list into these, so later changes to the
     * caller's list are not seen until the setter is called again.
     */
    private final List<String> dataList2 = new ArrayList();
    //默认选中项
    private int defaultPosition = 0;
    private int defaultPosition2 = 0;
    //循环view
    private LoopView primaryLoopView,secondaryLoopView;

    public DietPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AutoUtils.setSize runs only when the context is an Activity, and it runs before initView
        // inflates and scales the layout.
        if (context instanceof Activity) {
            AutoUtils.setSize((Activity) context, false, 750, 1334);
        }
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views here, which is what lets
        // findViewById find both wheels.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.diet_string_picker_view, this);
        AutoUtils.auto(relativeLayout);
        primaryLoopView = (LoopView) findViewById(R.id.loop_data);
        secondaryLoopView = (LoopView) findViewById(R.id.loop_data2);
    }

    /**
     * 获取选择的value
     *
     * @return
     */
    public String getCurrDateValue() {
        return primaryLoopView.getCurrentItemValue();
    }

    /**
     * 获取第二个值
     *
     * @return
     */
    public String getCurrDateValue2() {
        return secondaryLoopView.getCurrentItemValue();
    }

    public void init() {
        // Each wheel gets its items before its position. When dataList2 is empty the second wheel
        // keeps whatever items it had.
        primaryLoopView.setItems(dataList);
        primaryLoopView.setNotLoop();
        if (dataList2.size()>0) {
            secondaryLoopView.setItems(dataList2);
            secondaryLoopView.setNotLoop();
            secondaryLoopView.setCurrentPosition(defaultPosition2);
        }
        if (dataList.size() > 0)
            primaryLoopView.setCurrentPosition(defaultPosition);
    }


    /**
     * 设置主要数据值
     *
     * @param data
     * @return
     */
    public DietPickerView setDataList(List<String> data) {
        dataList.clear();
        dataList.addAll(data);
        return this;
    }

    /**
     * 设置第二组数据值
     *
     * @param data
     * @return
     */
    public DietPickerView setDataList2(List<String> data) {
        dataList2.clear();
        dataList2.addAll(data);
        return this;
    }

    /**
     * 设置默认选择项 默认选择第0项
     *
     * @param default_postion
     */
    public DietPickerView setDefault_postion(int default_postion) {
        // Applied only by the next init, and not range-checked here.
        this.defaultPosition = default_postion;
        return this;
    }
    /**
     * 设置默认选择项 默认选择第0项
     *
     * @param default_postion
     */
    public DietPickerView setDefault_postion2(int default_postion) {
        this.defaultPosition2 = default_postion;
        return this;
    }
    //注意回调的顺序为：监听器1,2...
    public void setOnItemSelectListener(OnItemSelectedListener... itemSelectListener) {
        // Exactly two listeners are needed, the first for the primary wheel and the second for the
        // secondary one. Any other count is ignored and the wheels keep their current listeners.
        if (itemSelectListener.length==2){
            primaryLoopView.setListener(itemSelectListener[0]);
            secondaryLoopView.setListener(itemSelectListener[1]);
        }
    }


}
