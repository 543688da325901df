/*
 * Fills rows from SportCorrectVO.CorrectBean items. convert loads the item's image, sets its name
 * and description, and makes the whole row clickable. A click logs a statistics event, asks the
 * cloud manager to open the correction screen for the item's name, then reports the click to
 * Sensors auto-tracking.
 */
package cn.garrotro.miao.sport.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CorrectAdapter extends CustomARecyclerViewAdapter<SportCorrectVO.CorrectBean> {
    private Context context;
    public CorrectAdapter(Context context,List<SportCorrectVO.CorrectBean> data) {
        super(data);
        this.context=context;
    }

    @Override
    public void convert(VH holder, SportCorrectVO.CorrectBean itemData, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_bg);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

        // Unlike the challenge rows, no corner rounding is requested here. The same default image
        // serves as both placeholder and error image.
        ImageLoader.with(context).url(itemData.getUrl()).placeHolder(R.mipmap.healthy_banner_default_bg).error(R.mipmap.healthy_banner_default_bg).into(imageView);

        tvName.setText(itemData.getName());
        tvDesc.setText(itemData.getDesc());

        // The listener is re-set on each bind so the captured itemData matches the row's current
        // position after recycling. The item name is the only key passed to the jump.
        holder.getConvertView().setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(v.getContext(), "74-03-03", "姿态矫正-总点击量");
            MiaoCloudManager.getInstance().jumpToCorrect(context,itemData.getName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return  R.layout.sport_correct_item;
    }
}
