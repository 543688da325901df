/*
 * Binds one day's blood-pressure records to list rows. Each row gets an icon for the input method,
 * the high and low readings colored by level, and the measure time as HH:mm. Tapping a row records
 * a statistics event and opens the detail screen with the record's id. The row layout comes from
 * getLayoutId.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.bloodpressure.vp.bpdataunscramble.BpDataUnscrambleActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BpHistoryAdapter extends CustomARecyclerViewAdapter<BpRecordByDateBean> {
    private int mPosition;
    private Activity activity;


    public BpHistoryAdapter(Activity activity, List<BpRecordByDateBean> dataList) {
        super(dataList);
        this.activity = activity;
    }

    @Override
    public void convert(final VH holder, final BpRecordByDateBean record, int position) {
        ImageView iv_input_type_icon = (ImageView) holder.getView(R.id.iv_input_type_icon);
        TextView tv_glucose_value = (TextView) holder.getView(R.id.tv_glucose_value);
        long measure_time = record.getMeasure_time();
        int level = record.getLevel(); //等级
        int data_type = record.getData_type();//输入方式

        {
            // data_type 1 to 4 each pick an icon; any other value sets no background.
            if (1 == data_type)
                iv_input_type_icon.setBackgroundResource(R.drawable.bp_device_way_icon);
            else if (2 == data_type) {
                iv_input_type_icon.setBackgroundResource(R.drawable.bglu_manual_way_icon);
            } else if (3 == data_type) {
                iv_input_type_icon.setBackgroundResource(R.drawable.bglu_voice_icon);
            } else if (4 == data_type) {
                iv_input_type_icon.setBackgroundResource(R.drawable.bglu_report_way_icon);
            }
        }
        {
            // Levels outside 1–6 keep the default bglu_normalColor.
            int color = R.color.bglu_normalColor;
            if (1 == level) {
                color = R.color.bp_data_low;
            } else if (2 == level) {
                color = R.color.bp_data_normal;
            } else if (3 == level) {
                color = R.color.bp_data_little_high;
            } else if (4 == level) {
                color = R.color.bp_data_high1;
            } else if (5 == level) {
                color = R.color.bp_data_high2;
            } else if (6 == level) {
                color = R.color.bp_data_high3;
            }
            // Shown as high over low, so 120 and 80 become "120/80".
            String value = record.getHigh_press() + "/" + record.getLow_press();
            tv_glucose_value.setText(value);
            tv_glucose_value.setTextColor(activity.getApplication().getResources().getColor(color));
        }
        //测量时间
        {
            // The time view's id comes from a different R class than the other views, and the time
            // is formatted in 24-hour HH:mm.
            holder.setText(cn.garrotro.miao.mlib.R.id.tv_time, CommonTimeUtil.getFormatTimeFromTimestamp(measure_time, "HH:mm"));
        }
        // A new listener is set on every bind and replaces the old one. It captures the bound
        // record, so the id sent is that row's.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 血压历史--数据总点击量
                StatisticsUtil.statisticsOnEvent(activity, activity.getString(R.string.bp_total_data), "血压历史--数据总点击量");
                Intent intent = new Intent(activity, BpDataUnscrambleActivity.class);
                // The detail screen is given the record under the "record_id" extra.
                intent.putExtra("record_id", record.getRecord_id());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bp_history_layout;
    }
}
