/*
 * Binds each recommended correction plan to a row of the home sport list. Each row loads the plan
 * image with rounded white corners and a default placeholder, and the whole row is clickable. A
 * click logs a statistics event, then asks the cloud manager to open the correction screen for the
 * plan's name, then reports the click to the auto-track helper.
 */
package cn.garrotro.miao.module_home_v2.component.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import cn.garrotro.clean.data.R;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SportHomeCorrectAdapter extends CustomARecyclerViewAdapter<SportCorrectVO.RecommendPlansBean> {

    /**
     * Used by the image loader and the jump call; the click handler takes the statistics context
     * from the clicked view instead.
     */
    private Context context;

    public SportHomeCorrectAdapter(Context context,List<SportCorrectVO.RecommendPlansBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void convert(VH holder, SportCorrectVO.RecommendPlansBean bean, int position) {
        ImageView iv_icon =  holder.getView(R.id.iv_icon);
        ImageLoader.with(context)
                .url(bean.getUrl())
                .placeHolder(cn.garrotro.miao.R.mipmap.img_default)
                .rectRoundCorner(5, Color.WHITE)
                .error(cn.garrotro.miao.R.mipmap.img_default)
                .into(iv_icon);
        // The listener is set again on every bind, so a recycled row always opens the plan it
        // currently shows, which the lambda captures through bean.
        holder.getConvertView().setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(v.getContext(), "73-00-15", "康复矫正-列表总点击量");
            MiaoCloudManager.getInstance().jumpToCorrect(context, bean.getName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return cn.garrotro.miao.R.layout.sport_home_correct_item;
    }
}
