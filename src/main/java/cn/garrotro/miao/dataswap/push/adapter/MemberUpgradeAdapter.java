/*
 * A RecyclerView adapter that shows one VIP benefit row per item, with an icon, a name and a
 * description. The constructor pairs welfareKeys with icons by index into iconMap. convert then
 * looks up the icon by reward type for "equity" items, and by the welfare type itself for
 * "star_enjoy" items.
 */
package cn.garrotro.miao.dataswap.push.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.member.MemberUpgradeBean;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.mlib.R;

import java.util.HashMap;
import java.util.List;

public class MemberUpgradeAdapter extends CustomARecyclerViewAdapter<MemberUpgradeBean.VipListBean> {

    private Context context;
    /**
     * Kept parallel to welfareKeys: index i of each names the same benefit, so both arrays must
     * keep the same length and order.
     */
    final int[] icons = {R.mipmap. member_red, R.mipmap.member_card,
            R.mipmap.member_doctor, R.mipmap.member_exchange};
    String[] welfareKeys = {"star_enjoy", "punch_repair", "online_doctor", "exchange_m"};
    HashMap<String, Integer> iconMap;
    private String tag = MemberUpgradeAdapter.class.getSimpleName();

    public MemberUpgradeAdapter(Context context, List lists) {
        super(lists);
        this.context = context;
        iconMap = new HashMap<String, Integer>();
        for (int i = 0; i < welfareKeys.length; i++) {
            iconMap.put(welfareKeys[i], icons[i]);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.push_member_upgrade_adapter;
    }

    @Override
    public void convert(VH holder, MemberUpgradeBean.VipListBean item, int position) {

        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView iv_name = (TextView) holder.getView(R.id.iv_name);
        TextView iv_desc = (TextView) holder.getView(R.id.iv_desc);

        // For any other welfare type, or a key missing from iconMap, setImageResource is not
        // called and the ImageView is left as it was.
        if ("equity".equals(item.getWelfareType())) {
            Integer resId = iconMap.get(item.getRewardType());
            if (resId != null) {
                iv_icon.setImageResource(resId);
            }
        } else if ("star_enjoy".equals(item.getWelfareType())) {
            Integer resId = iconMap.get(item.getWelfareType());
            if (resId != null) {
                iv_icon.setImageResource(resId);
            }
        }

        // The name and description are set for every item, whatever its welfare type.
        iv_name.setText(item.getRewardName());

        iv_desc.setText(item.getRewardDesc());

    }
}
