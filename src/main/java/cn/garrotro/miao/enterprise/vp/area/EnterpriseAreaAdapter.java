/*
 * Renders each UserEnterpriseBean as a row with its name, logo and a type tag icon, reusing rows
 * through a holder stored in the view tag. The activity supplies data through setList and reads it
 * back with getList to resolve clicks.
 */
package cn.garrotro.miao.enterprise.vp.area;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAreaAdapter extends BaseAdapter {

    private List<UserEnterpriseBean> list;

    public EnterpriseAreaAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setList can store null, so the count falls back to 0 in that case.
        return list == null ? 0 : list.size();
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
        AreaViewHolder holder;
        // A recycled row is reused only when its tag is an AreaViewHolder. Otherwise a fresh row
        // is inflated and its holder is cached in the tag, so the child views are looked up once
        // per row view.
        if (view != null && view.getTag() instanceof AreaViewHolder) {
            holder = (AreaViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the root layout attributes of the item layout are
            // not resolved against the ListView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enterprise_activity_area_item_view, null);
            holder = new AreaViewHolder(view);
            view.setTag(holder);
        }

        UserEnterpriseBean userEnterpriseBean = list.get(position);
        holder.nameText.setText(userEnterpriseBean.getEnterprise_name());
        // A null or empty logo URL falls back to the bundled enterprise icon; otherwise the logo
        // is loaded through ImageLoader as a circle.
        if (!TextUtils.isEmpty(userEnterpriseBean.getLogo_url())) {
            ImageLoader.with(parent.getContext()).asCircle(-1).url(userEnterpriseBean.getLogo_url()).into(holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.enterprise_icon);
        }
        // Abbreviation type 1 gets the enterprise tag icon; every other value, 0 included, gets
        // the member icon.
        if (userEnterpriseBean.getAbbreviation_type() == 1) {
            holder.tagIcon.setImageResource(R.drawable.en_icon_enterprise);
        } else {
            holder.tagIcon.setImageResource(R.drawable.en_icon_member);
        }

        return view;
    }

    public List<UserEnterpriseBean> getList() {
        return list;
    }

    public void setList(List<UserEnterpriseBean> list) {
        // The caller's list is stored by reference, so changes the caller makes to it show up
        // after the next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so getView skips repeated lookups; getView writes only avatar,
     * nameText and tagIcon.
     */
    static class AreaViewHolder {
        protected ImageView avatar;
        protected TextView nameText;
        protected ImageView tagIcon;
        protected TextView tagText;
        protected ImageView rightTagIcon;
        protected ImageView rightArrow;

        AreaViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            avatar = (ImageView) view.findViewById(R.id.mscdv_enterprise_view_area);
            nameText = (TextView) view.findViewById(R.id.tv_enterprise_view_area_name);
            tagIcon = (ImageView) view.findViewById(R.id.iv_enterprise_view_area_tag);
            tagText = (TextView) view.findViewById(R.id.tv_enterprise_view_area_tag);
            rightTagIcon = (ImageView) view.findViewById(R.id.iv_enterprise_view_area_right_tag);
            rightArrow = (ImageView) view.findViewById(R.id.iv_enterprise_view_area_right_arrow);
        }

    }

}
