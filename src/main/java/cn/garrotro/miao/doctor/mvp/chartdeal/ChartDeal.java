/*
 * Turns a list of health records into an off-screen chart image saved as a PNG, and returns the
 * file path. setChartData inflates a fresh doctor_chart layout, keeps its child views and the
 * chart type in fields, and calls renderData to fill the title, unit, date range and chart.
 * saveScreenPicture then measures the content layout, draws it and writes the file. Blood glucose
 * is drawn by the GluTitle view; the other types go through drawChart to the LineChart. All steps
 * share these fields on the single instance, so one setChartData call must finish before the next
 * begins.
 */
package cn.garrotro.miao.doctor.mvp.chartdeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.data.entity.DoctorChartBloodPressBean;
import cn.garrotro.data.entity.DoctorChartSleepBean;
import cn.garrotro.data.entity.DoctorChartSlimmingBean;
import cn.garrotro.data.entity.DoctorChartSportBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.doctor.wigdet.chart.BaseParms;
import cn.garrotro.miao.doctor.wigdet.chart.GluTitle;
import cn.garrotro.miao.doctor.wigdet.chart.LineChart;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartDeal {
    /**
     * Created by the first getInstance call with that call's Context; later contexts are ignored.
     */
    private static ChartDeal instance;
    private GluTitle bloodGluView;
    private LinearLayout contentLayout;
    private LineChart chart;
    private TextView titleText;
    private TextView dateText;
    private TextView unitText;
    private RelativeLayout bloodPressFlagLayout;
    private TypeEnum type;
    private Context context;
    /**
     * Y labels for sleep. Values are duration times 1000 against a range of 0 to oneDayMillis, so
     * each of the four steps covers 21,600,000.
     */
    private String[] sleepLabels = {"0-","6-","12-","18-","24-"};
    /**
     * Indexed in TypeEnum order (SPORT 0 to BLOODGLU 4), as are unitNames.
     */
    private String[] typeNames = {"能量消耗","睡眠时长","体重","血压","血糖"};
    private String[] unitNames = {"kcal","小时","kg","mmHg","mmol/L"};
    /**
     * Label steps match the y range passed with them: slimming 0 to 200 by 40, blood pressure 0 to
     * 300 by 60, sport 0 to 4000 by 500.
     */
    private String[] slimmingLabels = {"0-","40-","80-","120-","160-","200-"};
    private String[] bloodPressLabels = {"0-","60-","120-","180-","240-","300-"};
    private String[] sportLabels = {"0-","500-","1000-","1500-","2000-","2500-","3000-","3500-","4000-"};
    /**
     * 86,400,000, which fits in an int.
     */
    private int oneDayMillis = 1000 * 60 * 60 * 24;
    private ChartDeal(Context context){
        this.context = context;
    }
    /**
     * Fills the chart views for the current type. A null list leaves the text views unchanged. An
     * empty list draws with no points.
     */
    private void renderData(List records) {
        List dataList = records;
        bloodGluView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        List<Float> values = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        String yDateFirst = "";
        String yDateLast = "";
        // An empty first x label comes before the record dates. With seven sport records, dates
        // therefore holds eight entries.
        dates.add("");
        HashMap<Integer,List<Float>> mDatas = new HashMap<>();
        if(records != null){
            // The reversal changes the caller's list in place. Glucose lists keep their order,
            // which is why their date range is printed last-to-first below.
            if(type != TypeEnum.BLOODGLU){
                Collections.reverse(records);//需要反转集合，第一条数据为最新的
            }
            int size = records.size();
            String typeName = "";
            String unitName = "";
            if(type == TypeEnum.SPORT){//运动
                typeName = typeNames[0];
                unitName = unitNames[0];
                // Keeps the last seven entries of the reversed list; for example, ten records give
                // subList(3, 10).
                if(size > 7){
                    dataList = records.subList(size - 7,size);
                    size = dataList.size();
                }
                for(int i=0;i<size;i++){
                    DoctorChartSportBean sportBean = (DoctorChartSportBean)dataList.get(i);
                    float value = (float) sportBean.getCalories();
                    values.add(value);
                    String date = sportBean.getDate_time();
                    // Keeps the characters from index 5 on, so each date string must be at least
                    // five characters long.
                    String dateValue = date.substring(5);
                    dates.add(dateValue);
                    // The range text uses the first and last of the possibly trimmed list, with
                    // '-' replaced by '.'.
                    if(i == 0){
                        yDateFirst = date.replace("-",".");
                    }
                    if(i == size - 1){
                        yDateLast = date.replace("-",".");
                    }
                }
                mDatas.put(0,values);
                drawChart(sportLabels,dates,mDatas,0,4000,null);
            }else if(type == TypeEnum.SLEEP){//睡眠
                typeName = typeNames[1];
                unitName = unitNames[1];
                if(size > 7){
                    dataList = records.subList(size - 7,size);
                    size = dataList.size();
                }
                for(int i=0;i<size;i++){
                    DoctorChartSleepBean sleepBean = (DoctorChartSleepBean)dataList.get(i);
                    // Scaled by 1000 so the values line up with the 0 to oneDayMillis axis.
                    float value = sleepBean.getDuration() * 1000.0F;
                    values.add(value);
                    String date = sleepBean.getDate_time();
                    String dateValue = date.substring(5);
                    dates.add(dateValue);
                    if(i == 0){
                        yDateFirst = date.replace("-",".");
                    }
                    if(i == size - 1){
                        yDateLast = date.replace("-",".");
                    }
                }
                mDatas.put(0,values);
                drawChart(sleepLabels,dates,mDatas,0,oneDayMillis,null);
            }else if(type == TypeEnum.SLIMMING){//体重
                typeName = typeNames[2];
                unitName = unitNames[2];
                // Holds the full timestamp of every point, passed to the chart as per-point x
                // detail. Slimming and blood pressure are not trimmed to seven records.
                List<String> msgTime = new ArrayList<>();
                for(int i=0;i<size;i++){
                    DoctorChartSlimmingBean slimmingBean = (DoctorChartSlimmingBean)records.get(i);
                    float value = (float) slimmingBean.getWeight();
                    values.add(value);
                    long date = slimmingBean.getWeight_time();
                    // Concatenating with "" turns the long timestamp into the String that getTime2
                    // takes.
                    String dateValue = CommonTimeUtil.getTime2(date + "","MM-dd");
                    String dateAllValue = CommonTimeUtil.getTime2(date + "","MM-dd HH:mm:ss");
                    // Readings on the same day share one x label. For example, three weights over
                    // two days give three values but only two date labels after the empty one.
                    if(!dates.contains(dateValue)){
                        dates.add(dateValue);
                    }
                    msgTime.add(dateAllValue);
                    if(i == 0){
                        yDateFirst = CommonTimeUtil.getTime2(date + "","yyyy.M.d");
                    }
                    if(i == size - 1){
                        yDateLast = CommonTimeUtil.getTime2(date + "","yyyy.M.d");
                    }
                }
                mDatas.put(0,values);
                drawChart(slimmingLabels,dates,mDatas,0,200,msgTime);
            }else if(type == TypeEnum.BOOLDPRE){//血压
                bloodPressFlagLayout.setVisibility(View.VISIBLE);
                typeName = typeNames[3];
                unitName = unitNames[3];
                List<Float> highValues = new ArrayList<>();
                List<Float> lowValues = new ArrayList<>();
                List<String> msgTime = new ArrayList<>();
                for(int i=0;i<size;i++){
                    DoctorChartBloodPressBean bloodPressBean = (DoctorChartBloodPressBean)records.get(i);
                    float highValue = (float) bloodPressBean.getHigh_press();
                    float lowValue = (float) bloodPressBean.getLow_press();
                    highValues.add(highValue);
                    lowValues.add(lowValue);
                    long date = bloodPressBean.getMeasure_time();
                    String dateValue = CommonTimeUtil.getTime2(date + "","MM-dd");
                    String dateAllValue = CommonTimeUtil.getTime2(date + "","MM-dd HH:mm:ss");
                    if(!dates.contains(dateValue)){
                        dates.add(dateValue);
                    }
                    msgTime.add(dateAllValue);
                    if(i == 0){
                        yDateFirst = CommonTimeUtil.getTime2(date + "","yyyy.M.d");
                    }
                    if(i == size - 1){
                        yDateLast = CommonTimeUtil.getTime2(date + "","yyyy.M.d");
                    }
                }
                // Key 0 is the high series and key 1 the low. Two series make drawChart assign two
                // line colors.
                mDatas.put(0,highValues);
                mDatas.put(1,lowValues);
                drawChart(bloodPressLabels,dates,mDatas,0,300,msgTime);
            }else if(type == TypeEnum.BLOODGLU){//血糖
                typeName = typeNames[4];
                unitName = unitNames[4];
                bloodGluView.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                // GluTitle receives the whole unreversed list, and the date range comes from its
                // first and last entries. An empty list leaves both date strings empty.
                bloodGluView.setmData(records);
                if(!records.isEmpty()){
                    DoctorChartBloodGlucoseBean bloodGluBean = (DoctorChartBloodGlucoseBean)records.get(0);
                    long date = bloodGluBean.getMeasure_time();
                    DoctorChartBloodGlucoseBean bloodGluBeanLast = (DoctorChartBloodGlucoseBean)records.get(records.size() - 1);
                    long dateLast = bloodGluBeanLast.getMeasure_time();
                    yDateFirst = CommonTimeUtil.getTime2(date + "","yyyy.M.d");
                    yDateLast = CommonTimeUtil.getTime2(dateLast + "","yyyy.M.d");
                }
            }
            titleText.setText("近7天" + typeName + "数据");
            unitText.setText("单位: " + unitName);
            // The glucose list was not reversed, so its last entry is printed first; the other
            // types print first then last.
            if(type == TypeEnum.BLOODGLU){
                dateText.setText("测量日期: " + yDateLast + "—" + yDateFirst);
            }else{
                dateText.setText("测量日期: " + yDateFirst + "—" + yDateLast);
            }
        }
    }

    /**
     * Not synchronized; a concurrent first call from two threads could create two instances.
     */
    public static ChartDeal getInstance(Context context){
        if(instance == null){
            instance = new ChartDeal(context);
        }
        return instance;
    }


    /**
     * The bitmap has the display width and two-thirds of its height, the same size layoutView
     * forces. For example, a 1080×1920 display gives 1080×1280.
     */
    public Bitmap getViewBitmap(View view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        layoutView(view,defaultDisplay);
        Bitmap bmp = Bitmap.createBitmap(defaultDisplay.getWidth(),(int)(defaultDisplay.getHeight()/1.5), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * The inflated view has no parent. Without this explicit measure and layout it would have no
     * size to draw. EXACTLY forces these dimensions whatever the layout params say.
     */
    public void layoutView(View v,Display display) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(display.getWidth(),
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec((int)(display.getHeight()/1.5),
                View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        //布局视图
    }
    public String saveScreenPicture(View view){
        // The path is the image directory, the type name, the current millis and ".png", for
        // example ".../garrotro/image/SLEEP<millis>.png".
        String fileUrl = getImageDirectory(context) + type.name() + System.currentTimeMillis() + ".png";
        // The drawing cache is built up front so the fallback below has something to write if
        // drawing into the bitmap fails.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        FileOutputStream fos = null;
        try {
            File file = new File(fileUrl);
            ensureFileExists(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bitmap = getViewBitmap(view);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            // If writing throws after fos is opened, this close is skipped, and the null-checked
            // close after the catch handles it.
            fos.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // fall back to the view's drawing cache
                FileOutputStream cacheFos = new FileOutputStream(fileUrl);
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    Bitmap drawingCache = view.getDrawingCache();
                    drawingCache.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    cacheFos.write(bos.toByteArray());
                } finally {
                    cacheFos.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
        if(fos != null){
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The drawing cache is disabled and released on both the normal and the fallback path.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return fileUrl;
    }

    public String setChartData(List resultData, TypeEnum type){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call, so the fields below always point at the latest
        // layout and never at an earlier one.
        View view = inflater.inflate(R.layout.doctor_chart, null);
        chart = (LineChart)view.findViewById(com.tencent.qcloud.tim.uikit.R.id.chart);
        bloodGluView = (GluTitle)view.findViewById(R.id.bloodglu);
        contentLayout = (LinearLayout)view.findViewById(R.id.ll_content);
        bloodPressFlagLayout = (RelativeLayout)view.findViewById(R.id.bloodpress_flag);
        dateText = (TextView)view.findViewById(R.id.tv_date);
        unitText = (TextView)view.findViewById(R.id.tv_unit);
        titleText = (TextView)view.findViewById(cn.garrotro.clean.data.R.id.tv_title);
        // Must be set before renderData and saveScreenPicture, because both read type.
        this.type = type;
        renderData(resultData);
        // Only the content layout is drawn and saved, not the whole inflated root.
        return saveScreenPicture(contentLayout);
    }

    /**
     * Builds a BaseParms from the y labels, the x labels and the y range. The two-color palette is
     * set only when there are two series (blood pressure). Per-point detail is set only when
     * msgTime is given (slimming and blood pressure).
     */
    private void drawChart(String[] parmYdata,List<String> parmXdata,HashMap<Integer,List<Float>> data,float yMin,float yMax,List<String> msgTime) {
        BaseParms parms = new BaseParms(context);

        parms.setYData(Arrays.asList(parmYdata));
        parms.setXData(parmXdata);
        parms.setYMinValue(yMin);
        parms.setYMaxValue(yMax);
        if(data.size() == 2){
            parms.setLineColor(new String[]{"#f9870e","#987de6"});
        }
        if(msgTime != null){
            parms.setXDataDetail(msgTime);
        }
        chart.setParms(parms);

        chart.setmDatas(data);
    }

    /**
     * Uses external storage when it is mounted and writable, otherwise the app's internal files
     * directory. Both paths end in "<package>/garrotro/image/".
     */
    protected static String getImageDirectory(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/garrotro/image/";
        }else{
            return context.getFilesDir().getAbsolutePath() + "/" + context.getPackageName() + "/garrotro/image/";
        }
    }
    private void ensureFileExists(File file) throws IOException
    {
        // Creates any missing parent directories first, because createNewFile fails when the
        // parent does not exist.
        if (!file.getParentFile().exists())
        {
            file.getParentFile().mkdirs();
        }
        // If the file already exists, the false result is ignored and the FileOutputStream later
        // overwrites it.
        file.createNewFile();
    }
}
