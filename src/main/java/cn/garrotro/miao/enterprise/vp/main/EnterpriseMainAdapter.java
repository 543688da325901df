/*
 * Renders each activity of an enterprise as a row with a cover image, title, enterprise name, end
 * time and status label, reusing rows through a holder kept in the view tag.
 * EnterpriseMainActivity feeds it through setList and resolves clicks from its own copy of the
 * data, offset for the list header.
 */
package cn.garrotro.miao.enterprise.vp.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.EnterpriseManeuverBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.framelayout.MPercentFrameLayout;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.OssImageUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseMainAdapter extends BaseAdapter {

    private String enterpriseName;
    private List<EnterpriseManeuverBean.ListBean> list;

    public EnterpriseMainAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // list cannot be null here: the constructor creates one and setList ignores null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MainViewHolder holder;
        // A recycled row is reused only if it carries a MainViewHolder tag; otherwise a new row is
        // inflated and its holder cached.
        if (view != null && view.getTag() instanceof MainViewHolder) {
            holder = (MainViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enterprise_activity_main_item_view, null);
            holder = new MainViewHolder(view);
            view.setTag(holder);
        }

        EnterpriseManeuverBean.ListBean maneuverBean = list.get(position);
        // The image path is passed through OssImageUtil with the target view and the px value of
        // 0dp before loading. The default image serves as both the placeholder and the error
        // image.
        String img = OssImageUtil.handleImagePath(holder.avatar, maneuverBean.getImg_url(), DensityUtil.dip2px(parent.getContext(),0));
        ImageLoader.with(parent.getContext()).url(img).placeHolder(R.drawable.enterprise_default_img).error(R.drawable.enterprise_default_img).into(holder.avatar);

        holder.nameText.setText(maneuverBean.getActivity_name());
        holder.enterpriseText.setText(maneuverBean.getEnterprise_name());
        holder.timeText.setText("结束时间:" + CommonTimeUtil.fomateTime(maneuverBean.getEnd_time(), "yyy.MM.dd"));
        //1、进行中  2、即将开始 3、已结束
        if (maneuverBean.getStatus() == 1) {
            // Ongoing and upcoming share the gold background and ended uses grey. A status outside
            // 1 to 3 changes neither the label's text nor its background.
            holder.statusText.setText("进行中");
            holder.statusText.setBackgroundResource(R.color.en_e2cc91);
        } else if (maneuverBean.getStatus() == 2) {
            holder.statusText.setText("即将开始");
            holder.statusText.setBackgroundResource(R.color.en_e2cc91);
        } else if (maneuverBean.getStatus() == 3) {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundResource(R.color.en_cccccc);
        }
        return view;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterpriseName = enterprise_name;
    }

    public void setList(List<EnterpriseManeuverBean.ListBean> list) {
        // A null list is ignored and the current rows stay, which keeps getCount from ever seeing
        // null.
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views; getView writes avatar, nameText, enterpriseText, timeText and
     * statusText.
     */
    static class MainViewHolder {
        protected ImageView avatar;
        protected MPercentFrameLayout coverLayout;
        protected TextView nameText;
        protected TextView enterpriseText;
        protected TextView timeText;
        protected TextView peopleCountText;
        protected TextView statusText;

        MainViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            avatar = (ImageView) view.findViewById(R.id.iv_enterprise_main_item_view_maneuver_image);//活动图片
            coverLayout = (MPercentFrameLayout) view.findViewById(R.id.mpfl_enterprise_main_item_view_maneuver_image);     //活动图片容器
            nameText = (TextView) view.findViewById(R.id.tv_enterprise_main_item_view_maneuver_name);//活动标题
            enterpriseText = (TextView) view.findViewById(R.id.tv_enterprise_main_item_view_maneuver_enterprise);//企业名称
            timeText = (TextView) view.findViewById(R.id.tv_enterprise_main_item_view_maneuver_time);      //结束时间
            peopleCountText = (TextView) view.findViewById(R.id.tv_enterprise_main_item_view_maneuver_number_of_people);//参与人数总数
            statusText = (TextView) view.findViewById(R.id.tv_enterprise_main_item_view_maneuver_tag);//活动状态
        }

    }

}
