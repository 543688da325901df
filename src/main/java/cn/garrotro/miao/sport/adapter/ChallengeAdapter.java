/*
 * Binds each challenge item into a list row. The base adapter supplies the holder and calls
 * convert for each position. convert loads the item's image with rounded corners, shows its action
 * name and wires a row click. The click logs a statistics event, opens the challenge screen by
 * action name, then records the click for Sensors auto-tracking.
 */
package cn.garrotro.miao.sport.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.domain.model.sport.SportChallengeVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChallengeAdapter extends CustomARecyclerViewAdapter<SportChallengeVO> {
    private Context context;
    public ChallengeAdapter(Context context,List<SportChallengeVO> data) {
        super(data);
        this.context=context;
    }

    @Override
    public void convert(VH holder, SportChallengeVO itemData, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_bg);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        ImageLoader.with(context).url(itemData.imageUrl).rectRoundCorner(5,-1).placeHolder(R.mipmap.healthy_banner_default_bg).error(R.mipmap.healthy_banner_default_bg).into(imageView);

        tvName.setText(itemData.actionName);

        // The listener is set on every bind, so a recycled row always opens the item it now shows,
        // not the one it held before.
        holder.getConvertView().setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(v.getContext(), "74-04-01", "动作挑战列表总点击量");
            MiaoCloudManager.getInstance().jumpToChallenge(context, itemData.actionName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return  R.layout.sport_item_challenge;
    }
}
