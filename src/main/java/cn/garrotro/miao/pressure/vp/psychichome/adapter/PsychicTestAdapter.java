/*
 * Shows at most two psychological test cards, reusing the course item layout. The first card gets
 * a 15dp left margin, and each card shows the test picture, name and tester count. Tapping a card
 * records a statistics event and opens the test's detail url through the "AllH5V" route.
 */
package cn.garrotro.miao.pressure.vp.psychichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.psychichome.TestBean;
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
 * Test cards on the home screen. View ids come from the imported cn.garrotro.clean.data.R, while
 * layout, drawables and strings come from cn.garrotro.miao.R.
 */
public class PsychicTestAdapter extends CustomARecyclerViewAdapter<TestBean>{
    private Context context;
    public PsychicTestAdapter(Context context, List<TestBean> data) {
        super(data);
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // Caps the display at two: three or more tests show two cards, and fewer show all of them.
        return super.getItemCount()<=2?super.getItemCount():2;
    }

    @Override
    public void convert(VH holder, final TestBean o, int position) {
        // Only the first position sets its left margin to 15dp, with top and bottom zeroed and the
        // right margin kept; this runs even for a null item.
        if(position==0){
            RecyclerView.LayoutParams  layoutParams = (RecyclerView.LayoutParams ) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context,15),
                    0,
                    layoutParams.rightMargin,
                    0);
            holder.getConvertView().setLayoutParams(layoutParams);
        }
        // A null item returns after the margin step, leaving the card's other views as previously
        // bound.
        if(o==null){return;}
        ImageView iv_icon= (ImageView) holder.getView(R.id.iv_icon);
        // The test picture loads with the shared test drawable as placeholder and error image.
        ImageLoader.with(context).url(o.getRelatePicSrc())
                .placeHolder(cn.garrotro.miao.R.mipmap.press_ic_test)
                .error(cn.garrotro.miao.R.mipmap.press_ic_test)
                .into(iv_icon);

        TextView tv_title= (TextView) holder.getView(R.id.tv_title);
        TextView tv_info= (TextView) holder.getView(R.id.tv_info);

        tv_title.setText(o.getName());
        // A tester count of 36 gives "36人已测 ", trailing space included.
        tv_info.setText(o.getNumberOfTest()+"人已测 ");

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The test statistics event is sent before the detail url is passed in the "url"
                // extra.
                StatisticsUtil.statisticsOnEvent(context, context.getString(cn.garrotro.miao.R.string.psychic_test),"心理测试");
                Intent intent = new Intent();
                intent.putExtra("url", o.getDetailUrl());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        // Same layout as PsychicClassAdapter, so both adapters rely on the same tv_title, tv_info
        // and iv_icon ids.
        return cn.garrotro.miao.R.layout.psychic_home_class_item;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        VH vh = super.onCreateViewHolder(parent, position);
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }
}
