/*
 * Binds rows that each show a box's M value and, from the first entry of its gift list, an award
 * amount with an icon picked by reward type and a background picked by box status. Rows with no
 * gifts get their award text, icon and background cleared and skip the rest, so a recycled view
 * does not keep another row's award.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MBoxAwardInfoAdapter extends BaseQuickAdapter<MLeiJiAwardEntity.BoxListBean, BaseViewHolder> {

    public MBoxAwardInfoAdapter(@Nullable List<MLeiJiAwardEntity.BoxListBean> data) {
        super(R.layout.item_m_total_award_dialog, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MLeiJiAwardEntity.BoxListBean item) {
        // Set before the empty check so that rows without gifts also get the number font on their
        // value.
        CommonUtils.settingCommonNumberFonts2(AppContext.getAppContext(), (TextView) helper.getView(R.id.tv_value));
        List<MLeiJiAwardEntity.BoxListBean.GiftPrizeContentBean> gift_prize_content = item.getGift_prize_content();
        // A null or empty gift list clears the row's award views and skips further binding.
        if (gift_prize_content == null || gift_prize_content.size() <= 0) {
            helper.setText(R.id.tv_value, item.getBox_m_value() + "M");
            helper.setText(R.id.tv_award, "");
            helper.setImageDrawable(R.id.img_type, null);
            helper.getView(R.id.ll_award).setBackground(null);
            return;
        }

        LinearLayout  llAward = helper.getView(R.id.ll_award);
        ImageView imgType = helper.getView(R.id.img_type);
        TextView tvAward = helper.getView(R.id.tv_award);
        TextView tvValue = helper.getView(R.id.tv_value);
        CommonUtils.settingCommonNumberFonts2(AppContext.getAppContext(), tvAward);
        CommonUtils.settingCommonNumberFonts2(AppContext.getAppContext(), tvValue);

        helper.setText(R.id.tv_value, item.getBox_m_value() + "M");

        // Only the first gift is shown; any further entries are ignored.
        MLeiJiAwardEntity.BoxListBean.GiftPrizeContentBean giftPrizeContentBean = gift_prize_content.get(0);
        // Plain value as a fallback; reward types 5 and 10 overwrite it below with a prefix.
        tvAward.setText("" +giftPrizeContentBean.getReward_value());

        int status = item.getBox_status();
        // A status outside 1 to 3 leaves whatever background the recycled view already had.
        if (status == 1) {
            //可领取状态背景
            llAward.setBackground(AppContext.getAppContext().getResources().getDrawable(R.mipmap.ic_bg_can_get));

        }else if (status == 2) {
            //无背景
            llAward.setBackground(null);
        }else if (status == 3) {
            //不可领取状态背景
            llAward.setBackground(AppContext.getAppContext().getResources().getDrawable(R.mipmap.ic_bg_can_not_bg));
        }

        // Type 5 shows the coin icon with "+" (value 20 gives "+20"); type 10 shows the other icon
        // with "¥" ("¥20"); any other type clears the icon and keeps the bare value.
        if (giftPrizeContentBean.getReward_type() == 5) {
            imgType.setImageDrawable(AppContext.getAppContext().getResources().getDrawable(R.mipmap.ic_miaobi_award));
            tvAward.setText("+"+giftPrizeContentBean.getReward_value());
        }else if (giftPrizeContentBean.getReward_type() == 10) {
            imgType.setImageDrawable(AppContext.getAppContext().getResources().getDrawable(R.mipmap.ic_jilijin_award));
            tvAward.setText("¥"+giftPrizeContentBean.getReward_value());
        } else {
            imgType.setImageDrawable(null);
        }

    }
}
