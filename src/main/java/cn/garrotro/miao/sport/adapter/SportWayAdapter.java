/*
 * Fills one sport_way_item row per SportWayDetail with its icon and name. The list and context are
 * fixed at construction, and the base adapter calls getLayoutId and convert for each row.
 */
package cn.garrotro.miao.sport.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sport.R;

import java.util.List;

/**
 * 运动方式列表的一行：图标与名字。点击由页面的 RecyclerViewClickListener 处理。
 */
public class SportWayAdapter extends CustomARecyclerViewAdapter<SportWayDetail> {

    private final Context context;

    /**
     * The context is held only for ImageLoader, which needs it to fetch the icons.
     */
    public SportWayAdapter(Context context, List<SportWayDetail> items) {
        super(items);
        this.context = context;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.sport_way_item;
    }

    @Override
    public void convert(VH holder, SportWayDetail detail, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        ImageLoader.with(context).load(detail.getIcon()).into(icon);
        holder.setText(R.id.tv_sport_way, detail.getName());
    }
}
