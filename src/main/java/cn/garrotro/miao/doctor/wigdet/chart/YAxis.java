/*
 * Lays out the vertical scale. createYValue spreads unitNum tick positions evenly from the bottom
 * of the given area to its top, and the min and max values bound the range that LineChart clamps
 * and maps data into. Setting label data also sets unitNum to the label count, so labels and ticks
 * match up.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import cn.garrotro.miao.bloodglucose.customview.chart.ChartData;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Y轴
 */
 public class YAxis extends BaseAxis {

    /**
     * Number of ticks, counting both ends; setmData replaces it with the label count.
     */
    protected float unitNum = 7;  //单位数量
    protected float maxValue = 20000;  //刻度的最大值
    protected float minValue = 0;   //刻度的最小值
    public float xSpace;  //y轴刻度间距
    /**
     * Field initialisers run after the BaseAxis constructor, so this measures text at the 10dp
     * size that getmAxisTextPaint applies.
     */
    public float yToTop = (int)measureTextHeight(getmAxisTextPaint());

    public YAxis(Context context) {
         super(context);
     }

     /**
      * 计算Y轴最大值
      *
      * @param chartDataMap 数据集合
      */
     public void calcMaxValue(Map<Integer, List<ChartData>> chartDataMap) {
         List<ChartData> data = new ArrayList<>();
        List<ChartData> realData = new ArrayList<>();

         for (List<ChartData> cd : chartDataMap.values()) {
             data.addAll(cd);
         }
         for(int i=0;i<data.size();i++){
             realData.add((ChartData)data.get(i).clone());
         }

         if (data.isEmpty()) {
             return;
         }
         Collections.sort(data);
         ChartData max = data.get(data.size() - 1);

     }


     /**
      * 根据绘图区域确定y轴上基准点的坐标值
      */
     public void createYValue(RectF rectF) {
         value.clear();
       // Spacing between ticks: a height of 600 with 7 units gives 100, so ticks fall at bottom,
       // bottom-100, and so on up to the top.
       xSpace = rectF.height() / (unitNum - 1);
         for (int i = 0; i < unitNum; i++) {
             float ratio = 1 / (unitNum - 1) * i;
             float y = 0.0f;
             // The first tick is taken straight from rectF.bottom.
             if (ratio != 0) {
                 y = rectF.bottom - rectF.height() * ratio;
             } else {
                 y = rectF.bottom;
             }
             value.add(y);
         }
     }


     public float getmMinValue() {
         return minValue;
     }

     public float getmMaxValue() {
         return maxValue;
     }

     public float getUnitNum() {
         return unitNum;
     }

     public void setmMinValue(float minValue) {
         this.minValue = minValue;
     }

     public void setmMaxValue(float maxValue) {
         this.maxValue = maxValue;
     }

     public void setUnitNum(float unitNum) {
         this.unitNum = unitNum;
     }

     @Override
     public void setmData(List data) {
         super.setmData(data);
         unitNum = data.size();
     }

    public float getxSpace() {
        return xSpace;
    }

    @Override
    public TextPaint getmAxisTextPaint() {
        axisTextPaint.setTextSize(dip2px(10));
        return axisTextPaint;
    }

    //为了确定最大值
    static int roundUpToFive(float x) {
	 // The cast applies to x + 4.9 before the integer division: 12.3 gives 17, then 15; 10 gives
	 // 14, then 10.
	 return (int) (x+4.9F) / 5 * 5;
  }


 }
