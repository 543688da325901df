/*
 * Builds each month row from scratch in code: a title, then week rows of 7 equal columns, with
 * blank cells before day 1 and after the last day so every date sits under its weekday. A day's
 * look and whether it can be tapped follow the same DayStatus rule Controler applies. A tap goes
 * to Controler, which repaints the list.
 */
package cn.garrotro.miao.lib.webview.views.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.util.DensityUtil;

import java.util.Calendar;
import java.util.List;

/**
 * The booking calendar's month list: each row is a month, its title and its days in weeks from
 * Sunday. A day the server offers can be picked (dark), a full one shows "约满" (grey), the others
 * are light; the picked day is filled with the primary colour.
 */
public class DatePickerListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Item> items;
    private final Controler controler;

    public DatePickerListAdapter(Context context, List<Item> items, Controler controler) {
        this.context = context;
        this.items = items;
        this.controler = controler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        // convertView is not reused. Each call builds the month anew, which is how
        // notifyDataSetChanged from Controler repaints the picked day.
        LinearLayout month = new LinearLayout(context);
        month.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(item.getYear() + "年" + item.getMonth() + "月");
        title.setTextColor(Color.parseColor("#292929"));
        title.setTextSize(15);
        title.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8));
        month.addView(title);

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the 0-based month (hence the
        // -1) and day 1 count.
        calendar.clear();
        calendar.set(item.getYear(), item.getMonth() - 1, 1);
        // The number of Sunday-first cells before day 1: a month that starts on Wednesday gives 4
        // - 1 = 3.
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blank + days; cell++) {
            // Cell 0 always starts a row, so week is set before its first use.
            if (cell % 7 == 0) {
                week = new LinearLayout(context);
                month.addView(week, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(48)));
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            week.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Leading cells stay as empty TextViews that hold the columns in place.
            if (cell < blank) {
                continue;
            }
            // Example with 3 blanks: cell 3 is day 1 and cell 9 is day 7.
            int day = cell - blank + 1;
            bindDay(dayView, item, day);
        }
        // Example: 3 blanks plus 31 days make 34 cells, so the fifth row holds 6 cells and gets 1
        // filler.
        if (week != null) {
            // the last week's empty cells keep the columns in place
            for (int cell = week.getChildCount(); cell < 7; cell++) {
                week.addView(new View(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        return month;
    }

    private void bindDay(TextView dayView, Item item, int day) {
        DayStatus status = item.getDayStatus(day);
        // Only the last branch sets a click listener, which matches the days Controler.onDayClick
        // accepts.
        if (status == null || !status.getCanOrder()) {
            dayView.setText(String.valueOf(day));
            dayView.setTextColor(Color.parseColor("#BBBBBB"));
        } else if (status.getFull()) {
            dayView.setText(day + "\n约满");
            dayView.setTextColor(Color.parseColor("#8A8A8A"));
        } else {
            dayView.setText(String.valueOf(day));
            // With nothing picked yet, getSelectedDay is null and equals returns false.
            boolean selected = item.getDay(day).equals(controler.getSelectedDay());
            dayView.setTextColor(selected ? Color.WHITE : Color.parseColor("#292929"));
            if (selected) {
                dayView.setBackgroundResource(R.color.resPrimaryColorNew);
            }
            dayView.setOnClickListener(v -> controler.onDayClick(item, day));
        }
    }
}
