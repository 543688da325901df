/*
 * Binds the entries of the stress-relief section, where each position reads different fields of
 * its HomeFreeBean and gets a fixed type label. Position 0 uses the cover image and description,
 * and position 1 the back image and short description. Position 2 uses the item's NatureGroup,
 * whose images are given as mipmap resource names and resolved through reflection. The nature
 * strip (llNature) is made visible only at position 2. Taps on the ll_click area are passed, with
 * position and item, to an optional OnClickListener set by the caller.
 */
package cn.garrotro.miao.pressure.vp.psychichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.data.entity.psychichome.HomeFreeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 减压方式的Adapter
 */
public class ReducePressAdapter extends CustomARecyclerViewAdapter<HomeFreeBean> {

    /**
     * Optional; when null, taps are only tracked and go nowhere else.
     */
    private OnClickListener clickListener;
    private Context context;

    public ReducePressAdapter(Context context, List data) {
        super(data);
        this.context = context;
    }

    public void setOnClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing URL loads the local drawable
     * without a request; a failed download falls back to the same drawable.
     */
    private void bindImage(String url, ImageView iv){
        if(!TextUtils.isEmpty(url)){
            ImageLoader.with(iv.getContext())
                    .url(url)
                    .placeHolder(R.mipmap.press_ic_test)
                    .error(R.mipmap.press_ic_test)
                    .into(iv);
        }else {
            ImageLoader.with(iv.getContext())
                    .res(R.mipmap.press_ic_test)
                    .into(iv);
        }
    }

    @Override
    public void convert(VH holder, final HomeFreeBean item, final int position) {

        ImageView ivImage = holder.getView(R.id.iv_Image);
        TextView tvTitle = holder.getView(R.id.iv_nickname);
        TextView tvDegree = holder.getView(R.id.tv_degree);
        TextView tvType = holder.getView(R.id.tvType);

        ImageView ivLogo01 = holder.getView(R.id.ivLogo01);
        ImageView ivLogo02 = holder.getView(R.id.ivLogo02);
        ImageView ivLogo03 = holder.getView(R.id.ivLogo03);

        ImageView[] imageViews = new ImageView[]{ivLogo01, ivLogo02, ivLogo03};


        // Both branches below rewrite the margins through this params object, which also sets top
        // and bottom to 0. Each branch then applies the object again with setLayoutParams so the
        // change takes effect.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        if(position == 0){            //音乐泉水
            // Only the left margin changes; the existing right margin is kept. Other positions
            // get back the layout's zero left margin.
            lp.setMargins(DensityUtil.dip2px(context,15), 0, lp.rightMargin,0);
            holder.getConvertView().setLayoutParams(lp);

            bindImage(item.getCover_img_url(),ivImage);
            tvTitle.setText(item.getTitle());
            tvDegree.setText(item.getDescription());
            tvType.setText("/音乐泉水/");
        }else {
            lp.setMargins(0, 0, lp.rightMargin, 0);
            holder.getConvertView().setLayoutParams(lp);
        }

        // The else branch hides the nature strip for every position except 1. Position 2 makes it
        // visible again below, so that order must be kept.
        if(position == 1){
            bindImage(item.getBack_img(),ivImage);
            tvType.setText("/呼吸冥想/");
            tvTitle.setText(item.getTitle());
            tvDegree.setText(item.getShort_desc());
        }else {
            holder.getView(R.id.llNature).setVisibility(View.INVISIBLE);
        }

        if(position == 2){
            // At position 2 the labels and image are filled only when a NatureGroup is present;
            // with none, they keep what the holder showed before.
            final NatureGroup natureGroup = item.getNatureGroup();
            try{
                holder.getView(R.id.llNature).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(null != natureGroup){
                tvType.setText("/自然之音/");
                tvTitle.setText(natureGroup.getGroupName());
                tvDegree.setText(natureGroup.getGroupDesc());
                List<NatureBean> musicList = natureGroup.getMusicList();

                // resolve the drawable id from its mipmap resource name
                try{
                    // getGroupImg is taken as a field name of the mipmap class. The static field
                    // is read with get(null) and its value is parsed as the resource id. An
                    // unknown name throws, the exception is printed, and the image is left
                    // unchanged.
                    Class<R.mipmap> imgClass = R.mipmap.class;
                    java.lang.reflect.Field field = imgClass.getField(natureGroup.getGroupImg());
                    int bgId = Integer.parseInt(field.get(null).toString());
                    ivImage.setImageResource(bgId);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each music entry's background is resolved the same way and put into the logo
                // view with the same index: the first entry goes to ivLogo01, the second to
                // ivLogo02, and so on.
                for (int i = 0; i < musicList.size(); i++) {
                    NatureBean nb = musicList.get(i);

                    try{
                        Class<R.mipmap> imgClass = R.mipmap.class;
                        java.lang.reflect.Field field = imgClass.getField(nb.getMusic_bg());
                        int bgId = Integer.parseInt(field.get(null).toString());
                        imageViews[i].setImageResource(bgId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }



        // Set on every bind so the listener captures the current position and item; tracking runs
        // whether or not a listener is registered.
        holder.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onClick(position, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.psychic_home_press_item;
    }

    /**
     * AutoUtils scales the inflated view once per holder, not on each bind.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }

    /**
     * Receives the adapter position, which tells which kind of content the row held, together with
     * the bound item.
     */
    public interface OnClickListener{
        void onClick(int position, HomeFreeBean item);
    }
}
