/*
 * Binds each ForMiaoBean to a grid cell. It sizes the cover image to half the screen width minus a
 * margin, at a fixed aspect ratio, and loads the item's cover URL or a bundled fallback image.
 */
package cn.garrotro.miao.appmain.tab.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.HealthForMiaoListBean;
import cn.garrotro.miao.image2.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HealthForMiaoAdapter extends BaseQuickAdapter<HealthForMiaoListBean.ForMiaoBean,BaseViewHolder>{
    public HealthForMiaoAdapter(int layoutResId, @Nullable List<HealthForMiaoListBean.ForMiaoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthForMiaoListBean.ForMiaoBean item) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // 得到屏幕宽度
        int width = (wm.getDefaultDisplay().getWidth()-95) / 2;
        ImageView iv_icon= helper.getView(R.id.iv_icon);
        // The height is 1.5488 times the width. Worked example: a 1080px screen gives width
        // (1080-95)/2 = 492 by integer division and height (int)(492 * 1.5488) = 762.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * 1.5488));
        iv_icon.setLayoutParams(params);
        // Every item hides the first tag view and shows the second one, whatever its data.
        helper.getView(cn.garrotro.miao.R.id.iv_icon_tag).setVisibility(View.GONE);
        helper.getView(cn.garrotro.miao.R.id.iv_icon_tag_02).setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so either case shows the local drawable
        // instead of calling the image loader.
        if(!TextUtils.isEmpty(item.getCoverUrl())){
            ImageLoader.with(mContext).url(item.getCoverUrl()).rectRoundCorner(6,-1).into(iv_icon);
        }else {
            iv_icon.setImageResource(cn.garrotro.miao.appmain.R.drawable.service_mp_device_all);
        }
    }
}
