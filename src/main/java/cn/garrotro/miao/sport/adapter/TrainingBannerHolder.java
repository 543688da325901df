/*
 * Builds one banner page per recommended plan. createView inflates a fresh page, loads the plan
 * image with rounded corners, and attaches a click. The click logs a statistics event, opens the
 * correction screen for the plan's name, then reports to Sensors auto-tracking.
 */
package cn.garrotro.miao.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.ms.banner.holder.BannerViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TrainingBannerHolder implements BannerViewHolder<SportCorrectVO.RecommendPlansBean> {
    @Override
    public View createView(Context context, int position, SportCorrectVO.RecommendPlansBean data) {
        // With no parent passed, inflate returns the new page root unattached, leaving the banner
        // to add it itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_banner_item, null);

        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        ImageLoader.with(context).url(data.getUrl()).rectRoundCorner(5,-1).placeHolder(R.mipmap.healthy_banner_default_bg).error(R.mipmap.healthy_banner_default_bg).into(imageView);

        inflate.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(inflate.getContext(), "74-03-01", "常见问题总点击量");
            MiaoCloudManager.getInstance().jumpToCorrect(context,data.getName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return inflate;
    }

}
