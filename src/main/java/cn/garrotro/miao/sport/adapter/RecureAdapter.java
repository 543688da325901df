/*
 * Fills rows from SportCorrectVO.ProfessionalBean items with an icon and a name. A row click logs
 * its own statistics event. It then opens the same correction screen as CorrectAdapter, keyed by
 * the item's name, and finally reports the click to Sensors auto-tracking.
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

public class RecureAdapter extends CustomARecyclerViewAdapter<SportCorrectVO.ProfessionalBean> {
    private Context context;

    public RecureAdapter(Context context, List<SportCorrectVO.ProfessionalBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sport_reduce_item;
    }

    @Override
    public void convert(VH holder, SportCorrectVO.ProfessionalBean itemData, int position) {
        ImageView img = (ImageView) holder.getView(R.id.iv_icon);
        TextView name = (TextView) holder.getView(R.id.tv_name);

        // img_default is both the placeholder and the error image, as in the training rows, not
        // the banner-style default used by the challenge and correction rows.
        ImageLoader.with(context).url(itemData.getUrl()).placeHolder(R.mipmap.img_default).error(R.mipmap.img_default).into(img);


        name.setText(itemData.getName());

        // The listener is replaced on every bind, so a recycled row opens its current item.
        holder.getConvertView().setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(v.getContext(), "74-03-02", "职业病康复总点击量");
            MiaoCloudManager.getInstance().jumpToCorrect(context, itemData.getName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
