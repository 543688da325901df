/*
 * Binds one glucose reading to each row of the history list: an input-method icon, the value
 * coloured by its level, the part-of-day label and the HH:mm time. Tapping a row logs an analytics
 * event and opens DataUnscrambleActivity with the row's record id under "record_id". That activity
 * reads the id back to fetch its report. The adapter keeps the hosting Activity to resolve colours
 * and strings and to start the next screen.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.bloodglucose.vp.dataunscramble.DataUnscrambleActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HistoryAdapter extends CustomARecyclerViewAdapter<BloodGluceseRecordByDateBean> {

    private Activity activity;
    private int itemIndex;

    /**
     * The Activity is kept for the adapter's whole lifetime, because both the colour lookup and
     * the click handler use it.
     */
    public HistoryAdapter(Activity activity, List<BloodGluceseRecordByDateBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH helper, final BloodGluceseRecordByDateBean data, int postion) {

        ImageView typeImg = (ImageView) helper.getView(R.id.iv_input_type_icon);
        TextView glucoseVal = (TextView) helper.getView(R.id.tv_glucose_value);


        int partOfDay = data.getPart_of_day();
        long measureTime = data.getMeasure_time();
        int level = data.getLevel();
        int dataType = data.getData_type();

        // Type 4 gets the report icon, and any other type value leaves the image background as it
        // was.
        if (1 == dataType) {//设备接入
            typeImg.setBackgroundResource(R.drawable.bglu_device_way_icon);
        } else if (2 == dataType) {//手动输入
            typeImg.setBackgroundResource(R.drawable.bglu_manual_way_icon);
        } else if (3 == dataType) {//语音输入
            typeImg.setBackgroundResource(R.drawable.bglu_voice_icon);
        } else if (4 == dataType) {
            typeImg.setBackgroundResource(R.drawable.bglu_report_way_icon);
        }

        // The level mapping matches DataUnscrambleActivity.setData: -1 or -2 is low, 1 is high, 2
        // to 4 take the third colour, and anything else (such as 0) keeps the normal colour.
        int colorId = R.color.bglu_normalColor;
        if (-1 == level || -2 == level) {//低
            colorId = R.color.bglu_lowColor;
        } else if (1 == level) {//高
            colorId = R.color.bglu_highlColor;
        } else if (4 == level || 2 == level || 3 == level) {
            colorId = R.color.bglu_badlColor;
        }

        int color = activity.getApplication().getResources().getColor(colorId);

        glucoseVal.setText(data.getGlucose_value() + "");
        glucoseVal.setTextColor(color);
        helper.setText(R.id.tv_part_of_day, getPartOfDayName(partOfDay));
        helper.setText(cn.garrotro.miao.mlib.R.id.tv_time, CommonTimeUtil.getFormatTimeFromTimestamp(measureTime, "HH:mm"));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                StatisticsUtil.statisticsOnEvent(activity, activity.getString(R.string.bglu_total_data), "数据总点击量");
                Intent intent = new Intent(activity, DataUnscrambleActivity.class);
                // DataUnscrambleActivity reads this extra with getLongExtra and a default of 0, so
                // the key must match there exactly.
                intent.putExtra("record_id", data.getRecord_id());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * Returns the Chinese label for part-of-day codes 1 to 8, and an empty string for any other
     * code. The activity's version of this method instead falls back to the after-breakfast label.
     */
    private String getPartOfDayName(int partOfDay) {

        String partOfDayName = "";

        if (1 == partOfDay) {//空腹
            partOfDayName = "空腹";
        } else if (2 == partOfDay) {//早餐后
            partOfDayName = "早餐后";
        } else if (3 == partOfDay) {//午餐前
            partOfDayName = "午餐前";
        } else if (4 == partOfDay) {//午餐后
            partOfDayName = "午餐后";
        } else if (5 == partOfDay) {//晚餐前
            partOfDayName = "晚餐前";
        } else if (6 == partOfDay) {//晚餐后
            partOfDayName = "晚餐后";
        } else if (7 == partOfDay) {//睡前
            partOfDayName = "睡前";
        } else if (8 == partOfDay) {//凌晨
            partOfDayName = "凌晨";
        }

        return partOfDayName;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_history_lauout;
    }
}
