/*
 * Computes x-axis positions for the sleep chart. createXValue lays out one evenly spaced slot per
 * date from the right edge leftward into xValues, which LineChart reads as bar centres. Into the
 * inherited value list it puts date-proportional coordinates. Setting detail dates switches
 * parsing to MM-dd HH:mm and adds a slot per screen, which the next call removes first.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XAxis extends BaseAxis {

    private int visibleNum = 7;// 报表默认一屏显示7天数据
    private float spacing;// 坐标轴刻度之间距离
    protected List<String> detailDates;//详细时间
    private int dayMillis = 24 * 60 * 60 * 1000;//天数换算成毫秒
    protected List<Float> xValues = new ArrayList<>();
    private boolean detailsData;
    private int labelSize = 10;

    public XAxis(Context context) {
        super(context);
    }

    public static String StringToLong(String strTime, String formatType) {
        // Returns the parsed time as epoch milliseconds in a decimal string, or null when parsing
        // fails, which makes the Long.parseLong callers throw NumberFormatException. Patterns
        // without a year place the date in 1970.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        String longTime = null;
        try {
            date = formatter.parse(strTime);
            longTime = date.getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    /**
     * 根据屏幕宽度动态计算X坐标
     */
    public void createXValue(RectF xArea) {
        if (data.size() > 0) {
            value.clear();
            xValues.clear();

            List<String> showdataList = new ArrayList<>();

            // The first date is treated as the rightmost and the last as the leftmost.
            String maxDate = (String) data.get(0);
            String minDate = (String) data.get(data.size() - 1);

            String fomateData = "MM-dd";
            if (detailsData) {//恢复上次详细数据处理前的点数
                visibleNum = visibleNum - 1;
                detailsData = false;
            }
            if (detailDates != null) {
                showdataList = detailDates;
                // Keeps the first five characters so they parse with MM-dd.
                minDate = minDate.substring(0, 5);
                maxDate = maxDate.substring(0, 5);
                fomateData = "MM-dd HH:mm";
                // Adds one more slot per screen; the next call takes it back first.
                visibleNum = visibleNum + 1;
                detailsData = true;
            } else {
                showdataList = data;
            }

            // E.g. width 345 with 15dp at 45px and 7 visible slots gives (345 - 45) / 6 = 50px;
            // visibleNum must exceed 1.
            spacing = (xArea.width() - dip2px(15)) / (visibleNum - 1);

            for (int i = 0; i < showdataList.size(); i++) {
                // Slot i sits i spacings left of the right edge, so slots past visibleNum land
                // left of the area and are reached by scrolling.
                float xValue = xArea.right - spacing * i;
                xValues.add(xValue);
            }

            if (!TextUtils.isEmpty(showdataList.get(0))) {
                float maxValue = Long.parseLong(StringToLong(maxDate, "MM-dd"));
                //如果是上下组合数据,将x轴往右延长（即欺骗数据多加一天，实则不加）
                float minValue = Long.parseLong(StringToLong(minDate, "MM-dd"));
                if (detailsData && (showdataList.size() % 2) != 0) {
                    minValue += dayMillis;
                }


                for (int i = 0; i < showdataList.size(); i++) {
                    long curValue = Long.parseLong(StringToLong(showdataList.get(i), fomateData));
                    // curLoc is 0 for the first date and 1 for the last, spreading dates by time
                    // over the same span as the slots. E.g. three dates a day apart with spacing
                    // 50 put the middle one at right - 50, matching its slot.
                    float curLoc = (curValue - maxValue) / (minValue - maxValue);
                    float xCoord = xArea.right - curLoc * spacing * (showdataList.size() - 1);
                    value.add(xCoord);
                }

            }

        }
    }


    public int getVisableNum() {
        return visibleNum;
    }

    @Override
    public TextPaint getmAxisTextPaint() {
        // Text size is reapplied on each call.
        axisTextPaint.setTextSize(dip2px(labelSize));
        return axisTextPaint;
    }

    public List<Float> getmXValue() {
        return xValues;
    }

    public float getySpace() {
        return spacing;
    }

    public boolean isDetailsData() {
        return detailsData;
    }

    public void setVisableNum(int visableNum) {
        this.visibleNum = visableNum;
    }

    public void setmDataDetail(List dataDetail) {
        this.detailDates = dataDetail;
    }

    public void setmXValue(List<Float> mXValue) {
        this.xValues = mXValue;
    }

    public void setySpace(float ySpace) {
        this.spacing = ySpace;
    }

}
