/*
 * Adapter that binds each MusicListBean into the pressure_item_spring layout: the title goes into
 * the text view and the cover image is loaded into the image view. Every position uses that same
 * layout.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;

import java.util.List;

/**
 * 音乐泉水-适配器
 */

public class SpringAdapter extends AutoRecyclerViewAdapter<MusicListBean> {

    public SpringAdapter(List mData) {
        super(mData);
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH holder, MusicListBean obj, int position) {

        holder.setText(R.id.text, obj.getTitle());
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        // A null or empty cover URL loads the bundled press_ic_springlist drawable directly. A URL
        // load shows that drawable while loading and falls back to it on error.
        if (!TextUtils.isEmpty(obj.getCover_img_url())) {
            ImageLoader.with(imageView.getContext())
                    .url(obj.getCover_img_url())
                    .placeHolder(R.mipmap.press_ic_springlist)
                    .error(R.mipmap.press_ic_springlist)
                    .into(imageView);
        } else {
            ImageLoader.with(imageView.getContext())
                    .res(R.mipmap.press_ic_springlist)
                    .placeHolder(R.mipmap.press_ic_springlist)
                    .error(R.mipmap.press_ic_springlist)
                    .into(imageView);
        }
    }

    @Override
    public int getLayoutId(int p) {
        return R.layout.pressure_item_spring;
    }
}
