/*
 * Draws a segmented level bar in which each item is one segment, sized to a seventh of the list
 * width less the gaps and coloured from a fixed palette by position. The first and last segments
 * get end-rounded shapes. The level passed to setLevel marks the matching segment with a tinted
 * triangle and a bold title. setLevel must therefore be called before items bind for the mark to
 * appear.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonLog;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BodyStatusAdapter extends BaseQuickAdapter<HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity, BaseViewHolder> {
    /**
     * Width in pixels supplied by the caller and used to size every segment.
     */
    public int mRecyclerViewWidth;
    /**
     * Seven colours indexed by item position; an item at index 7 or beyond has no entry and
     * colors[i] throws.
     */
    public static String[] colors = {"#FF9B2702", "#FFC43B09", "#FFE75320", "#FFFFBA00", "#FFE0E700", "#FFA4D90F", "#FF6DD400"};

    public BodyStatusAdapter(int layoutResId, @Nullable List<HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity> data, int recyclerViewWidth) {
        super(layoutResId, data);
        mRecyclerViewWidth = recyclerViewWidth;
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity item) {
        CommonLog.d("mRecyclerViewWidth : " + mRecyclerViewWidth );
        // Position by equality lookup, so the first equal element wins.
        int i = mData.indexOf(item);

        ImageView ivIndicator = (ImageView) helper.getView(R.id.iv_indicator);
        ImageView ivTriangle = helper.getView(R.id.iv_triangle);
        TextView tv_status_title = (TextView) helper.getView(R.id.tv_status_title);

        CommonLog.d("item.getLevel() : " + item.getLevel() + " mLevel : " + mLevel);
        // getLevel must not be null; a null mLevel simply matches no item.
        if (item.getLevel().equals(mLevel)) {
            ivTriangle.setVisibility(View.VISIBLE);
            tv_status_title.setTextColor(Color.parseColor("#FF3D3D3D"));
            tv_status_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LayerDrawable background = (LayerDrawable) ivTriangle.getBackground();
            // Tints the triangle's layered background with the segment's own colour, so the marker
            // matches the selected level.
            background.setColorFilter( new PorterDuffColorFilter(Color.parseColor(colors[i]), PorterDuff.Mode.SRC_ATOP));
        } else {
            ivTriangle.setVisibility(View.INVISIBLE);
            tv_status_title.setTextColor(Color.parseColor("#FF535353"));
            tv_status_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        helper.setText(R.id.tv_status_title, item.getLevel());

        View llIndicator = helper.getView(2131298782);
        ViewGroup.LayoutParams llIndicatorLayoutParams = llIndicator.getLayoutParams();
        // Five 6dp gaps are set aside and the rest is split seven ways; for example, a 1050px list
        // where 6dp is 18px gives (1050 - 90) / 7 = 137px, with integer division dropping any
        // remainder.
        llIndicatorLayoutParams.width = (mRecyclerViewWidth - SizeUtils.dp2px(6) * 5) / 7;
        llIndicator.setLayoutParams(llIndicatorLayoutParams);

        // Same params object as above, now used as margin params to set the gaps.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llIndicator.getLayoutParams();
        CommonLog.d("convert i : " + i);
        if (i != mData.size() - 1) {
            marginLayoutParams.leftMargin = SizeUtils.dp2px(3);

            //塞一些默认颜色
            GradientDrawable content = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.shape_indicator_content).mutate();
            content.setColor(Color.parseColor(colors[i]));
            ivIndicator.setBackground(content);
        } else {
            // A single item is both first and last: it gets only a right margin here, and its
            // shape comes from the i == 0 branch below.
            if (i == 0) {
                marginLayoutParams.rightMargin = SizeUtils.dp2px(3);
            } else {
                //塞一些默认颜色
                marginLayoutParams.leftMargin = SizeUtils.dp2px(3);
                marginLayoutParams.rightMargin = SizeUtils.dp2px(3);
                // The last of several items uses the shape rounded on the right.
                GradientDrawable rightTop = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.shape_indicator_right_top_bottom);
                rightTop.setColor(Color.parseColor(colors[i]));
                ivIndicator.setBackground(rightTop);
            }
        }
        llIndicator.setLayoutParams(marginLayoutParams);
        // Runs after the branches above, so the first segment's default shape is replaced by the
        // left-rounded one.
        if (i == 0) {
            //最左边
            GradientDrawable leftTop = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.shape_indicator_left_top_bottom);
            leftTop.setColor(Color.parseColor(colors[i]));
            ivIndicator.setBackground(leftTop);
        }
    }

    String mLevel;

    /**
     * Level text to highlight, compared with each item's getLevel through equals.
     */
    public void setLevel(String level) {
        mLevel = level;
    }


}
