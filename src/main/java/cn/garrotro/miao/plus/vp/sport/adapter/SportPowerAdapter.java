/*
 * Binds each SportInfoItem to an mp_sport_power_item row in the recycler adapter. The optional
 * photo and GPS images are loaded with rounded corners when their URLs are usable and hidden
 * otherwise. The text fields show the item name, calories rounded to a whole number with the 千卡
 * suffix, distance divided by 1000 with one decimal, the start time as HH:mm and speed with one
 * decimal. formatDate and fourToFive are the helpers that convert the time and the calorie value.
 */
package cn.garrotro.miao.plus.vp.sport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.sport.SportInfoItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SportPowerAdapter extends CustomARecyclerViewAdapter<SportInfoItem> {
    private Context context;

    public SportPowerAdapter(List data, Context context) {
        super(data);
        this.context = context;
    }

    /**
     * Treats the value as seconds since the epoch and multiplies by 1000 for Date; a new
     * SimpleDateFormat is built on each call from the given pattern. "Etc/GMT-8" is the fixed zone
     * UTC+8, since the POSIX sign is inverted, so 0 with "HH:mm" gives "08:00".
     */
    public String formatDate(long timesstr, String customDate) {
        SimpleDateFormat format = new SimpleDateFormat(customDate);
        long timesstamp = timesstr * 1000;
        Date dateNew = new Date(timesstamp);
        format.setTimeZone(TimeZone.getTimeZone("Etc/GMT-8"));
        return format.format(dateNew);
    }

    /**
     * Rounds to an integer with halves going up, for example 12.5 to 13 and 12.49 to 12. The
     * BigDecimal is built from the exact binary value of the double, and its text has no decimal
     * point.
     */
    public BigDecimal fourToFive(double a) {
        BigDecimal b = new BigDecimal(a);
        return b.setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.mp_sport_power_item;
    }

    @Override
    public void convert(VH holder, final SportInfoItem result, final int position) {
        TextView summary_children_item_tv_recode_type = (TextView) holder.getView(R.id.tv_way),
                summary_children_item_tv_kcal = (TextView) holder.getView(cn.garrotro.miao.mlib.R.id.tv_kcal),
                summary_children_item_tv_distance = (TextView) holder.getView(cn.garrotro.miao.mlib.R.id.tv_distance),
                summary_children_item_tv_time = (TextView) holder.getView(cn.garrotro.miao.mlib.R.id.tv_time),
                summary_children_item_tv_speed = (TextView) holder.getView(R.id.tv_speed);
        ImageView iv_gps = (ImageView) holder.getView(R.id.iv_gps), iv_image = (ImageView) holder.getView(R.id.iv_image);
        // An image is shown only for a non-empty URL that does not contain the text "null"
        // anywhere; rows are recycled, so the else branch must hide the view explicitly.
        if (!TextUtils.isEmpty(result.getImage_url()) && !result.getImage_url().contains("null")) {
            iv_image.setVisibility(View.VISIBLE);
            // The click handler only records the click with the analytics helper.
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageLoader.with(context)
                    .rectRoundCorner(20, -1)
                    .url(result.getImage_url())
                    .into(iv_image);
        } else {
            iv_image.setVisibility(View.GONE);
        }
        // Same visibility rule and loading as the photo above, applied to the GPS URL.
        if (!TextUtils.isEmpty(result.getGps_url()) && !result.getGps_url().contains("null")) {
            iv_gps.setVisibility(View.VISIBLE);
            iv_gps.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageLoader.with(context)
                    .rectRoundCorner(20, -1)
                    .url(result.getGps_url())
                    .into(iv_gps);
        } else {
            iv_gps.setVisibility(View.GONE);
        }

        summary_children_item_tv_recode_type.setText(result.getItems_name());
        // Concatenation uses the BigDecimal text, so 12.5 calories appears as "13千卡".
        summary_children_item_tv_kcal.setText(fourToFive(result.getCalories()) + "千卡");
        // The division is done in double, so 1500 shows as "1.5"; String.format uses the default
        // locale, so the decimal separator follows the device settings.
        summary_children_item_tv_distance.setText(String.format("%.1f", (double) result.getDistance() / 1000));
        // getTimes is read as seconds, as formatDate expects, and shown in UTC+8.
        summary_children_item_tv_time.setText(formatDate(result.getTimes(), "HH:mm"));
        summary_children_item_tv_speed.setText(String.format("%.1f", result.getSpeed()));
    }
}
