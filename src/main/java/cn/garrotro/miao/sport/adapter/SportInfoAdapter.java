/*
 * Binds each SportInfoItem of one day's list into the sport_info_item layout. It loads the icon
 * from its URL and turns the raw duration and calorie values into display strings. The base
 * adapter supplies the holder and calls convert once per position.
 */
package cn.garrotro.miao.sport.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garrotro.brisavan.sport.bean.SportInfoItem;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.utils.SportCalcUtil;

import java.util.List;

/**
 * 一天的运动条目：运动名、时长（分钟）与消耗的能量（千卡）。
 */
public class SportInfoAdapter extends CustomARecyclerViewAdapter<SportInfoItem> {

    private final Context context;

    /**
     * The context is kept only so ImageLoader can load each row's icon.
     */
    public SportInfoAdapter(List<SportInfoItem> items, Context context) {
        super(items);
        this.context = context;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.sport_info_item;
    }

    @Override
    public void convert(VH holder, SportInfoItem item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        ImageLoader.with(context).load(item.getImage_url()).into(icon);
        holder.setText(R.id.tv_name, item.getItems_name());
        // Integer division drops the remainder, so a times of 150 shows as 2分钟, and any value
        // under 60 shows as 0分钟.
        holder.setText(R.id.tv_time, item.getTimes() / 60 + "分钟");
        holder.setText(R.id.tv_kcal, SportCalcUtil.formatCalories(item.getCalories()) + "千卡");
    }
}
