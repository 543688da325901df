/*
 * Binds the home header tabs to a recycler item layout, showing each tab's icon and name and an
 * extra logo only on the tab named 减压. When exactly three tabs are shown, each item is widened by
 * a third of its layout width and the logo gets a 10dp right margin. Clicks are passed to an
 * optional listener with the bound position and bean, then recorded by the click-tracking helper.
 */
package cn.garrotro.miao.pressure.vp.psychichome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.psychichome.HeaderBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HeaderAdapter extends CustomARecyclerViewAdapter<HeaderBean>{
    private Context context;
    public HeaderAdapter(Context context, List<HeaderBean> data) {
        super(data);
        this.context=context;
    }

    @Override
    public void convert(VH holder, final HeaderBean o, final int position) {
        // Both branches are needed because holders are recycled: a holder that showed the logo
        // must hide it again when rebound to another tab.
        if("减压".equals(o.getName())){
            holder.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_logo).setVisibility(View.GONE);
        }
        // The icon id comes from cn.garrotro.clean.data.R, while the other ids come from
        // cn.garrotro.miao.R.
        ImageView iv_icon= (ImageView) holder.getView(cn.garrotro.clean.data.R.id.iv_icon);
        ImageView iv_logo= (ImageView) holder.getView(R.id.iv_logo);
        TextView tv_title= (TextView) holder.getView(R.id.tv_title);

        iv_icon.setImageResource(o.getIcon());
        tv_title.setText(o.getName());

        LinearLayout llItem= (LinearLayout) holder.getView(R.id.llItem);
        if(getItemCount()==3) {
            FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) llItem.getLayoutParams();
            // The first width seen is stored in the view's tag, so rebinding computes from that
            // base instead of compounding. A base of 90 becomes 120 on every bind, not 160 on the
            // second.
            if (llItem.getTag(R.id.llItem) == null) {
                llItem.setTag(R.id.llItem, lp3.width);
            }
            int baseWidth = (Integer) llItem.getTag(R.id.llItem);
            lp3.width = baseWidth + baseWidth / 3;
            llItem.setLayoutParams(lp3);

            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) iv_logo.getLayoutParams();
            // The margin object is changed in place without a new setLayoutParams call.
            lp2.setMargins(lp2.leftMargin,lp2.topMargin, DensityUtil.dip2px(context,10),lp2.bottomMargin);
        }

        holder.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(clickListener!=null){
                    // Position and bean are captured when the item is bound; the listener is
                    // skipped when none has been set.
                    clickListener.onClick(v,position,o);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.psychic_home_header_item;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        VH vh = super.onCreateViewHolder(parent, position);
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }



    private OnClickListener clickListener;
    public void setOnClickListener(OnClickListener listener){
        this.clickListener=listener;
    }

    public interface OnClickListener{
        void onClick(View view, int position, HeaderBean bean);
    }
}
