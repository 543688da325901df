/*
 * A RecyclerView adapter for monthly member reward rows. Each row shows a level label, an
 * HTML-styled title and an expiry date. convert fills the three TextViews from a MemberMonthItem,
 * choosing the title template by reward type.
 */
package cn.garrotro.miao.dataswap.push.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.garrotro.data.entity.member.MemberMonthItem;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.List;

public class MonthRewardAdapter extends CustomARecyclerViewAdapter<MemberMonthItem> {

    private Context context;
    /**
     * Indexed directly by star level, so level 0 shows the V1 label and level 5 the V6 label.
     */
    final String[] levelTitles = {"V1\n专享", "V2\n专享", "V3\n专享", "V4\n专享", "V5\n专享", "V6\n专享"};
    private String tag = MonthRewardAdapter.class.getSimpleName();

    public MonthRewardAdapter(Context context, List lists) {
        super(lists);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.push_member_goods_item;
    }

    @Override
    public void convert(VH holder, MemberMonthItem item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);

        int starLevel = item.getStarLevel();
        // A level of 6 or more has no label, and the name text is left unchanged.
        if(starLevel < levelTitles.length) {
            tvName.setText(levelTitles[item.getStarLevel()]);
        }

        // Stays empty for reward types other than the two below, so the title shows no text.
        String title = "";
        if("online_doctor".equals(item.getRewardType())) {
            // The day count fills the %s, so 30 is shown red, bold and enlarged, followed by the
            // label text.
            title = String.format("<font color ='#E75C4C'><big><big><big><b>%s</b></big></big></big> 天 </font>在线医生", item.getOnlineDoctor());
        } else if("red_package".equals(item.getRewardType())) {
            title = String.format("<font color ='#E75C4C'>¥ <big><big><big><b>%s</b></big></big></big></font> 购物红包", item.getStarSum());
        }
        tvTitle.setText(Html.fromHtml(title));

        // The end time is turned into a string and formatted as "yyyy.MM.dd" by CommonTimeUtil
        // before being shown after the prefix.
        String dateStr = CommonTimeUtil.getTime2("" + item.getEndTime(), "yyyy.MM.dd");
        tvDate.setText(" 有效期至 " + dateStr);

    }
}
