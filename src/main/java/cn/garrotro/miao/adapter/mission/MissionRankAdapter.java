/*
 * Binds ranking rows to a list. For each MissionRankBean it shows the nickname, the total M value,
 * and a round avatar, with a default image when the path is empty. It also picks a background
 * color from the row's rank location flag and shows a rank number derived from the position. Rows
 * are inflated once and reused through a holder kept in the view's tag.
 */
package cn.garrotro.miao.adapter.mission;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.mission.MissionRankBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.brisavan.sport.utils.OssImageUtil;

import java.util.List;

public class MissionRankAdapter extends BaseAdapter {

    /**
     * Items are typed as Object, and only MissionRankBean entries have their fields filled in by
     * getView.
     */
    private List<Object> items;
    private Context context;
    private LayoutInflater inflater;

    public MissionRankAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MissionRankViewHolder holder;
        if (convertView == null) {
            holder = new MissionRankViewHolder();
            convertView = inflater.inflate(R.layout.mission_rank_list_item, null);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.moment_pop_profile);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_auther);
            holder.awardText = (TextView) convertView.findViewById(R.id.tv_award);
            holder.sortImage = (ImageView) convertView.findViewById(R.id.iv_sort);
            holder.sortText = (TextView) convertView.findViewById(R.id.tv_sort);
            convertView.setTag(holder);
        } else {
            holder = (MissionRankViewHolder) convertView.getTag();
        }
        Object object = items.get(position);
        if (object instanceof MissionRankBean) {
            MissionRankBean value = (MissionRankBean) object;
            holder.nicknameText.setText(value.getNickname());
            holder.awardText.setText(value.getTotal_m_value() + " M");
            String headPath = value.getHeadpic();
            if (!TextUtils.isEmpty(headPath)) {
                // The avatar path first goes to OssImageUtil with 40 dp converted to pixels. It
                // then goes to ImageLoader for the same view, with a 40 by 40 size and
                // default_no_sex as both the placeholder and the error image.
                OssImageUtil.handleImagePath(holder.iconImage, headPath, DensityUtil.dip2px(40));
                ImageLoader.with(context)
                        .url(headPath)
                        .widthHeight(40, 40)
                        .asCircle(4095)
                        .error(R.drawable.default_no_sex)
                        .placeHolder(R.drawable.default_no_sex)
                        .into(holder.iconImage);
            } else {
                // An empty or null path skips loading and sets the default image directly, which
                // also replaces any avatar left on a recycled row.
                holder.iconImage.setImageResource(R.drawable.default_no_sex);
            }
            // A rank location of 2 gives a white row; any other value uses the
            // rank_item_background color.
            boolean isMe = value.getIs_rank_location() == 2;
            if (isMe) {
                holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.rank_item_background));
            }
            // Rank numbers start at 4: position 0 shows "4" and position 96 shows "100".
            holder.sortText.setText((position + 4) + "");
            // Only the exact text "100" gets the smaller size 13. Ranks 101 and above go back to
            // 18, as do all ranks below 100.
            if ("100".equals((position + 4) + "")) {
                holder.sortText.setTextSize(13);
            } else {
                holder.sortText.setTextSize(18);
            }
        }
        return convertView;
    }

    /**
     * 设置名次和奖杯图标的显示区域
     *
     * @param isShowImage true 图片显示，文字隐藏
     * @param tvsort      名次文字
     * @param sort        名次图标
     */
    public void setImageVisibillity(boolean isShowImage, TextView tvsort, ImageView sort) {
        // Afterwards exactly one of the two views is visible. GONE also removes the hidden view
        // from the layout space.
        if (isShowImage) {
            tvsort.setVisibility(View.GONE);
            sort.setVisibility(View.VISIBLE);
        } else {
            sort.setVisibility(View.GONE);
            tvsort.setVisibility(View.VISIBLE);
        }
    }

    class MissionRankViewHolder {
        private TextView nicknameText;
        private ImageView iconImage;
        private TextView awardText;
        private ImageView sortImage;
        private TextView sortText;
        private LinearLayout rootLayout;
    }
}
