/*
 * Binds each health item into a three-column grid cell. The cover image's width is derived from
 * the screen width and its height is 1.5488 times that. The cover URL is loaded with rounded
 * corners, or a fixed drawable is shown when the URL is empty.
 */
package cn.garrotro.miao.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.HealthForMiaoBean;
import cn.garrotro.miao.image2.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HealthForMiaoHomeAdapter extends BaseQuickAdapter<HealthForMiaoBean, BaseViewHolder> {

    /**
     * Height-to-width factor for the cover; a 200 px wide cover gets (int) 309.76 = 309 px of
     * height.
     */
    private static final double RATIO = 1.5488;

    public HealthForMiaoHomeAdapter(int layoutResId, @Nullable List<HealthForMiaoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthForMiaoBean item) {
        int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Takes 95 px off the screen width and splits the rest into three with integer division,
        // e.g. a 1080 px screen gives 985 / 3 = 328 px.
        int width = (screenWidth - 95) / 3;
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Both tag views are given a visibility on every bind, so a reused holder always shows the
        // second tag hidden and the first shown.
        helper.getView(cn.garrotro.miao.R.id.iv_icon_tag_02).setVisibility(View.GONE);
        helper.getView(cn.garrotro.miao.R.id.iv_icon_tag).setVisibility(View.VISIBLE);
        double height = RATIO * width;
        ivIcon.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) height));
        int radius = 6;
        int defaultDrawable = -1;
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            ImageLoader.with(mContext).url(item.getCoverUrl()).rectRoundCorner(radius, defaultDrawable).into(ivIcon);
        } else {
            ivIcon.setImageResource(cn.garrotro.miao.R.drawable.service_mp_device_all);
        }
    }
}
