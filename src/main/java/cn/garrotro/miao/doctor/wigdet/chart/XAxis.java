/*
 * Computes horizontal positions for the chart: evenly spaced base coordinates in xValues, and one
 * coordinate per data entry in the inherited value list. In normal mode, entry i sits i spacings
 * from the left. Once a detail list is set, each "date time" entry is placed by its date's index
 * in data plus the fraction of the day its time covers. The detail list must be set before
 * createXValue; detail mode adds one to visableNum, and the next call takes it back off.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * X轴
 */
 public class XAxis extends BaseAxis {

     /**
      * visableNum - 1 spacings span the plot width, so the default of 8 gives 7 gaps.
      */
     private int visableNum = 8; //默认可视范围8条数据

     protected List<String> detailList;

     protected List<Float> xValues = new ArrayList<>();


     private float millisPerDay = 86400000f; // 一天的毫秒数

     private boolean detailsData;  //是否细化数据

     private float xSpacing;  //两个x值之间的间距


     public XAxis(Context context) {
         super(context);
     }

     /**
      * Parses in UTC so an "HH:mm:ss" string yields plain milliseconds since midnight, e.g.
      * "06:00:00" gives "21600000"; a parse failure returns null.
      */
     public static String StringToLong(String date, String pattern) {
         SimpleDateFormat sdf = new SimpleDateFormat(pattern);
         sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
         String result = null;
         try {
             long temp;
             temp = sdf.parse(date).getTime();
             result = temp + "";
         } catch (ParseException e) {
             e.printStackTrace();
         }

         return result;
     }

     //根据x轴的数据个数确定x轴上的坐标
     public void createXValue(RectF rectF) {
         if (data.size() >= 0) {
             value.clear();
             xValues.clear();

             List<?> detail = new ArrayList();



             // detailsData records that the last call added an extra point; taking it back off
             // first keeps visableNum from growing on repeated calls.
             if (detailsData) {//恢复上次细化数据处理前的点数
                 visableNum = visableNum - 1;
                 detailsData = false;
             }
             if(this.detailList != null) {
                 detail = this.detailList;
                 detailsData = true;
                 // With width 700 and visableNum 8 the spacing is 100; the increment afterwards
                 // adds a ninth base point one spacing past the right edge.
                 this.xSpacing = rectF.width() / (visableNum - 1);  //显示data得数量
                 visableNum = visableNum + 1;
             } else {
                 detail = data;
                 this.xSpacing = rectF.width() / (visableNum - 1);
             }

             //x轴上的基准点
             for (int i = 0; i < visableNum; i++) {
                 float dx = rectF.left + xSpacing * i;
                 xValues.add(dx);
             }


             for (int i = 0; i < detail.size(); i++) {
                 float dx = 0;
                 if (this.isDetailsData()) {

                     String[] info = ((String) detail.get(i)).split(" ");
                     if (info != null && info.length > 1) {
                         // Example: an entry "D 12:00:00" whose date D is at index 2 of data gives
                         // 0.5 + 2 - 1 = 1.5 spacings from the left. Entries with no space in them
                         // are stored as 0.
                         int index = data.indexOf(info[0]);
                         float percent = Long.parseLong(StringToLong(info[1], "HH:mm:ss")) / millisPerDay;
                         percent = percent + index - 1;
                         //坐标
                         dx = rectF.left + xSpacing * percent;

                     }
                 } else {
                     dx = rectF.left + xSpacing * i;
                 }
                 value.add(dx);
             }
         }

     }

     public List<Float> getmXValue() {
         return xValues;
     }

     public float getySpace() {
         return xSpacing;
     }

     public int getVisableNum() {
         return visableNum;
     }

     public boolean isDetailsData() {
         return detailsData;
     }

     public void setmXValue(List<Float> mXValue) {
         this.xValues = mXValue;
     }

     public void setySpace(float ySpace) {
         this.xSpacing = ySpace;
     }

     public void setVisableNum(int visableNum) {
         this.visableNum = visableNum;
     }

     public void setmDataDetail(List dataDetail) {
         this.detailList = dataDetail;
     }


     /**
      * Sets the 12dp label size each time the paint is fetched.
      */
     @Override
    public TextPaint getmAxisTextPaint() {
        axisTextPaint.setTextSize(dip2px(12));
        return axisTextPaint;
    }
 }
