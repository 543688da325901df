/*
 * Binds FreeBean entries into rows of psychic_free_item and sends taps on each row's click area to
 * one listener as a (view, position) pair. The first and last rows get extra outer margins, so the
 * list starts with a gap at the top and ends with a gap at the bottom. Every tap also goes to the
 * Sensors Data click tracker.
 */
package cn.garrotro.miao.pressure.vp.psychicfree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.psychicfree.FreeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FreeAdapter extends CustomARecyclerViewAdapter<FreeBean> {
    private Context context;
    private OnClickListener clickListener;

    /**
     * The list is handed to the base adapter, which holds it.
     */
    public FreeAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public CustomARecyclerViewAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomARecyclerViewAdapter.VH vh = super.onCreateViewHolder(parent, viewType);
        // Each new item view is passed through AutoUtils.auto once, when it is created, and not
        // again when it is rebound.
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.psychic_free_item;
    }

    @Override
    public void convert(VH holder, final FreeBean data, final int position) {
        // Row 0 gets a 15dp top margin and row 2 a 35dp bottom margin; their other margins are
        // read from the current params and kept. For example, a row 0 with left 10 and right 10
        // keeps those values and changes only its top margin.
        if (position == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, DensityUtil.dip2px(context, 15), layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.getConvertView().setLayoutParams(layoutParams);
        }
        if (position == 2) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DensityUtil.dip2px(context, 35));
            holder.getConvertView().setLayoutParams(layoutParams);
        }
        // The listener reports the position captured at bind time. With no listener set, the tap
        // is still passed to trackViewOnClick.
        holder.getView(R.id.fl_click).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_name);
        ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
        tvDesc.setText(data.getDesc());
        // getName holds a drawable resource id, so it is set as an image here, not as text.
        ivIcon.setImageResource(data.getName());
        ivBg.setImageResource(data.getBackground());
    }

    /**
     * Gives the tapped view and its adapter position; PsychicFreeActivity uses the position to
     * pick the next screen.
     */
    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
