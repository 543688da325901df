/*
 * Shows a bottom-anchored dialog with a scrolling list of three consecutive months starting at the
 * current one, whose day statuses come from a calendar request. Builder.create() builds the
 * window, the month items and the list adapter, then asks WebViewModel for data from now to three
 * months ahead. Each returned day becomes a DayStatus in dayStatusMap, keyed by a yyyy-MM-dd
 * string, and the month items are rebuilt from that map. Listeners, hospital_code and order_id are
 * read only inside create(), so their setters must run before it. A title above the list follows
 * the first visible month.
 */
package cn.garrotro.miao.lib.webview.views.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.data.entity.CalendarBean;
import cn.garrotro.data.entity.CanendarList;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.lib.webview.http.WebViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class H5CalendarDialog extends Dialog {

    public H5CalendarDialog(@NonNull Context context) {
        super(context);
    }

    public H5CalendarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects listeners and request ids; create() then assembles the dialog and keeps the dialog,
     * views and items so that dismiss() and the scroll and network callbacks can reach them.
     */
    public static class Builder{
        private View.OnClickListener cancelListener;
        private OnDateClickListener listener;
        private View.OnClickListener sureListener;
        private Context context;
        private H5CalendarDialog dialog;
        private LinearLayout cancelLayout,sureLayout;
        private ListView listView;
        private TextView titleView;
        DatePickerListAdapter adapter;
        private ArrayList<Item> items;
        private String hospital_code,order_id;

        /**
         * First visible list position seen by the last scroll callback; starting at -1 makes the
         * first callback set the title.
         */
        private int selectedPosition = -1;

        /**
         * Day statuses keyed by a yyyy-MM-dd string, handed to each month Item by refreshItems and
         * filled only by the calendar response.
         */
        HashMap<String,DayStatus> dayStatusMap = new HashMap<>();
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns before the calendar data arrives; the list is redrawn later, when the response
         * refreshes the items.
         */
        public H5CalendarDialog create(){
            dialog = new H5CalendarDialog(context,R.style.CustomMyDialogStyle);
            View v =  LayoutInflater.from(context).inflate(R.layout.h5_calendar_dialog,null);
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);

            items = new ArrayList<>();
            // Fills the three months with the still empty map so the list has content before data
            // arrives; adapter is still null here, so nothing is notified.
            refreshItems(dayStatusMap);

            titleView = (TextView) v.findViewById(R.id.title_tv);

            cancelLayout = (LinearLayout) v.findViewById(R.id.llCancel);
            sureLayout = (LinearLayout) v.findViewById(R.id.llSure);
            cancelLayout.setOnClickListener(cancelListener);
            sureLayout.setOnClickListener(sureListener);

            Controler controler = new Controler(items);

            adapter = new DatePickerListAdapter(context,items,controler);
            // Controler and adapter refer to each other, so the adapter is built with the
            // controler and then handed back to it.
            controler.setDatePickerListAdapter(adapter);

            controler.setListener(listener);

            listView = (ListView) v.findViewById(R.id.listview);
            listView.setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // Only when the first visible month changes: reset the title offset and show
                    // that month's year and month.
                    if(firstVisibleItem != selectedPosition){
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                        params.topMargin = 0;
                        titleView.setLayoutParams(params);
                        int year = items.get(firstVisibleItem).getYear();
                        int month = items.get(firstVisibleItem).getMonth();
                        titleView.setText(year+"年"+month+"月");
                    }
                    //获得可见范围内第一个view，这里就是listitem对应的那些可见的view中，最上边的那个view
                    View firstVisibleItemView = view.getChildAt(0);
                    if(firstVisibleItemView != null){

                        //标题的高
                        int titleHeight = titleView.getHeight();
                        //当前第一条可见条目底部的坐标
                        int bottom = firstVisibleItemView.getBottom();

                        //实际移动margin距离，等于item底边距离顶端距离减去标题高度
                        //实际是个负数
                        float moveHeight = bottom - titleHeight;
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                        // While the first visible month's bottom edge is above the title's height,
                        // the title moves up by the difference; e.g. title height 40 and item
                        // bottom 25 give a top margin of -15. Otherwise any leftover offset is
                        // cleared.
                        if(bottom < titleHeight){
                            params.topMargin = (int) moveHeight;
                            titleView.setLayoutParams(params);
                        }else if(params.topMargin != 0){
                            params.topMargin = 0;
                            titleView.setLayoutParams(params);
                        }
                    }
                    selectedPosition = firstVisibleItem;
                }
            });


            long start = System.currentTimeMillis();
            // The request spans from now to the same moment three months later, matching the three
            // months refreshItems lists.
            long future = getFutureMills(3);

            WebViewModel.getInstance().getCalendarData(order_id, hospital_code,start,future,new ProgressSuscriber<CanendarList>(){
                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                }

                @Override
                public void onNext(CanendarList canendarList) {
                    super.onNext(canendarList);

                    // Cleared before the checks, so a null body or null data list leaves the map
                    // empty.
                    dayStatusMap.clear();

                    if(canendarList == null){
                        return;
                    }
                    if(canendarList.getCode() == 0){
                        ArrayList<CalendarBean> canendarLists = canendarList.getData();
                        if(canendarLists == null){
                            return;
                        }
                        for(int i =0;i<canendarLists.size();i++){
                            CalendarBean bean = canendarLists.get(i);
                            DayStatus dayStatus = new DayStatus();
                            String day = bean.getDate();
                            String newDay = day;
                            // An 8-character yyyyMMdd value is sliced into yyyy-MM-dd; any other
                            // length is used as the key unchanged.
                            if(day.length() == 8){
                                String year = day.substring(0,4);
                                String month = day.substring(4,6);
                                String dayStr = day.substring(6,8);
                                newDay = year+"-"+month+"-"+dayStr;
                            }
                            dayStatus.setDay(newDay);
                            // Zero capacity marks the day full, while every returned day is marked
                            // orderable, so full days still differ from days missing from the
                            // response.
                            if(bean.getCapacity() == 0){
                                dayStatus.setFull(true);
                            }
                            dayStatus.setCanOrder(true);
                            dayStatusMap.put(newDay,dayStatus);
                            // Items are rebuilt after each entry, so the last pass sees the whole
                            // response.
                            refreshItems(dayStatusMap);
                        }
                    }
                }
            });
            return dialog;
        }

        /**
         * Does nothing when create() has not run yet.
         */
        public void dismiss(){
            if(dialog != null){
                dialog.dismiss();
            }
        }

        /**
         * Adds the given number of months to the current time with Calendar.add, which keeps the
         * time of day and clamps the day of month when the target month is shorter.
         */
        public long getFutureMills(int month){
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);  //设置当前日期
            calendar.add(Calendar.MONTH, month); //日期加上指定的月数
            return calendar.getTimeInMillis();
        }

        public String getHospital_code() {
            return hospital_code;
        }

        public String getOrder_id() {
            return order_id;
        }

        public View.OnClickListener getmCancelListener() {
            return cancelListener;
        }

        public OnDateClickListener getmListener() {
            return listener;
        }

        public View.OnClickListener getmSureListener() {
            return sureListener;
        }

        public void setHospital_code(String hospital_code) {
            this.hospital_code = hospital_code;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setmCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setmListener(OnDateClickListener listener) {
            this.listener = listener;
        }

        public void setmSureListener(View.OnClickListener sureListener) {
            this.sureListener = sureListener;
        }

        /**
         * Refills the same items list in place and notifies the adapter if it exists, so list and
         * adapter keep sharing one ArrayList.
         */
        private void refreshItems(HashMap map){
            items.clear();
            Calendar calendar = Calendar.getInstance();
            //获得今年的年份
            int baseYear = calendar.get(Calendar.YEAR);

            //从当月开始
            int baseMonth = calendar.get(Calendar.MONTH) + 1;
            int currentMonth = baseMonth;
            //三个月
            for(int i = currentMonth;i<=currentMonth+2;i++){
                // i % 12 gives the month and i / 12 the year offset, with 0 mapped to December of
                // baseYear. Starting in November (11): i=11 gives November, i=12 gives December of
                // baseYear, i=13 gives January of baseYear+1.
                int month = i % 12;
                int year = i / 12 +baseYear;
                //判断月份
                if(month == 0){
                    month = 12;
                    year = baseYear;
                }
                items.add(new Item(year,month,map));
            }
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

}
