/*
 * Shows a month calendar that highlights the days returned by the history query and reports a
 * tapped day to a DateBack listener. initView turns on single selection, shows the current month
 * and sizes the calendar to the screen. initData and every month change call loadHistory, and the
 * answer arrives in setHistoryList as the days to highlight. The right arrow stops at the current
 * month, and a tapped day later than now shows a toast instead of being reported.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.DrawCalendar;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarFragment extends HistoryFragment implements DrawCalendar.OnItemClickListener {

    private SimpleDateFormat dateFormat;
    private TextView monthText;
    private DrawCalendar calendar;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private DateBack dateBackListener;
    private ArrayList<String> dateList;
    interface DateBack{
        void dateCallBack(String dateString);
    }

    //补零运算法
    private String makeupZero(String mouth){

        if(mouth.length() == 1){
            mouth = "0" + mouth;
        }

        return mouth;
    }

    @Override
    public int getContentViewName() {

        return R.layout.fragment_calender_layout;
    }

    @Override
    public void initView() {
        super.initView();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthText = (TextView) baseView.findViewById(R.id.tv_date);
        leftArrow = (ImageView) baseView.findViewById(R.id.iv_left);
        rightArrow = (ImageView) baseView.findViewById(R.id.iv_right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        calendar = (DrawCalendar) baseView.findViewById(R.id.cale);
        calendar.setSelectMore(false); //单选
        calendar.setOnItemClickListener(this);

        monthText.setText(CommonTimeUtil.getTodayMonth());
        // The yyyy-M pattern gives the month with no leading zero, and splitting on the dash
        // yields the year and month parts the calendar takes.
        String time2 = CommonTimeUtil.getTime2(""+System.currentTimeMillis(),"yyyy-M");
        calendar.setYearAndMonth(time2.split("-")[0],time2.split("-")[1]); //设置开始时间

        // The calendar spans the full screen width and half that in height; the cast requires its
        // parent to use RelativeLayout params.
        int width = DensityUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) calendar.getLayoutParams();
        param.width = width;
        param.height = width/2;
        calendar.setLayoutParams(param);

    }

    @Override
    public void initData() {
        super.initData();
        makeDate2(calendar.getYearAndmonth());
        loadHistory();
    }

    private void loadHistory(){
        // Asks for six months of data with period MONTH and period_num 6; the result comes back in
        // setHistoryList.
        HashMap<String,Object> params = new HashMap<String,Object>(){
            {
                put("period","MONTH");
                put("period_num",6);
            }
        };
        presenter.getHistoryList(params);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void OnItemClick(Date downDate, Date moveDate, Date upDate, boolean downInThisMonth) {

    }

    @Override
    public void OnItemClick(Date downDate, Date moveDate, Date upDate) {

        dateFormat.format(upDate);

        // A negative difference means the tapped day lies after the current moment, so it is
        // rejected and nothing is reported.
        long sinceTapped = System.currentTimeMillis() - upDate.getTime();

        if(sinceTapped<0){
            MToast.showToast("亲你太超前了");
            return;
        }
        String upDateString = new SimpleDateFormat("yyyy-MM-dd").format(upDate);

        // There is no null check here, so setDateBackListener must have been called before any
        // tap.
        dateBackListener.dateCallBack(upDateString);

    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId()==R.id.iv_right){

            // Both strings have the yyyyMM shape, so comparing them as strings orders them by
            // month. The right arrow therefore only advances while the shown month is earlier than
            // the current one.
            String nowDate = makeDate(calendar.getYearAndmonth());
            String todayDate = CommonTimeUtil.getTime2(""+System.currentTimeMillis(),"yyyyMM");


            if(nowDate.compareTo(todayDate)<0){
                calendar.clickRightMonth();
                String yearMonth[] = calendar.getYearAndmonth().split("-");
                monthText.setText(yearMonth[0]+"-"+makeupZero(yearMonth[1]));
                calendar.setYearAndMonth(yearMonth[0], yearMonth[1]);

                String makedeDate = makeDate2(calendar.getYearAndmonth());

                if(makedeDate.equals(CommonTimeUtil.getTodayDate().substring(0,7))){//比较当前年月是否是当前月份
                    CommonTimeUtil.getTodayDate();
                }else{
                    String year = makedeDate.split("-")[0];
                    String month = makedeDate.split("-")[1];
                    getLastDayOfMonth(year, month);
                }
                loadHistory();
            }
        }else if(v.getId()==R.id.iv_left){
            // The left arrow has no lower limit and always reloads the history.
            calendar.clickLeftMonth();
            String yearMonth[] = calendar.getYearAndmonth().split("-");
            monthText.setText(yearMonth[0]+"-"+makeupZero(yearMonth[1]));
            calendar.setYearAndMonth(yearMonth[0], yearMonth[1]);
            loadHistory();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Joins the year and the zero-padded month with a dash, so an input whose month part is "3"
     * ends in "-03"; makeDate does the same without the dash. Both need at least one dash in the
     * input.
     */
    public String makeDate2(String s){
        String arr[] = s.split("-");
        return arr[0]+"-"+ makeupZero(arr[1]);
    }

    public String makeDate(String s){
        String arr[] = s.split("-");
        return arr[0]+ makeupZero(arr[1]);
    }

    /**
     * The day is set to 1 before the year and month change, so a current day past the new month's
     * length cannot roll over into the next month. The month is reduced by one because Calendar
     * months count from zero. For example, month "2" in a non-leap year has an actual maximum of
     * 28, so the result ends in -02-28.
     */
    public static String getLastDayOfMonth(String year, String month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, Integer.parseInt(year));
        cal.set(Calendar.MONTH, Integer.parseInt(month)-1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    public void setDateBackListener(DateBack dateBacks){

        this.dateBackListener = dateBacks;

    }

    @Override
    public void setHistoryList(List<HistoryBean> list) {
        CommonLog.e("jdoe","CalendarFragment出现");
        ArrayList<String> highlightedDate = new ArrayList<>();//高亮显示
        // A null or empty list yields an empty highlight list, which is still passed to the
        // calendar.
        if(list!=null&&list.size()>0){
            for(HistoryBean bean:list){
                highlightedDate.add(bean.getDate_time());
            }
        }

        this.calendar.setDatelist(highlightedDate);
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getNoNetErrViewName() {
        return 0;
    }
}
