/*
 * Draws a horizontal scale of level cells, one per entry. Each cell has an indicator bar colored
 * from colors by its position, with the level name under it. The cell whose level equals the
 * string given to setLevel is emphasized: its triangle marker is shown and tinted with that cell's
 * color, and its title becomes bold and darker. Cell width comes from the recycler width passed to
 * the constructor, so seven cells and their gaps fill the row.
 */
package cn.garrotro.miao.todaypage.adapter;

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
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BodyStatusAdapter extends BaseQuickAdapter<HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity, BaseViewHolder> {

    String level;

    private int mRecyclerViewWidth;

    /**
     * Indexed by item position, so the list can hold at most seven entries; index 0 is the
     * leftmost cell.
     */
    public static String[] colors = {
            "#FF9B2702", "#FFC43B09", "#FFE75320", "#FFFFBA00", "#FFE0E700", "#FFA4D90F", "#FF6DD400"
    };


    public BodyStatusAdapter(int layoutResId, @Nullable List<HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity> data,int recyclerViewWidth) {
        super(layoutResId, data);
        this.mRecyclerViewWidth = recyclerViewWidth;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity item) {

        CommonLog.d("mRecyclerViewWidth : "+mRecyclerViewWidth);
        // indexOf returns the first equal element, so equal duplicate entries get the first one's
        // index for color and margins.
        int i = mData.indexOf(item);

        ImageView indicator = helper.getView(R.id.iv_indicator);
        ImageView triangle = helper.getView(R.id.iv_triangle);
        TextView tvLevel = helper.getView(R.id.tv_status_title);

        CommonLog.d("item.getLevel() : "+item.getLevel()+" mLevel : "+level);

        if (item.getLevel().equals(level)) {
            triangle.setVisibility(View.VISIBLE);

            tvLevel.setTextColor(Color.parseColor("#FF3D3D3D"));
            tvLevel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            LayerDrawable backgroundDrawable = (LayerDrawable) triangle.getBackground();
            backgroundDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors[i]), PorterDuff.Mode.SRC_ATOP));

        } else {
            // Every highlighted property is reset here because a recycled cell may have been the
            // emphasized one.
            triangle.setVisibility(View.INVISIBLE);
            tvLevel.setTextColor(Color.parseColor("#FF535353"));
            tvLevel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        helper.setText(R.id.tv_status_title, item.getLevel());

        View layout = helper.getView(R.id.fl_riskfactor);

        //动态设置 宽度
        ViewGroup.LayoutParams layoutParams1 = layout.getLayoutParams();
        // Seven cells share the width left after five 6dp gaps. For example, with a 1080px
        // recycler and dip2px(6) returning 18, (1080 - 90) / 7 = 141px.
        layoutParams1.width = (mRecyclerViewWidth - DensityUtil.dip2px(6) * 5) / 7;
        layout.setLayoutParams(layoutParams1);

        //设置间隔
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        CommonLog.d("convert i : "+i);

        if (i != mData.size() - 1) {
            layoutParams.leftMargin = DensityUtil.dip2px(3);

            // mutate() gives this cell its own drawable state, so setColor does not recolor the
            // shared shape used by other cells.
            GradientDrawable drawable =
                    (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.shape_indicator_content).mutate();
            drawable.setColor(Color.parseColor(colors[i]));
            indicator.setBackground(drawable);
        } else {
            // A single-entry list gets only a right margin here; the first-item block below then
            // sets its background.
            if (i == 0) {
                layoutParams.rightMargin = DensityUtil.dip2px(3);
            } else {
                layoutParams.leftMargin = DensityUtil.dip2px(3);
                layoutParams.rightMargin = DensityUtil.dip2px(3);

                GradientDrawable drawable =
                        (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.shape_indicator_right_top_bottom);
                drawable.setColor(Color.parseColor(colors[i]));
                indicator.setBackground(drawable);
            }
        }
        layout.setLayoutParams(layoutParams);

        // Runs after the margin branch, so the first cell's background set there is replaced by
        // the left-rounded shape.
        if (i == 0) {
            GradientDrawable drawable =
                    (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.shape_indicator_left_top_bottom);
            drawable.setColor(Color.parseColor(colors[i]));
            indicator.setBackground(drawable);
        }
    }


    public void setLevel(String level) {
        this.level = level;
    }

}
