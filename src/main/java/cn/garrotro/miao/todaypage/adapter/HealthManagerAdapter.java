/*
 * Provides one cell to a vlayout DelegateAdapter, inflated from item_healthmanager_todaypage with
 * the host activity. The entrance picture and index passed to the constructor, or later to
 * showHealthManager, are stored, but the binding here does not read them. Each bind hides
 * rl_content.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.newtodaypage.BoxAwardEntity;
import cn.garrotro.miao.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class HealthManagerAdapter extends DelegateAdapter.Adapter<HealthManagerAdapter.MyViewHolder> {

    private LayoutHelper layoutHelper;
    private BoxAwardEntity.TodayEntrancePictureListBean entrancePicture;
    /**
     * Starts at 1, but the constructor overwrites it with its argument.
     */
    private int entranceIndex = 1;
    private Activity activity;


    public HealthManagerAdapter(LayoutHelper layoutHelper, Activity activity, BoxAwardEntity.TodayEntrancePictureListBean entrancePicture, int entranceIndex) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
        this.entrancePicture = entrancePicture;
        this.entranceIndex = entranceIndex;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    /**
     * notifyDataSetChanged makes the single cell bind again, which re-runs onBindViewHolder with
     * the new values stored.
     */
    public void showHealthManager(int entranceIndex, BoxAwardEntity.TodayEntrancePictureListBean entrancePicture) {
        this.entrancePicture = entrancePicture;
        this.entranceIndex = entranceIndex;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Runs on every bind, so the content area stays hidden whatever entrancePicture holds.
        holder.rl.setVisibility(View.GONE);

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_healthmanager_todaypage, parent, false));

    }

    @Override
    public int getItemCount() {
        // Fixed at one cell, whether or not entrancePicture is null.
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlBody;
        public RelativeLayout rl;
        public ImageView img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rlBody = itemView.findViewById(R.id.rl_body);
            img = itemView.findViewById(R.id.img_cover);
            rl = itemView.findViewById(R.id.rl_content);
        }

    }
}
