/*
 * Binds report indicator rows (icon, name, reference value, and change with its unit) and can fold
 * the list to its first few rows. While isFold is true, getItemCount caps the count at
 * mDefaultItemCount. RecyclerView only reads the count again after a notify call, so changing
 * isFold or mCurrentState needs a refresh before it shows. mCurrentState picks the arrow image
 * drawn in every row.
 */
package cn.garrotro.miao.appmain.tab.health.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.appmian.health.Fall
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HealthReportAdapter(resourceID: Int, state: String) : BaseQuickAdapter<Fall, BaseViewHolder>(resourceID) {


    /**
     * Number of rows kept while the list is folded.
     */
    var mDefaultItemCount = 3
    var isFold = true //是否折叠
    var mCurrentState = state


    override fun convert(helper: BaseViewHolder, fall: Fall?) {

        val ivImage = helper.getView<ImageView>(R.id.ivLogo)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvDesc02 = helper.getView<TextView>(R.id.tvDesc02)
        val tvValue = helper.getView<TextView>(R.id.tvValue)
        val ivArrow = helper.getView<ImageView>(R.id.ivArrow)

        // Any state other than STATE_UP, including STATE_DOWN or an unknown string, draws the down
        // arrow.
        if (mCurrentState == STATE_UP) {

            ivArrow.setImageResource(cn.garrotro.miao.appmain.R.mipmap.health_up_arrow)

        } else {

            ivArrow.setImageResource(cn.garrotro.miao.appmain.R.mipmap.health_down_arrow)
        }

        fall?.let {

            ImageLoader.with(mContext)
                    .url(fall.icon)
                    .placeHolder(cn.garrotro.miao.appmain.R.mipmap.health_report_weight)
                    .error(cn.garrotro.miao.appmain.R.mipmap.health_report_weight)
                    .into(ivImage)
            tvName.text = fall.name
            tvDesc02.text = fall.reference_value
            // value_delta and unit are joined with no space between them.
            tvValue.text = "${fall.value_delta}${fall.unit}"

        }


    }


    override fun getItemCount(): Int {

        if (isFold) {
            // When folded, the count is the smaller of the two, so 5 items show 3 and 2 items show
            // 2.
            return if (mDefaultItemCount > super.getItemCount()) super.getItemCount() else mDefaultItemCount
        } else {

            return super.getItemCount()

        }
    }


    companion object {

        const val STATE_UP = "up" //向上的箭头,展开状态
        const val STATE_DOWN = "down" //向下的箭头:折叠状态
    }

}
