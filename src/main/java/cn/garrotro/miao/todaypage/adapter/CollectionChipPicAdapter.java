/*
 * Supplies one fixed cell to a vlayout DelegateAdapter, and fills it with a DebrisEntrance
 * fragment added into the inflated layout's fl_container. Plan data reaches the fragment through
 * onPlanInfoBack. It is cached in planBean and forwarded at once if the fragment exists, or
 * replayed when the view holder creates the fragment if the data arrived first.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.healthycampaign.vp.main.DebrisEntrance;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class CollectionChipPicAdapter extends DelegateAdapter.Adapter<CollectionChipPicAdapter.MyViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private FragmentManager fragmentManager;
    private DebrisEntrance debrisEntrance;
    private TodayMissionEntity.PlanBean planBean;


    public CollectionChipPicAdapter(Context context, FragmentManager fragmentManager, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    /**
     * Caching before the null check lets a plan that arrives before onCreateViewHolder still reach
     * the fragment later.
     */
    public void onPlanInfoBack(TodayMissionEntity.PlanBean data) {
        planBean = data;
        if (debrisEntrance == null) {
            return;
        }
        debrisEntrance.onPlanInfoBack(data);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.position = position;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newtodaypage_collection_chip,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public RelativeLayout rlBody;
        public TextView tv;
        public int position;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The adapter-level field is replaced each time a holder is built, so onPlanInfoBack
            // targets the most recently created fragment.
            debrisEntrance = new DebrisEntrance();
            // If the fragment manager is destroyed, no transaction is made and the cached plan is
            // not forwarded, but debrisEntrance still points to the new, unattached fragment.
            if (fragmentManager.isDestroyed()) {
                return;
            }
            fragmentManager.beginTransaction().
                    add(R.id.fl_container,
                            debrisEntrance).commit();
            if (planBean != null) {
                debrisEntrance.onPlanInfoBack(planBean);
            }

        }

    }
}
