/*
 * Binds breath entries into grid items: it sets margins and heights by position and loads each
 * cover image. The list screen builds it over its own list. It calls setLoadUpdate(true) just
 * before a single-item change, so that one bind skips the image reload; convert then clears the
 * flag.
 */
package cn.garrotro.miao.pressure.vp.breathe;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;

import java.util.List;

public class BreathAdapter extends AutoRecyclerViewAdapter<BreathBean>{

    private IBreathContact.IBreathListPresenter presenter;
    private Context context;
    private boolean loadUpdate = false;
    private int itemHeight;

    public void setLoadUpdate(boolean loadUpdate) {
        this.loadUpdate = loadUpdate;
    }

    public BreathAdapter(Activity context, List list, IBreathContact.IBreathListPresenter presenter){
        super(list);
        this.presenter = presenter;
        this.context = context;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.pressure_item_breath;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH holder, BreathBean item, int position) {
        // Positions 0 and 1 form the first row of the two-column grid and get a 12dp top margin.
        // Every other position has its top margin reset to 0, because a recycled view keeps the
        // margins of the position it showed before.
        if(position==0 || position==1) {
            RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, DensityUtil.dip2px(context, 12f),layoutParams.rightMargin,layoutParams.bottomMargin);
            holder.getConvertView().setLayoutParams(layoutParams);
        }else{
            RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0,layoutParams.rightMargin,layoutParams.bottomMargin);
            holder.getConvertView().setLayoutParams(layoutParams);
        }

        // The last two positions get a 20dp bottom margin and the rest are reset to 0, for the
        // same recycling reason. With 6 items, positions 4 and 5 get it.
        if(position==getItemCount()-1 || position == getItemCount()-2) {
            RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,layoutParams.rightMargin,DensityUtil.dip2px(context, 20f));
            holder.getConvertView().setLayoutParams(layoutParams);
        }else{
            RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,layoutParams.rightMargin,0);
            holder.getConvertView().setLayoutParams(layoutParams);
        }

        // Item 1 and the last item get a fixed height; the original height is remembered for the others
        if(position==1 || position==getItemCount()-1) {
            RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            // itemHeight keeps the layout height seen the first time one of these positions is
            // bound, before it is overwritten with 192dp. Binds of other positions then restore
            // it; while it is still 0 nothing is restored.
            if(itemHeight == 0){
                itemHeight = layoutParams.height;
            }

            layoutParams.height = DensityUtil.dip2px(context, 192f);
            holder.getConvertView().setLayoutParams(layoutParams);
        }else{
            if(itemHeight != 0){
                RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
                layoutParams.height = itemHeight;
                holder.getConvertView().setLayoutParams(layoutParams);
            }
        }


        ImageView img = (ImageView) holder.getView(R.id.img);
        // When loadUpdate is set the image is left as it is, so a progress refresh of one item
        // does not restart its image load.
        if (!loadUpdate) {
            if(!TextUtils.isEmpty(item.getCover_img())){
                // The cover value local marks the extra entry the presenter appends after a
                // network refresh; it shows a bundled background instead of loading a URL.
                if("local".equals(item.getCover_img())) img.setImageResource(R.mipmap.breate_list_item_bg);
                else ImageLoader.with(img.getContext())
                                .url(item.getCover_img())
                                .placeHolder(R.mipmap.press_breath_default)
                                .error(R.mipmap.press_breath_default)
                                .into(img);
            }else{
                ImageLoader.with(img.getContext())
                        .res(R.mipmap.press_breath_default)
                        .into(img);           }
        }


        // Cleared after every bind, so only the one notifyItemChanged that set it skips image
        // loading.
        loadUpdate = false;
    }


}
