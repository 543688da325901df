/*
 * Binds each ProgressVo to a row that shows its name on a background in its itemColor. Only the
 * first and last rows get rounded corners: left corners for the first and right corners for the
 * last. getRoundRectDrawable builds those shapes. drawColor separately returns a tinted, mutated
 * wrap of a drawable.
 */
package cn.garrotro.miao.main.health.fragment.healthdata

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.graphics.drawable.DrawableCompat

import cn.garrotro.domain.model.home.ProgressVo
import cn.garrotro.miao.R
import cn.garrotro.miao.util.DensityUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ModuleAdapter(layoutId:Int):BaseQuickAdapter<ProgressVo,BaseViewHolder>(layoutId){
    override fun convert(helper: BaseViewHolder, item: ProgressVo?) {
        helper.setText(R.id.tvName,item?.name)

        val view = helper.getView<View>(R.id.itemView)
        val position = helper.adapterPosition

        // With a single item, only the first branch runs, so only its left corners are rounded.
        // itemColor must be a string Color.parseColor accepts.
        when(position){
            0->{
                val defaultRadius = DensityUtil.dip2px(4f)
                view.background= getRoundRectDrawable(defaultRadius, defaultRadius, 0, 0, Color.parseColor(item?.itemColor), true, 0)
            }
            mData.size-1->{
                val defaultRadius = DensityUtil.dip2px(4f)
                view.background= getRoundRectDrawable(0,0, defaultRadius, defaultRadius, Color.parseColor(item?.itemColor), true, 0)
            }
            else ->{
                view.setBackgroundColor(Color.parseColor(item?.itemColor))
            }
        }

    }

    fun drawColor(
        drawable: Drawable,
        color: Int
    ): Drawable {
        val wrapped: Drawable = DrawableCompat.wrap(drawable)
        // Mutating gives the wrapper its own state, so the tint does not spread to other drawables
        // built from the same resource.
        wrapped.mutate()
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
    fun getRoundRectDrawable(
        leftTopRadius: Int, leftBottomRadius: Int,
        rightTopRadius: Int, rightBottomRadius: Int,
        color: Int, isFill: Boolean, strokeWidth: Int
    ): GradientDrawable? {
        // cornerRadii takes an x and y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left; each corner here uses equal x and y.
        val radii = floatArrayOf(
            leftTopRadius.toFloat(), leftTopRadius.toFloat(),
            rightTopRadius.toFloat(), rightTopRadius.toFloat(),
            rightBottomRadius.toFloat(), rightBottomRadius.toFloat(),
            leftBottomRadius.toFloat(), leftBottomRadius.toFloat()
        )
        val drawable = GradientDrawable()
        drawable.cornerRadii = radii
        // A filled shape gets a solid color and a zero-width stroke. Otherwise the shape is
        // transparent with an outline of strokeWidth in the given color.
        if (isFill) {
            drawable.setColor(color)
            drawable.setStroke(if (isFill) 0 else strokeWidth, color)
        } else {
            drawable.setColor(Color.TRANSPARENT)
            drawable.setStroke(if (isFill) 0 else strokeWidth, color)
        }
        return drawable
    }
}
