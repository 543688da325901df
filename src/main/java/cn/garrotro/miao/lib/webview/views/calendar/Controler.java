package cn.garrotro.miao.lib.webview.views.calendar;

import java.util.List;

/**
 * Keeps the day picked in the month list: a tap on a day that can be booked selects it, redraws
 * the list and tells the listener.
 */
public class Controler {

    private final List<Item> items;
    private DatePickerListAdapter adapter;
    private OnDateClickListener listener;
    private String selectedDay;

    public Controler(List<Item> items) {
        this.items = items;
    }

    public void setDatePickerListAdapter(DatePickerListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public String getSelectedDay() {
        return selectedDay;
    }

    /**
     * A day that is full or that the server did not offer is not picked.
     */
    public void onDayClick(Item item, int day) {
        DayStatus status = item.getDayStatus(day);
        if (status == null || !status.getCanOrder() || status.getFull()) {
            return;
        }
        selectedDay = item.getDay(day);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onDayClick(selectedDay);
        }
    }
}
