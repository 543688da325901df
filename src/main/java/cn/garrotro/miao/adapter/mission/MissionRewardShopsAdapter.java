/*
 * Fills a grid with reward or recommended items. For each position, getView checks whether the
 * item is a RewardData. If it is, the cell shows either an M value or the reward name. Otherwise
 * the item is treated as a RecommendsEntity: its price is formatted as colored HTML, and a grid
 * click listener is installed that records statistics for the first three cells and opens the
 * item's jump url as an "AllH5V" page through ModuleJumpUtil_New. Both paths then load the item's
 * image into the same view. setTextColor changes the two price colors and redraws the grid.
 */
package cn.garrotro.miao.adapter.mission;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.mission.RecommendBean;
import cn.garrotro.data.entity.mission.RewardData;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务奖励商品列表
 */
public class MissionRewardShopsAdapter extends BaseAdapter
{
    private Context context;
    /**
     * This is a raw list, and each element must be a RewardData or a
     * RecommendBean.RecommendsEntity. getView also casts the list to ArrayList, so any other List
     * implementation fails there.
     */
    private List rewards;
    private double discountDivisor = 100.0;  //价格以分为单位，显示时换算为元
    private String textColorA;
    private String textColorB;

    public MissionRewardShopsAdapter(Context context, List rewards)
    {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public int getCount()
    {
        return rewards.size();
    }

    @Override
    public Object getItem(int position)
    {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The parent is cast to GridView, so the adapter works only when attached to a GridView.
        // The cast is needed to set the grid's item click listener below.
        GridView gridView = (GridView) parent;
        MissionRewardShopsViewHolder holder;
        if (convertView == null) {
            holder = new MissionRewardShopsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mission_shops_grid_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_device);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.hollowImage = (ImageView) convertView.findViewById(R.id.iv_hollow);
            holder.mLogoImage=(ImageView) convertView.findViewById(R.id.iv_m_logo);
            holder.mValueLayout=(RelativeLayout) convertView.findViewById(R.id.rl_m_value);
            holder.deviceImage = (ImageView) convertView.findViewById(R.id.device_img);
            convertView.setTag(holder);
        } else {
            holder = (MissionRewardShopsViewHolder) convertView.getTag();
        }
        String imagePath = "";
        if(rewards.get(position) instanceof RewardData) {
            RewardData data = (RewardData) ((ArrayList) rewards).get(position);
            // Reward type 5 shows the value block, uses the reward value as the price and hides
            // the name. Any other type hides the value block and shows the name.
            if(data.getReward_type()==5){
                holder.mValueLayout.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                holder.priceText.setText(data.getReward_value());
            }else {
                holder.mValueLayout.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(data.getReward_name());
            }
            imagePath = data.getReward_img();
        }else{
            // Recommended cells get the purple hollow outline.
            holder.hollowImage.setBackgroundResource(R.drawable.hollow_shape_purple);
            final ArrayList recommends = (ArrayList) rewards;
            RecommendBean.RecommendsEntity recom = (RecommendBean.RecommendsEntity) recommends.get(position);
            // Commodity type 2 prints the price unchanged next to the M logo; for example, a price
            // of 30 shows as "30".
            if(recom.getCommodity_type()==2){
                holder.mValueLayout.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.VISIBLE);
                String priceStr = "<font color=\""+(textColorA != null ? textColorA : "#F5AE00")+"\">"+recom.getPrice()+"</font>"+"<font color=\""+(textColorB != null ? textColorB : "#959494")+"\"></font>";
                holder.nameText.setText(recom.getRecommend_name());
                holder.priceText.setText(Html.fromHtml(priceStr));
                holder.mLogoImage.setVisibility(View.VISIBLE);
            }else{
                // Other types treat the price as fen and divide it by 100 to two decimals, so 1999
                // becomes "¥ 19.99 元 ". The colors default to #F5AE00 and #959494 until
                // setTextColor sets them. The second font span wraps no text.
                String priceStr = "<font color=\""+(textColorA != null ? textColorA : "#F5AE00")+"\">¥ "+String.format("%.2f",recom.getPrice()/discountDivisor)+" "+"元 "+"</font>"+"<font color=\""+(textColorB != null ? textColorB : "#959494")+"\"></font>";
                holder.mValueLayout.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(recom.getRecommend_name());
                holder.priceText.setText(Html.fromHtml(priceStr));
                holder.mLogoImage.setVisibility(View.GONE);
            }
            imagePath = recom.getRecommend_image();

            // The listener belongs to the whole grid and is set again each time a recommended cell
            // is bound, so the last one set is used. It looks up the entry in the same list by the
            // clicked position.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //统计点击并跳转 H5 页面
                    switch (position){
                        case 0:
                            StatisticsUtil.statisticsOnEvent(context,"31-02-003");
                            break;
                        case 1:
                            StatisticsUtil.statisticsOnEvent(context,"31-02-004");
                            break;
                        case 2:
                            StatisticsUtil.statisticsOnEvent(context,"31-02-005");
                            break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", ((RecommendBean.RecommendsEntity) recommends.get(position)).getJump_url());
                    ModuleJumpUtil_New.toJump(context,"AllH5V",intent,false);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
            // Both kinds of item load their image with default_img_bg shown while loading and on
            // error.
            ImageLoader.with(context)
                    .url(imagePath)
                    .error(R.drawable.default_img_bg)
                    .placeHolder(R.drawable.default_img_bg)
                    .into(holder.deviceImage);
        return convertView;
    }

    /**
     * 保存文字颜色并刷新列表
     */
    public void setTextColor(String textColorA,String textColorB){
        // Either color may be null, which makes getView fall back to its default.
        // notifyDataSetChanged redraws the cells so the new colors take effect.
        this.textColorA = textColorA;
        this.textColorB = textColorB;
        notifyDataSetChanged();
    }

    static class MissionRewardShopsViewHolder {
        TextView nameText, priceText;
        ImageView hollowImage;
        ImageView mLogoImage;
        RelativeLayout mValueLayout;
        ImageView deviceImage;
    }
}
