/*
 * Computes screen x positions for the X axis, from the right edge leftwards. values gets one
 * position per label and xValues one per tick. createXValue must run with the plot rect after the
 * labels, and optional detail labels, are set. spacing splits the width into visibleNum-1 gaps. In
 * detail mode, each "day time" label is placed by its day's index plus the fraction of that day.
 * The extra visible slot added in detail mode is taken back on the next call.
 */
package cn.garrotro.miao.ranking.widget.chart;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class XAxis extends BaseAxis {

    /**
     * 显示的 X轴字段
     */
    protected List<String> detailLabels;
    /**
     * x轴坐标位置
     */
    protected List<Float> xValues = new ArrayList<>();
    /**
     * X轴可见元素个数
     */
    private int visibleNum = 7;
    /**
     * 详情模式
     */
    private boolean detailsMode;
    /**
     * X轴刻度间距
     */
    private float spacing;

    /**
     * 每天的毫秒数值
     */
    private final float millisPerDay = 24f * 60 * 60 * 1000;

    public XAxis(Context context) {
        super(context);
    }

    /**
     * Parses the value in UTC and returns epoch milliseconds as a string, or null when parsing
     * fails. With "HH:mm:ss" this is milliseconds since midnight, so "06:00:00" gives 21600000.
     */
    public static String StringToLong(String value, String format) {
        String time = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time = sdf.parse(value).getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 创建x轴坐标
     */
    public void createXValue(RectF rect) {
        List<String> mDataList = (List<String>) data;
        if (mDataList.size() > 0){
            values.clear();
            xValues.clear();
            // 1、计算间隔
            mDataList = this.detailLabels==null ? data : detailLabels;
            // Undoes the previous call's increment so repeated calls do not keep growing
            // visibleNum.
            if (detailsMode) {//恢复上次详情模式多加的元素
                visibleNum --;
                detailsMode = false;
            }
            if (detailLabels != null) {
                this.detailsMode = true;
                // Spacing is taken before the increment: a width of 600 with visibleNum 7 gives
                // 100.
                this.spacing = rect.width() / (visibleNum - 1);
                // 多一个元素用于显示偏移长度

                visibleNum ++;
            }else {
                this.spacing = rect.width() / (visibleNum - 1);
            }

            // 2.1、计算内容坐标
            for (int i = 0; i < mDataList.size(); i++) {
                float xValue = 0;
                if (isDetailsData()){
                    String   dateTime = mDataList.get(i);
                    String[] split = dateTime.split(" ");
                    if (split != null && split.length > 1 ) {
                        // The day part is looked up in data, and indexOf gives -1 when it is
                        // absent. At index 2 with time 06:00, spacing 100 gives right - 25 - 200.
                        // Labels without a space stay at 0.
                        float index = data.indexOf(split[0]);
                        float timeDay = Long.parseLong(StringToLong(split[1], "HH:mm:ss")) / millisPerDay;
                        xValue = rect.right - timeDay *spacing - spacing*index;
                    }
                }else {
                    xValue = rect.right - this.spacing * i;
                }
                values.add(xValue);
            }
        }else {
            // 2.2、计算内容坐标
            values.clear();
            xValues.clear();
            this.spacing = rect.width() / (visibleNum - 1);
        }

        // Ticks number visibleNum for 7 or fewer labels, otherwise one per label of the list used
        // above.
        for (int i = 0; i < (mDataList.size()<=7? this.visibleNum : mDataList.size()); i++) {
            float xValue = rect.right - this.spacing * i;
            xValues.add(xValue);
        }

    }

    public int getVisableNum() {
        return visibleNum;
    }

    public void setVisableNum(int visableNum) {
        this.visibleNum = visableNum;
    }

    @Override
    public TextPaint getmAxisTextPaint() {
        //重写部分属性
        axisTextPaint.setTextSize(dip2px(10));
        return axisTextPaint;
    }

    public List<Float> getmXValue() {
        return xValues;
    }

    public void setmXValue(List<Float> xValue) {
        this.xValues = xValue;
    }

    /**
     * Returns the x tick spacing; MChart uses it as its hit-box size.
     */
    public float getySpace() {
        return spacing;
    }

    public void setySpace(float ySpace) {
        this.spacing = ySpace;
    }

    public boolean isDetailsData() {
        return this.detailsMode;
    }

    public void setmDataDetail(List mData) {
        this.detailLabels = mData;
    }

}
