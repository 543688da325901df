/*
 * Two-wheel picker that inflates a layout holding two LoopViews and an OK button. Callers fill the
 * item lists and default positions through the chained setters, call init to push them into the
 * wheels, and call setView to give the result TextView and the container to hide. OK writes the
 * first wheel's item, a colon and the second wheel's item into that TextView, hides the container
 * and shows nextView if one was given. setView must run before OK is pressed, since the click
 * handler uses resultView and pickerContainer directly.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

public class SleepPickerView extends RelativeLayout
{
  private LoopView hourPicker;
  private LoopView minutePicker;
  private View nextView;
  private View pickerContainer;
  private TextView resultView;
  
  private int defaultPosition,defaultPosition2;
  /**
   * Copies of the caller's lists; the setters clear and refill them, so later changes to the
   * caller's list are not seen.
   */
  private final List<String> dataList = new ArrayList<>();
  private final List<String> dataList2 = new ArrayList<>();
  
  public SleepPickerView(Context context, AttributeSet attributeset)
  {
    super(context, attributeset);
    initView(context, attributeset);
  }
  
  public String getCurrDateValue()
  {
    return hourPicker.getCurrentItemValue();
  }
  public String getCurrDateValue2()
  {
    return minutePicker.getCurrentItemValue();
  }

  /**
   * setItems must come before setCurrentPosition, which returns early without items. The second
   * wheel is set only when its list is non-empty; the first always gets its list but its position
   * only when non-empty.
   */
  public void init()
  {
    this.hourPicker.setItems(this.dataList);
    if (this.dataList2.size() > 0) {
      this.minutePicker.setItems(this.dataList2);
      this.minutePicker.setCurrentPosition(this.defaultPosition2);
    }
    if (this.dataList.size() > 0) {
      this.hourPicker.setCurrentPosition(this.defaultPosition);
    }

  }
  
  public SleepPickerView setDataList(List<String> items)
  {
    this.dataList.clear();
    this.dataList.addAll(items);
    return this;
  }
  public SleepPickerView setDataList2(List<String> items)
  {
    this.dataList2.clear();
    this.dataList2.addAll(items);
    return this;
  }

  public SleepPickerView setDefault_postion(int defaultPosition)
  {
    this.defaultPosition = defaultPosition;
    return this;
  }


  public SleepPickerView setDefault_postion2(int defaultPostion)
  {
    this.defaultPosition2 = defaultPostion;
    return this;
  }

  
  /**
   * Takes exactly two listeners, the first for the first wheel; any other count is ignored.
   */
  public void setOnItemSelectListener(OnItemSelectedListener... onItemSelectedListener)
   {
    if (onItemSelectedListener.length==2) {
      hourPicker.setListener(onItemSelectedListener[0]);
      minutePicker.setListener(onItemSelectedListener[1]);
    }
  }
  
  public void setView(TextView resultView, View pickerContainer)
  {
    this.resultView = resultView;
    this.pickerContainer = pickerContainer;
  }
  
  private void initView(Context context, AttributeSet attributeset)
  {
    ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bglu_time_picker_view, this);
    findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Each value comes from the selectedItem its wheel recorded on its last draw.
        SleepPickerView.this.resultView.setText(SleepPickerView.this.getCurrDateValue()+":"+SleepPickerView.this.getCurrDateValue2());
        SleepPickerView.this.pickerContainer.setVisibility(View.GONE);
        if (SleepPickerView.this.nextView != null) {
          SleepPickerView.this.nextView.setVisibility(View.VISIBLE);
        }
      }
    });
    this.hourPicker = ((LoopView)findViewById(R.id.loop_data));
    this.minutePicker = ((LoopView)findViewById(R.id.loop_data2));
  }
  
  public void setView(TextView resultView, View pickerContainer, View nextView)
  {
    this.resultView = resultView;
    this.nextView = nextView;
    this.pickerContainer = pickerContainer;
  }
}
