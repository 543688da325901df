/*
 * Binds each day of a week into a cell one seventh of the screen wide, so seven cells fill a row.
 * The checked day gets a filled circle behind white date text, and other days get no background
 * and dark text. Taps on the date text are registered as child clicks for whoever listens on the
 * adapter.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WeekDayAdapter extends BaseQuickAdapter<TodayMissionEntity.PeriodListBean, BaseViewHolder> {

    private Context context;

    public WeekDayAdapter(@Nullable List<TodayMissionEntity.PeriodListBean> data,Context context) {
        super(R.layout.item_day_of_oneweek,data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TodayMissionEntity.PeriodListBean item) {
        LinearLayout llMain = helper.getView(R.id.ll_main);
        int screenWidth = DensityUtil.getScreenWidth(context);
        // screenWidth/7 is integer division, so the added 0.5 is dropped by the cast: a 1080 px
        // screen gives 154 per cell.
        int itemWidth = (int)(screenWidth/7+0.5);
        ViewGroup.LayoutParams params = llMain.getLayoutParams();
        params.width = itemWidth;
        llMain.setLayoutParams(params);

        TextView tvDate = helper.getView(R.id.tv_date);
        if(item.isCheck()){
            tvDate.setBackground(context.getDrawable(R.drawable.bg_maincolor_circle));
            tvDate.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            // The background is cleared explicitly because a recycled cell may still carry the
            // circle from a previously checked day.
            tvDate.setBackground(null);
            tvDate.setTextColor(Color.parseColor("#FF333333"));
        }
        helper.setText(R.id.tv_week, item.getDayOfWeek())
                .setText(R.id.tv_date,item.getDate()+"")
        .addOnClickListener(R.id.tv_date);
    }
}
