/*
 * Binds each SleepHomeBean to a row of the sleep history list, showing a quality label, the
 * duration in hours and minutes, start and end clock times, and a click that opens the sleep
 * report for that record's id. convert runs for each row, uses getDuration to split the duration
 * and uses CommonTimeUtil to format the timestamps.
 */
package cn.garrotro.miao.plus.vp.sleep.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.garrotro.data.entity.SleepHomeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 历史睡眠列表adapter.
 */
public class SleepChartRvAdapter extends CustomARecyclerViewAdapter<SleepHomeBean> {

    /**
     * Pattern passed to CommonTimeUtil.getTime2; the HH:mm slice in convert relies on this layout,
     * where the hour begins at index 11.
     */
    private final String timeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Quality labels indexed by quality value minus one, so value 1 maps to the first entry.
     */
    private String[] quality = {"良好", "尚可", "差", "睡多了"};

    private Context hostContext;

    public SleepChartRvAdapter(List list, Context hostContext) {
        super(list);
        this.hostContext = hostContext;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.mp_sleep_history_chart_grid_item;
    }


    /**
     * 时间格式化
     *
     * @param durationMill 秒级别
     */
    public String[] getDuration(long durationMill) {
        // Whole hours come from integer division, and minutes from the leftover seconds divided by
        // 60, which drops any remaining seconds: 29400 gives h 8 and m (29400 - 28800) / 60 = 10,
        // returned as {"8", "10"}.
        String h;
        String m;
        if (durationMill / 3600 > 9 || durationMill / 3600 < 0) {
            h = durationMill / 3600 + "";
        } else {
            h = durationMill / 3600 + "";
        }
        if (((durationMill - Long.parseLong(h) * 3600) / 60) > 9 || (durationMill - Long.parseLong(h) * 3600) / 60 < 0) {
            m = ((durationMill - Long.parseLong(h) * 3600) / 60) + "";
        } else {
            m = ((durationMill - Long.parseLong(h) * 3600) / 60) + "";
        }
        String[] map = new String[2];
        map[0] = h;
        map[1] = m;
        return map;
    }


    @Override
    public void convert(VH holder, final SleepHomeBean sleepHomeBean, int position) {
        if (sleepHomeBean == null) {
            return;
        }
        String qu = sleepHomeBean.getQuality();
        // Quality -1 shows a no-data label; a positive value v selects quality[v - 1], and zero or
        // any other negative value falls back to index 0, so "2" gives 尚可.
        if (Integer.valueOf(qu) == -1) {
            holder.setText(R.id.tvSleepQuality, "睡眠无");
        } else {
            holder.setText(R.id.tvSleepQuality, "睡眠" + quality[Integer.valueOf(qu) > 0 ? Integer.valueOf(qu) - 1 : 0]);
        }

        long totalDuration = 0;
        String date = sleepHomeBean.getDuration();
        String[] s = {"0", "0"};
        if (!TextUtils.isEmpty(date)) {
            totalDuration = Long.parseLong(date);
            s = getDuration(totalDuration);
        }
        // Hours are left out when zero, so 1500 seconds shows 25min while 29400 shows 8h   10min;
        // an empty duration keeps the "0" defaults and shows 0min.
        if ("0".equals(s[0])) {
            holder.setText(R.id.tvSleepDuration, s[1] + "min");
        } else {
            holder.setText(R.id.tvSleepDuration, s[0] + "h" + "   " + s[1] + "min");
        }


        String start_at = sleepHomeBean.getStart_at();
        String end_at = sleepHomeBean.getEnd_at();
        String time = "";
        String timeHint = "";
        if (!TextUtils.isEmpty(start_at)) {
            time = CommonTimeUtil.getTime2(start_at, timeFormat);
        }
        if (!TextUtils.isEmpty(end_at)) {
            timeHint = CommonTimeUtil.getTime2("" + end_at, timeFormat);
        }
        // Longer strings are cut to characters 11 through 15, the HH:mm part; a missing time stays
        // empty, so only one side of the dash is filled.
        if (time.length() > 11) {
            time = time.substring(11, 16);
        }
        if (timeHint.length() > 11) {
            timeHint = timeHint.substring(11, 16);
        }

        holder.setText(R.id.tvSleepTime, time + "-" + timeHint);
        // The listener is set again on every bind, so a recycled row opens the report for the bean
        // it now shows; the click is also reported to the Sensors Data SDK.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", sleepHomeBean.getId());
                ModuleJumpUtil_New.toJump(hostContext, "mjk://sleep_report", intent, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
