/*
 * Binds each recommended doctor into a list row: avatar, name, license name, up to three tags and
 * a served count. Tapping the row opens the item's detail URL. The base adapter builds rows from
 * one layout, AutoUtils scales each one once when its holder is created, and convert then fills
 * the row for each position. Only the first row gets a left inset, so the margin is set or reset
 * on every bind.
 */
package cn.garrotro.miao.pressure.vp.psychichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.psychichome.DoctorBean;
import cn.garrotro.data.entity.psychichome.TagsBean;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendAdapter extends CustomARecyclerViewAdapter<DoctorBean> {

    /**
     * Used for dp conversion, image loading, the statistics event and the page jump, and held for
     * the adapter's lifetime.
     */
    private Context context;

    public RecommendAdapter(Context context, List data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(VH holder, final DoctorBean doctor, int position) {

        // Margins are reset in both branches because holders are recycled: a view that last showed
        // position 0 would otherwise keep its 10dp left margin at another position. This runs
        // before the null check, so a null item still gets the right spacing.
        if(position == 0){
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            lp.setMargins(DensityUtil.dip2px(context,10),0,0,0);
            holder.getConvertView().setLayoutParams(lp);
        } else {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            lp.leftMargin = 0;
            holder.getConvertView().setLayoutParams(lp);
        }

        if(null == doctor){
            return;
        }


        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(cn.garrotro.miao.R.id.iv_nickname);
        TextView tvDegree = holder.getView(cn.garrotro.miao.R.id.tv_degree);
        TextView[] textViews = new TextView[]{
                holder.getView(cn.garrotro.miao.R.id.tv_tag01),
                holder.getView(cn.garrotro.miao.R.id.tv_tag02),
                holder.getView(cn.garrotro.miao.R.id.tv_tag03)
        };
        TextView tvMsg = holder.getView(cn.garrotro.miao.R.id.tv_service);

        List<TagsBean> tags = doctor.getTags();
        // All three tag views are cleared first so a recycled row never shows tags from its
        // previous item; a doctor with one tag leaves tag02 and tag03 empty.
        for (TextView textView : textViews) {
            textView.setText("");
        }
        if(null != tags){
            for (int i = 0; i < tags.size(); i++) {
                // Only the first three tags are shown: with five tags, indexes 0 to 2 are set and
                // the loop stops at i = 3.
                if(i > 2){
                    break;
                }
                TagsBean tagsBean = tags.get(i);
                textViews[i].setText(tagsBean.getTagName());
            }
        }
        ImageLoader.with(context)
                .url(doctor.getAvatar())
                .placeHolder(cn.garrotro.miao.R.mipmap.press_ic_springlist)
                .error(cn.garrotro.miao.R.mipmap.press_ic_springlist)
                .into(ivIcon);
        tvName.setText(doctor.getNickname());
        tvDegree.setText(doctor.getLicenseName());
        // Html.fromHtml turns the font tag into a colored span around the answer count.
        tvMsg.setText(Html.fromHtml("已服务"+"<font color='#8f7ef2'>"+ doctor.getAnswerCount() +"</font>"+"人"));


         // The listener is replaced on every bind so it captures the current doctor. It records a
         // statistics event, then opens the AllH5V route with the detail URL under the "url"
         // extra.
         holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                StatisticsUtil.statisticsOnEvent(context,context.getString(cn.garrotro.miao.R.string.psychic_recommend), "推荐专家");
                Intent intent = new Intent();
                intent.putExtra("url", doctor.getDetailUrl());
                ModuleJumpUtil_New.toJump(context,"AllH5V", intent,false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getLayoutId(int viewType) {
        return cn.garrotro.miao.R.layout.psychic_home_recommend_item;
    }

    /**
     * Scaling runs once per created holder, so a recycled view is not passed to AutoUtils again on
     * each bind.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }
}
