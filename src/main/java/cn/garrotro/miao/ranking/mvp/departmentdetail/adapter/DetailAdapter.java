/*
 * RecyclerView adapter for staff ranking rows. convert binds each item, gives equal M values a
 * shared rank, shows a medal icon for the first three ranks and draws the like state. It records
 * which holder is bound to each position in viewHolders, so changeBtnState can update the like
 * checkbox and count in place once the presenter reports success. Taps on the like area go to an
 * external OnThumbListener with the position, checkbox and employee id.
 */
package cn.garrotro.miao.ranking.mvp.departmentdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.departmentdetail.StaffRankingItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

public class DetailAdapter extends CustomARecyclerViewAdapter<StaffRankingItem>{

    /**
     * Indexed by zero-based rank, so ranks 0–2 map to the first, second and third icons.
     */
    private int[] rankingIcons = {R.drawable.ranking_first, R.drawable.ranking_second, R.drawable.ranking_third};
    private int avatarSize = 60;
    /**
     * Maps a position to the holder most recently bound there; convert removes a holder's old
     * entry, so a holder appears under only one position.
     */
    private SparseArray<VH> viewHolders;
    private Context context;
    /**
     * The same list reference given to the base adapter, so changes made through it are what later
     * bindings read.
     */
    private List<StaffRankingItem> items;
    private OnThumbListener onThumbListener;


    public interface OnThumbListener {
        void onThumb(int pos, CheckBox cont, long profile_id);
    }

    public DetailAdapter(List items, Context context) {
        super(items);
        this.items = items;
        this.context = context;
        this.viewHolders = new SparseArray<>();
        this.avatarSize = DensityUtil.dip2px(context, 60);
    }


    /**
     * The views are updated only while a holder is still bound to pos in viewHolders. The count
     * changes only when is_praise actually changes: 1 means liked, and 2 is written when the like
     * is removed.
     */
    public void changeBtnState(int pos,boolean flag) {

        // A null holder means the row is not bound, so only the item data is updated.
        VH holder = this.viewHolders.get(pos);
        CheckBox cbThumb = holder == null ? null : (CheckBox) holder.getView(R.id.cbThumb);
        TextView tvThumb = holder == null ? null : (TextView) holder.getView(R.id.tvThumb);
        StaffRankingItem item = items.get(pos);
        int count = 0;
        if (null != item) {
            count = item.getPraises();
        }

        if (flag) {
            if(item.getIs_praise()!=1){
                // For example, praises 5 with is_praise 2 becomes 6 and 1; a second call with true
                // leaves 6.
                count++;
            }
            if (holder != null) {
                cbThumb.setChecked(true);
                tvThumb.setTextColor(context.getResources().getColor(R.color.ranking_fe6a64));
                tvThumb.setText(count + "");
            }
            items.get(pos).setPraises(count);
            items.get(pos).setIs_praise(1);

        } else {
            if(item.getIs_praise()==1){
                count--;
            }
            if (holder != null) {
                cbThumb.setChecked(false);
                tvThumb.setTextColor(context.getResources().getColor(R.color.ranking_cccccc));
                tvThumb.setText(count + "");
            }
            items.get(pos).setPraises(count);
            items.get(pos).setIs_praise(2);
        }

    }


    public OnThumbListener getOnThumbListener() {
        return onThumbListener;
    }

    public void setOnThumbListener(OnThumbListener onThumbListener) {
        this.onThumbListener = onThumbListener;
    }

    @Override
    public void convert(final VH vh, final StaffRankingItem t, final int position) {

        // A recycled holder is first removed from its old position, so changeBtnState on that
        // position cannot redraw a row now showing another item.
        int oldIndex = this.viewHolders.indexOfValue(vh);
        if (oldIndex >= 0) {
            this.viewHolders.removeAt(oldIndex);
        }
        this.viewHolders.put(position, vh);
        // The first row keeps the rank from its data; later rows copy the previous rank on equal M
        // value or take their position, so M values 90, 90, 80 give ranks 0, 0, 2, shown as 1, 1,
        // 3.
        if (position > 0) {
            if (t.getM_value().equals(items.get(position- 1).getM_value())) {
                t.setRank(items.get(position - 1).getRank());
            } else {
                t.setRank(position);
            }
        }

        ImageView ivIcon = (ImageView) vh.getView(R.id.ivIcon);
        TextView tvM = (TextView) vh.getView(R.id.tvM);
        TextView tvName = (TextView) vh.getView(R.id.tvName);
        TextView tvRanking = (TextView) vh.getView(R.id.tvRanking);
        ImageView tvRankingBg = (ImageView) vh.getView(R.id.tvRankingBg);
        TextView tvThumb = (TextView) vh.getView(R.id.tvThumb);
        LinearLayout llcontent= (LinearLayout) vh.getView(R.id.llcontent);

        final CheckBox cbThumb = (CheckBox) vh.getView(R.id.cbThumb);

        LinearLayout llThumb= (LinearLayout) vh.getView(R.id.llThumb);

        llThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onThumbListener != null) {
                    onThumbListener.onThumb(position, cbThumb, t.getEmp_id());
                }
            }
        });


            // Highlights the row of the signed-in user by matching profile id to employee id.
            if(UserManager.getInstance(context).getProfile_id()==t.getEmp_id()){
                llcontent.setBackgroundResource(R.color.ranking_1a987de5);
            }else{
                llcontent.setBackgroundResource(android.R.color.white);
            }

            // Ranks 0–2 show a medal image in place of the number; higher ranks show the text and
            // hide the image.
            if(t.getRank()<=2){
                tvRanking.setVisibility(View.INVISIBLE);
                tvRankingBg.setVisibility(View.VISIBLE);
                tvRankingBg.setImageResource(rankingIcons[t.getRank()]);
            }else{
                tvRanking.setVisibility(View.VISIBLE);
                tvRankingBg.setVisibility(View.GONE);
            }

            tvThumb.setText(t.getPraises() + "");
            // Rank is zero-based, so one is added for display.
            tvRanking.setText((t.getRank()+1) + "");
            tvName.setText(t.getEmp_name());
            tvM.setText(t.getM_value() + "");
            String headpic = t.getHeadpic();
            if (!TextUtils.isEmpty(headpic)) {
                ImageLoader.with(context).url(headpic).error(R.drawable.ranking_default_no_sex).asCircle(0xfff).placeHolder(R.drawable.ranking_default_no_sex)
                        .scale(1).into(ivIcon);
            } else {
                ivIcon.setImageResource(R.drawable.ranking_default_no_sex);
            }

            // Binding draws the like state through changeBtnState; since the flag matches
            // is_praise, the count is unchanged, but any value other than 1 is rewritten as 2.
            if(t.getIs_praise()==1){
                changeBtnState(position,true);
            }else{
                changeBtnState(position,false);
            }

    }

    @Override
    public int getLayoutId(int layoutId) {
        // Every row uses the same layout, whatever the argument.
        return R.layout.ranking_detail_lv_item;
    }
}
