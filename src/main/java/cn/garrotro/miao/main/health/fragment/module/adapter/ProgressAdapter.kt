/*
 * Binds a horizontal strip of coloured segments, one per ProgressVo, each labelled with its name
 * and filled with its itemColor. The first segment rounds its left corners and the last its right
 * corners, so together they form one rounded bar. A selected segment shows a cursor icon tinted to
 * its colour, and other segments hide the cursor while still taking up its space.
 */
package cn.garrotro.miao.main.health.fragment.module.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import cn.garrotro.domain.model.home.ProgressVo
import cn.garrotro.miao.R
import cn.garrotro.miao.util.DensityUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProgressAdapter(layoutId: Int)
    : BaseQuickAdapter<ProgressVo, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, vo: ProgressVo?) {
        helper.setText(R.id.tvName, vo?.name)

        val itemView = helper.getView<View>(R.id.itemView)
        val ivCursor = helper.getView<ImageView>(R.id.ivCursor)

        // first and last items get rounded outer corners
        if (helper.adapterPosition == 0) {
            itemView.background = getRoundRectDrawable(DensityUtil.dip2px(4f), DensityUtil.dip2px(4f), 0, 0, Color.parseColor(vo?.itemColor), true, 0)
        } else if (helper.adapterPosition == mData.size - 1) {
            itemView.background = getRoundRectDrawable(0, 0, DensityUtil.dip2px(4f), DensityUtil.dip2px(4f), Color.parseColor(vo?.itemColor), true, 0)
        } else {
            itemView.setBackgroundColor(Color.parseColor(vo?.itemColor))
        }

        // INVISIBLE rather than GONE keeps the cursor's space, so segment heights match.
        if (vo!!.isSelect) {
            ivCursor.visibility = View.VISIBLE
            val drawable = ivCursor.drawable
            ivCursor.setImageDrawable(drawColor(drawable, vo.itemColor))
        } else {
            ivCursor.visibility = View.INVISIBLE
        }

    }

    /**
     * mutate() stops the tint from spreading to other users of the same drawable's shared state.
     */
    fun drawColor(drawable: Drawable, color: String): Drawable {
        val wrapDrawable = DrawableCompat.wrap(drawable)
        wrapDrawable.mutate()
        DrawableCompat.setTint(wrapDrawable, Color.parseColor(color))
        return wrapDrawable
    }

    /**
     * GradientDrawable takes x and y radii in pairs ordered top-left, top-right, bottom-right,
     * bottom-left, and each corner here gets equal x and y.
     */
    fun getRoundRectDrawable(leftTopRadius: Int, leftBottomRadius: Int, rightTopRadius: Int,
                             rightBottomRadius: Int, color: Int, isFill: Boolean, strokeWidth: Int): GradientDrawable? {
        val radius = FloatArray(8)
        radius[0] = leftTopRadius.toFloat()
        radius[1] = radius[0]
        radius[2] = rightTopRadius.toFloat()
        radius[3] = radius[2]
        radius[4] = rightBottomRadius.toFloat()
        radius[5] = radius[4]
        radius[6] = leftBottomRadius.toFloat()
        radius[7] = radius[6]
        val drawable = GradientDrawable()
        drawable.cornerRadii = radius
        drawable.setColor(if (isFill) color else Color.TRANSPARENT)
        // A filled shape gets no stroke. Otherwise it is a transparent shape with a strokeWidth
        // outline in the colour.
        drawable.setStroke(if (isFill) 0 else strokeWidth, color)
        return drawable
    }

}
