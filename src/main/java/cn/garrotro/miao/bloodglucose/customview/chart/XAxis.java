/*
 * Computes X pixel positions for a chart laid out from the right edge of the content rectangle
 * leftwards, one slot per entry of the inherited data list. createXValue writes point positions
 * into the inherited values list and label positions into xValue. When setmDataDetail has supplied
 * a list of "<key> H:M:S" strings, each point is placed inside the slot of its key in data by the
 * fraction of the day its time marks, and visableNum is raised by one while detailsData stays
 * true; the next createXValue call lowers it again first.
 */
package cn.garrotro.miao.bloodglucose.customview.chart;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * X轴
 */
public class XAxis extends BaseAxis {
    /**
     * Milliseconds in a day, used to turn a time of day into a fraction of one X slot.
     */
    private final float dayMillis = 24 * 60 * 60 * 1000f;
    protected List<String> dataDetail;

    public XAxis(Context context) {
        super(context);
    }

    /**
     * Parses "H:M:S" into milliseconds since midnight, e.g. "06:30:00" gives (6*3600 + 30*60) *
     * 1000 = 23400000; a string that does not split into exactly three parts yields 0, and a
     * non-numeric part throws NumberFormatException.
     */
    public static long StringToLong(String time) {
        String[] strings = time.split(":");
        long value = 0;
        int hour = 0;
        int minute = 0;
        int because = 0;
        if (strings != null && strings.length == 3) {
            hour = Integer.parseInt(strings[0]);
            minute = Integer.parseInt(strings[1]);
            because = Integer.parseInt(strings[2]);
        }
        value = (long)(hour * 60 * 60 + minute * 60 + because) * 1000;
        return value;
    }

    /*X轴点间间距*/
    private float xSpacing;
    /**
     * True after a createXValue pass that used dataDetail; tells the next pass to take back the
     * extra visible point it added.
     */
    private boolean detailsData;//有无详细数据
    public boolean isDetailsData() {
        return detailsData;
    }

    public void setmDataDetail(List dataDetail) {
        this.dataDetail = dataDetail;
    }

    private int visableNum = 7;//默认显示7个点

    public int getVisableNum() {
        return visableNum;
    }

    public void setVisableNum(int visableNum) {
        this.visableNum = visableNum;
    }

    /**
     * 生成X轴的数值,根据数据多少生成
     * @param contentRect
     */
    public void createXValue(RectF contentRect) {
        List tempData = data;
        if (data.size() > 0) {
            values.clear();
            xValue.clear();
            // Restores visableNum to the configured count before the spacing is recomputed below.
            if (detailsData) {//恢复上次区间数据处理前的点数
                visableNum --;
                detailsData = false;
            }
            if (dataDetail != null) {//执行有区间数据处理
                tempData = dataDetail;
                detailsData = true;
                // Spacing is taken before the increment, so slots keep their width with or without
                // detail data; e.g. width 600 and 7 points gives 100 px.
                xSpacing = contentRect.width() / (visableNum - 1);
                visableNum ++;
            } else {
                xSpacing = contentRect.width() / (visableNum - 1);
            }
            for (int i = 0; i < tempData.size(); i++) {
                float xValue = 0;
                if (isDetailsData()) {//有区间数据的处理
                    String[] strings = ((String) tempData.get(i)).split(" ");
                    if (strings != null && strings.length > 1) {
                        // index is the slot of the entry's key in data; a key not found gives -1,
                        // which puts the point one slot right of contentRect.right.
                        int index = data.indexOf(strings[0]);
                        float time = StringToLong(strings[1]);
                        // Example: 18:00:00 gives proportion 0.25, so with spacing 100 and index 2
                        // the point sits at right - 25 - 200; later times sit further right in the
                        // slot.
                        float proportion = (dayMillis - time) / dayMillis;//在日期中的比例
                        xValue = contentRect.right - proportion * xSpacing - (xSpacing * index) ;
                    }
                } else {
                    // Plain mode: entry i is i slots left of the right edge, so entry 0 lies on
                    // the edge.
                    xValue = contentRect.right - i * xSpacing;
                }
                values.add(xValue);
            }
        } else {
            // With no data only the label positions are rebuilt; values keeps its previous
            // contents.
            xValue.clear();
            xSpacing = contentRect.width() / (visableNum - 1);
        }
        // Label count is the entry count when it exceeds 7, otherwise visableNum, so long lists
        // give positions left of the content rectangle.
        int num = tempData.size() > 7 ? tempData.size() : visableNum;
        for (int i =0;i<num;i++) {
            float xs = contentRect.right - i * xSpacing;
            this.xValue.add(xs);
        }
    }

    /**
     * Returns the X spacing computed by createXValue, despite the accessor's name.
     */
    public float getySpace() {
        return xSpacing;
    }

    public void setySpace(float ySpace) {
        this.xSpacing = ySpace;
    }

    @Override
    public TextPaint getmAxisTextPaint() {
        axisTextPaint.setTextSize(dip2px(12));
        return axisTextPaint;
    }

    public List<Float> getmXValue() {
        return xValue;
    }

    public void setmXValue(List<Float> xValue) {
        this.xValue = xValue;
    }

    /**
     * X轴绘制文字时用到的每个X坐标
     */
    protected List<Float> xValue = new ArrayList<>();


}
