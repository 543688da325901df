/*
 * Binds VIP plan cards for the horizontal plan row. Each bind adjusts the card's margins by
 * position, loads the plan image with rounded corners and a default picture, and sets a click
 * handler that opens the plan's goods-detail H5 page. The spacing between cards comes from the
 * layout's own left margin, captured once from the first card bound at position 0 and reused for
 * every later position.
 */
package cn.garrotro.miao.today.vp.fragments.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.TodayVipBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PlanAdapter extends CustomARecyclerViewAdapter<TodayVipBean.PlanListBean> {
    private Context context;
    /**
     * Copied from the layout's own left margin when position 0 first binds, before that item's margins
     * are overwritten. Later positions use it as their spacing.
     */
    private int itemMarginLeft;
    /**
     * Keeps the capture to one time. Position 0's margins are overwritten right after, so a rebind
     * of a recycled holder at position 0 would otherwise read 15dp instead of the layout's value.
     */
    private boolean itemMarginCaptured;
    public PlanAdapter(Context context,List<TodayVipBean.PlanListBean> list){
        super(list);
        this.context = context;
    }

    @Override
    public void convert(VH vh, final TodayVipBean.PlanListBean plan, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.getConvertView().getLayoutParams();
        // Margins are set in every branch because recycled holders move between positions. If the
        // captured margin is 10px, position 0 gets 15dp on the left, middle items get 10px on the
        // left, and the last item gets 10px on both sides. In a single-item list, the position-0
        // branch wins, so that item has no right margin.
        if (position == 0) {
            if (!itemMarginCaptured) {
                itemMarginLeft = layoutParams.leftMargin;
                itemMarginCaptured = true;
            }
            layoutParams.setMargins(DensityUtil.dip2px(context, 15), 0, 0, 0);
            vh.getConvertView().setLayoutParams(layoutParams);
        } else if (getList() != null && position == getList().size() - 1) {
            layoutParams.setMargins(itemMarginLeft, 0, itemMarginLeft, 0);
            vh.getConvertView().setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(itemMarginLeft, 0, 0, 0);
            vh.getConvertView().setLayoutParams(layoutParams);
        }


        ImageView ivPlan=(ImageView)vh.getView(R.id.ivPlan);
        // The image is chosen from imgUrl, and an empty URL loads the default resource directly.
        loadPlanImage(plan.getImgUrl(),ivPlan);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only plans with a positive planId open the detail page, using their sn; the
                // other clicks are just reported to Sensors.
                if (plan!=null&&plan.getPlanId()>0){
                    Intent intent=new Intent();
                    intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL()+plan.getSn());
                    ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                else
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Both paths use the same default image and corner settings, so a card with no URL looks like
     * one whose load failed.
     */
    private void loadPlanImage(String url,ImageView imageView){
        if(!TextUtils.isEmpty(url)){
            ImageLoader.with(imageView.getContext())
                    .url(url)
                    .placeHolder(R.mipmap.today_vip_plan_default)
                    .error(R.mipmap.today_vip_plan_default)
                    .rectRoundCorner(5,0xFFF)
                    .into(imageView);
        }else{
            ImageLoader.with(imageView.getContext())
                            .res(R.mipmap.today_vip_plan_default)
                            .rectRoundCorner(5,0xFFF)
                            .into(imageView);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        // AutoUtils is applied once when each holder is created, before any binding.
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.today_main_layout_plan_item;
    }
}
