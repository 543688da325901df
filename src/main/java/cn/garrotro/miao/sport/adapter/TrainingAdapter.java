/*
 * Shows training courses as rows. convert loads the course image, sets the sport name, and builds
 * a description from the level name plus a minute count taken from the duration. A click logs a
 * statistics event, opens the training screen for the sport name, and reports the click to Sensors
 * auto-tracking.
 */
package cn.garrotro.miao.sport.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TrainingAdapter extends CustomARecyclerViewAdapter<SportTrainVO> {
    private Context context;
    public TrainingAdapter(Context context,List<SportTrainVO> data) {
        super(data);
        this.context=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sport_training_item;
    }

    @Override
    public void convert(VH holder, SportTrainVO itemData, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

        ImageLoader.with(context).url(itemData.courseImage).placeHolder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);

        tvName.setText(itemData.sportName);
        // duration is in seconds; shown rounded up to whole minutes
        int min = (int) Math.ceil(itemData.duration / 60.0f);
        tvDesc.setText(itemData.sportLevelName+" "+min+"分钟");

        // The listener is set per bind, so the captured sportName follows the row's current item.
        holder.getConvertView().setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(v.getContext(), "73-02-01", "精选训练列表总点击量");
            MiaoCloudManager.getInstance().jumpToTrain(context,itemData.sportName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
