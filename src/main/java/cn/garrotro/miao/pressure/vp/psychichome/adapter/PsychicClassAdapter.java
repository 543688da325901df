package cn.garrotro.miao.pressure.vp.psychichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.psychichome.ClassInfoBean;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Course cards on the home screen. View ids come from the imported cn.garrotro.clean.data.R, while
 * layout, drawables and strings come from cn.garrotro.miao.R.
 */
public class PsychicClassAdapter extends CustomARecyclerViewAdapter<ClassInfoBean>{
    /**
     * Used for dp conversion, image loading, statistics strings and navigation.
     */
    private Context context;
    public PsychicClassAdapter(Context context, List<ClassInfoBean> data) {
        super(data);
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // Shows at most two items even when more courses are supplied; for example, five courses
        // display as two cards.
        return super.getItemCount()<=2?super.getItemCount():2;
    }

    @Override
    public void convert(VH holder, final ClassInfoBean o, int position) {
        // Only the first card gets a 15dp left margin. Top and bottom margins are zeroed and the
        // right margin is kept.
        if(position==0){
            RecyclerView.LayoutParams  layoutParams = (RecyclerView.LayoutParams ) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context,15),
                    0,
                    layoutParams.rightMargin,
                    0);
            holder.getConvertView().setLayoutParams(layoutParams);
        }
        // The margin step runs first, so a null item still gets its spacing but no content or
        // click handler.
        if(o==null){return;}
        ImageView iv_icon= (ImageView) holder.getView(R.id.iv_icon);
        ImageLoader.with(context).url(o.getDetailsPicture())
                .placeHolder(cn.garrotro.miao.R.mipmap.press_ic_test)
                .error(cn.garrotro.miao.R.mipmap.press_ic_test)
                .into(iv_icon);

        TextView tv_title= (TextView) holder.getView(R.id.tv_title);
        TextView tv_info= (TextView) holder.getView(R.id.tv_info);

        tv_title.setText(o.getCurriculumTitle());
        // A course with 120 learners and 8 lessons shows "120已学习/共8节课".
        tv_info.setText(o.getStudyNums()+"已学习"+"/"+"共"+o.getTotalHours()+"节课");

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Records the course statistics event, then opens the course detail url through
                // the "AllH5V" route.
                StatisticsUtil.statisticsOnEvent(context, context.getString(cn.garrotro.miao.R.string.psychic_class),"心理课程");
                Intent intent = new Intent();
                intent.putExtra("url", o.getDetailUrl());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return cn.garrotro.miao.R.layout.psychic_home_class_item;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        VH vh = super.onCreateViewHolder(parent, position);
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }
}
