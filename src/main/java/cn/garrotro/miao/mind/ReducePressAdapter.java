/*
 * Fills a list of mind cards, and the position, not the data, decides how each card is bound.
 * Position 0 is a music card built from the cover image and description. Position 1 is a breathing
 * card built from the back image and short description. Position 2 is a nature-sound card built
 * from the bean's nature group, with up to three logo icons. Images go through loadImage, which
 * falls back to a bundled default icon. A click on the card's ll_click area goes to the optional
 * OnClickListener with the position and bean.
 */
package cn.garrotro.miao.mind;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MindDepressBean;
import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.brisavan.sport.utils.OssImageUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ReducePressAdapter extends CustomARecyclerViewAdapter<MindDepressBean> {

    /**
     * Context from the constructor, used only to convert the first card's 15dp left margin to
     * pixels.
     */
    private Context context;

    public ReducePressAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Optional; when it is null, clicks are still sent to analytics tracking but reach no other
     * code.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(int position, MindDepressBean bean);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null and empty URLs both take the default-icon path. Otherwise the URL is first passed to
     * OssImageUtil with the view and a 310dp width in pixels, and the address it returns is loaded
     * with the default icon as both placeholder and error image.
     */
    private void loadImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            String imageUrl = OssImageUtil.handleImagePath(view,url,DensityUtil.dip2px(view.getContext(), 310));
            ImageLoader.with(view.getContext())
                    .url(imageUrl)
                    .placeHolder(R.mipmap.today_default_icon)
                    .error(R.mipmap.today_default_icon)
                    .into(view);
        } else {
            loadDefaultImage(view);
        }
    }

    /**
     * Loads the bundled icon through the same loader as remote images, with that icon also as
     * placeholder and error image.
     */
    private void loadDefaultImage(ImageView view) {
        ImageLoader.with(view.getContext())
                .res(R.mipmap.today_default_icon)
                .placeHolder(R.mipmap.today_default_icon)
                .error(R.mipmap.today_default_icon)
                .into(view);
    }

    @Override
    public void convert(VH viewHolder, final MindDepressBean bean, final int position) {
        ImageView image = (ImageView) viewHolder.getView(R.id.iv_Image);
        TextView title = (TextView) viewHolder.getView(R.id.tvTitle);
        TextView desc = (TextView) viewHolder.getView(R.id.tvDesc);
        TextView type = (TextView) viewHolder.getView(R.id.tvType);
        // The three logo views sit in an array so that the nature list can fill them by index.
        ImageView[] ivLogo = new ImageView[]{
                (ImageView) viewHolder.getView(R.id.ivLogo01),
                (ImageView) viewHolder.getView(R.id.ivLogo02),
                (ImageView) viewHolder.getView(R.id.ivLogo03),
        };
        // Only the first card gets a 15dp left margin. Top and bottom are zeroed and the right
        // margin is kept. Other positions get back the layout's zero left margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.getConvertView().getLayoutParams();
        // Position 0 is bound here and positions 1 and 2 in the blocks below; any position above 2
        // only gets its margin reset and the nature row hidden.
        if (position == 0) {
            params.setMargins(DensityUtil.dip2px(context, 15), 0, params.rightMargin, 0);
            viewHolder.getConvertView().setLayoutParams(params);
            loadImage(bean.getCover_img_url(), image);
            title.setText(bean.getTitle());
            desc.setText(bean.getDescription());
            type.setText("/音乐泉水/");
        } else {
            params.setMargins(0, 0, params.rightMargin, 0);
            viewHolder.getConvertView().setLayoutParams(params);
        }
        // For every position other than 1, the nature row is hidden in the else branch; position 2
        // makes it visible again just below, so the order of these two blocks matters.
        if (position == 1) {
            loadImage(bean.getBack_img(), image);
            type.setText("/呼吸冥想/");
            title.setText(bean.getTitle());
            desc.setText(bean.getShort_desc());
        } else {
            viewHolder.getView(R.id.llNature).setVisibility(View.INVISIBLE);
        }
        if (position == 2) {
            NatureGroup natureGroup = bean.getNatureGroup();
            try {
                viewHolder.getView(R.id.llNature).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null nature group leaves the card's texts and images unchanged, with only the
            // nature row shown.
            if (natureGroup != null) {
                type.setText("/自然之音/");
                title.setText(natureGroup.getGroupName());
                desc.setText(natureGroup.getGroupDesc());
                List<NatureBean> list = natureGroup.getMusicList();
                try {
                    // The group's image name is looked up by reflection as a field of R.mipmap,
                    // and its int value is parsed back into a resource id. An unknown name throws
                    // NoSuchFieldException, which is logged and leaves the previous image in
                    // place.
                    int bg = Integer.parseInt(R.mipmap.class.getField(natureGroup.getGroupImg()).get(null).toString());
                    image.setImageResource(bg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each music entry fills the logo at the same index. Entries past the third have
                // no logo view, so the array access throws inside the try and is only logged; for
                // example, five entries fill the three logos and log two errors.
                for (int i = 0; i < list.size(); i++) {
                    NatureBean info = list.get(i);
                    try {
                        int resId = Integer.parseInt(R.mipmap.class.getField(info.getMusic_bg()).get(null).toString());
                        ivLogo[i].setImageResource(resId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The listener captures the final position and bean of this bind; a recycled holder gets a
        // new listener on its next bind.
        viewHolder.getView(R.id.ll_click).setOnClickListener( new  View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    // 获取每个Item布局
    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same item layout, so how a card looks depends only on the
        // position logic in convert.
        return R.layout.home_depress_item;
    }
}
