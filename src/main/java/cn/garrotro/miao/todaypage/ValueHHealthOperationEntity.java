/*
 * Plain holder grouping the title, subtitle, value text and container views of one
 * health-operation item.
 */
package cn.garrotro.miao.todaypage;

import android.view.ViewGroup;
import android.widget.TextView;

public class ValueHHealthOperationEntity {
    TextView titleView;
    TextView subtitleView;
    ViewGroup container;
    TextView valueView;
}
