/*
 * Shows a department ranking list in a RecyclerView, one row per RankListBean with a rank badge or
 * number, the name, the participant count, the average M value and the praise count. Rows come
 * from an internal list that setListBeans fills, and ranks are worked out again during binding so
 * that equal average values share a rank. Taps on a row's rank area and on its praise area go to
 * listeners the owner registers. The row of the user's own department gets a tinted background.
 */
package cn.garrotro.miao.ranking.mvp.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.department.RankListBean;
import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DepartmenRankingAdapter extends RecyclerView.Adapter<DepartmenRankingAdapter.ViewHolder> {

    /**
     * Backing rows for the list; setListBeans appends to it, so replacing the data needs a clear
     * first.
     */
    private ArrayList<RankListBean> rankList = new ArrayList();
    /**
     * Department id of the current user, 0 until setUsr_dept_id is called; a row whose dept id
     * equals it gets the tinted background.
     */
    private int userDeptId;

    public DepartmenRankingAdapter(List<RankListBean> listBeans) {
        setListBeans(listBeans);
    }

    public void clear() {
        rankList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    /**
     * Appends instead of replacing: calling it twice with the same list shows every row twice.
     */
    public void setListBeans(List<RankListBean> listBeans) {
        rankList.addAll(listBeans);
        notifyDataSetChanged();
    }

    //item点击监听

    public interface OnDepartmentItemClickListener {
        /**
         * Receives the department id of the tapped row, not its position.
         */
        public void onItemClick(int dept_id);
    }

    private OnDepartmentItemClickListener itemClickListener;

    public void setOnDepartmentItemClickListener(OnDepartmentItemClickListener l) {
        itemClickListener = l;
    }

    public interface OnPraiseListener {
        /**
         * @param position 位置
         * @param dept_id  dept_id
         * @param flag     1点赞
         */
        public void onPraise(int position, int dept_id, int flag);
    }

    private OnPraiseListener praiseListener;

    public void setOnPraiseListener(OnPraiseListener l) {
        praiseListener = l;
    }

    /**
     * Read only at bind time, so rows already on screen change only after they are bound again.
     */
    public void setUsr_dept_id(int usr_dept_id) {
        this.userDeptId = usr_dept_id;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout rankingLayout;/*排名*/
        protected TextView rankingText;/*排名*/
        protected ImageView rankingIcon;/*排名*/
        protected TextView nameText;/*部门名称*/
        protected TextView numberText;/*人数*/
        protected TextView valueText;/*M值*/
        protected TextView thumbsUpText;/*点赞数*/
        protected ImageView thumbsUpIcon;/*点赞*/
        protected LinearLayout thumbsUpLayout;

        public ViewHolder(View v) {
            super(v);
            initView(v);
        }

        private void initView(View v) {
            rankingLayout = v.findViewById(R.id.rl_department_rc_item_ranking);
            rankingText = v.findViewById(R.id.tv_department_rc_item_ranking);
            rankingIcon = v.findViewById(R.id.iv_department_rc_item_ranking);
            nameText = v.findViewById(R.id.tv_department_rc_item_name);
            numberText = v.findViewById(R.id.tv_department_rc_item_number);
            valueText = v.findViewById(R.id.tv_department_rc_item_value);
            thumbsUpText = v.findViewById(R.id.tv_department_rc_item_thumbs_up);
            thumbsUpIcon = v.findViewById(R.id.iv_department_rc_item_thumbs_up);
            thumbsUpLayout = v.findViewById(R.id.ll_department_rc_item_thumbs_up);
        }
    }

    /**
     * Works out the bean's zero-based ranking from the row above. A row whose average equals the
     * previous row's average copies that row's ranking; otherwise it takes its own position. Row 0
     * keeps the ranking it already carries. Example: averages 90, 90, 80 at positions 0, 1, 2,
     * with row 0 at ranking 0, give rankings 0, 0, 2: two first-place icons and one third-place
     * icon. The result is written back into the bean, so it depends on the previous bean's stored
     * ranking.
     */
    private void bindItem(ViewHolder holder, final int position) {
        final RankListBean bean = rankList.get(position);
        if (position > 0) {
            // The value is compared with equals, which checks the value and not the reference.
            if (bean.getAvg_m_value().equals(rankList.get(position - 1).getAvg_m_value())) {
                bean.setRanking(rankList.get(position - 1).getRanking());
            } else {
                bean.setRanking(position);
            }
        }
        // A tap on the rank area reports only the department id to the listener.
        holder.rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean.getDept_id());
                }
                // Reports the click to the Sensors analytics SDK, whether or not a listener is
                // set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.thumbsUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A praise with flag 1 is asked for only when the row is not yet praised. The row
                // is not changed here; the listener's owner updates the bean and refreshes the
                // list.
                if (bean.getIs_praise()!=1&&praiseListener != null) {
                    praiseListener.onPraise(position, bean.getDept_id(), 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Rankings 0 to 2 show medal icons. From 3 on, the one-based number is shown as text, so
        // ranking 3 shows "4".
        if (bean.getRanking() >= 3) {
            holder.rankingIcon.setVisibility(View.GONE);
            holder.rankingText.setVisibility(View.VISIBLE);
            holder.rankingText.setText((bean.getRanking() + 1) + "");
        } else {
            holder.rankingIcon.setVisibility(View.VISIBLE);
            holder.rankingText.setVisibility(View.GONE);
            if (bean.getRanking() == 0) {
                holder.rankingIcon.setImageResource(R.drawable.ranking_first);
            } else if (bean.getRanking() == 1) {
                holder.rankingIcon.setImageResource(R.drawable.ranking_second);
            } else if (bean.getRanking() == 2) {
                holder.rankingIcon.setImageResource(R.drawable.ranking_third);
            }
        }
        holder.nameText.setText(bean.getDept_name());
        holder.numberText.setText("共有" + bean.getActors() + "人参与");
        holder.valueText.setText(bean.getAvg_m_value() + "");
        holder.thumbsUpText.setText(bean.getPraises() + "");
        // An is_praise value of 1 means the row is already praised, so the tag and count are red;
        // any other value gives grey.
        if (bean.getIs_praise() == 1) {
            holder.thumbsUpIcon.setImageResource(R.drawable.ranking_tag_red);
            holder.thumbsUpText.setTextColor(holder.thumbsUpText.getContext().getResources().getColor(R.color.ranking_fe6a64));
        } else {
            holder.thumbsUpIcon.setImageResource(R.drawable.ranking_tag_grey);
            holder.thumbsUpText.setTextColor(holder.thumbsUpText.getContext().getResources().getColor(R.color.ranking_cccccc));
        }
        // The else branch resets recycled rows to white, so the highlight does not carry over to
        // another department.
        if (userDeptId == bean.getDept_id()) {
            holder.rankingLayout.setBackgroundResource(R.color.ranking_1a987de5);
        } else {
            holder.rankingLayout.setBackgroundResource(android.R.color.white);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the parent's layout params apply while
        // RecyclerView attaches the view itself.
        return new ViewHolder
                (LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ranking_department_rc_item, parent, false));
    }
}
