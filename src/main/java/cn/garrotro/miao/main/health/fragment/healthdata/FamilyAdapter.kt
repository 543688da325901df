/*
 * Lists family members for single selection, plus a separate entry for adding a member. Rows of
 * type 1 show an avatar, the relationship and a check mark, and rows of type 2 open
 * AddFamilyActivity. Selection state lives in each FamilyVo's isSelect and in mLastFamily. A click
 * clears the previous item's flag, marks the clicked item, redraws every row and reports the
 * member's profile id and position to onItemClickListener. mHomeModel is assigned from outside and
 * maps relationships to local avatar resources.
 */
package cn.garrotro.miao.main.health.fragment.healthdata

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.main.health.family.AddFamilyActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FamilyAdapter(activity: FragmentActivity?, data: List<FamilyVo>?) : BaseMultiItemQuickAdapter<FamilyVo, BaseViewHolder>(data) {
    /**
     * Optional: while null, a click still moves the selection but reports nothing.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Set both when a selected row is drawn and when a row is clicked, so it holds the item whose
     * flag the next click clears.
     */
    var mLastFamily: FamilyVo? = null
    var mActivity: FragmentActivity?
    var mHomeModel: HomeModel? = null

    init {
        // The itemType values 1 and 2 pick these layouts, and convert binds only these two types.
        addItemType(1, R.layout.health_data_family_item_normall)
        addItemType(2, R.layout.health_data_family_item_add)
        mActivity = activity
    }

    interface OnItemClickListener {
        fun onItemClick(id: String, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: FamilyVo?) {
        // A null item binds nothing.
        if (item != null) {
            if (item.itemType == 1) {


                helper.setText(R.id.tvName, item.relationship)

                val check = helper.getView<ImageView>(R.id.iv_inner_check)
                val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
                val flContainer = helper.getView<FrameLayout>(R.id.fl_container)
                val tv = helper.getView<TextView>(R.id.tvName)

                // With no head image URL, the icon comes from a local resource keyed by
                // relationship. If mHomeModel is null or has no entry, the default avatar is shown.
                if (item.headImgUrl.isNullOrEmpty()) {
                    //判断这个关系 是否在本地有图片资源
                    //初始化头像
                    Glide.with(mContext).clear(ivIcon)
                    // Glide's clear just before this line cancels any earlier URL load on a
                    // recycled view, so that load cannot replace the local icon.
                    ivIcon.setImageResource(mHomeModel?.iconMap?.get(item.relationship) ?: R.drawable.common_user_defalut)
                } else {
                    // The default avatar shows while the image loads and when the load fails, and
                    // the loaded image is cropped to a circle.
                    Glide.with(mContext).load(item.headImgUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).error(R.drawable.common_user_defalut)
                            .placeholder(R.drawable.common_user_defalut).into(ivIcon)
                }


                // isSelect is kept after drawing, so any later rebind of the row, such as after
                // scrolling, draws it selected again. The drawn selection is the one the next click
                // clears.
                if (item.isSelect) {
                    mLastFamily = item
                    check.visibility = View.VISIBLE
                    flContainer.isSelected = true
                    // A selected member's name is drawn in #877FFE, and an unselected one in
                    // #8B8F9D.
                    tv.setTextColor(Color.parseColor("#877FFE"))
                } else {
                    tv.setTextColor(Color.parseColor("#8B8F9D"))
                    check.visibility = View.GONE
                    flContainer.isSelected = false
                }
                helper.itemView.setOnClickListener {
                    // For example, with A selected, a click on B sets A.isSelect to false and
                    // B.isSelect to true, and the full redraw then shows only B checked.
                    if (mLastFamily != null) {
                        mLastFamily!!.isSelect = false
                    }
                    item.isSelect = true
                    notifyDataSetChanged()
                    mLastFamily = item
                    val id = item.familyProfileId.toString() + ""
                    if (onItemClickListener != null) {
                        // adapterPosition is read when the click happens, so it reflects the row's
                        // current place in the list.
                        onItemClickListener!!.onItemClick(id, helper.adapterPosition)
                    }
                }
            } else if (item.itemType == 2) {
                helper.itemView.setOnClickListener {
                    val intent = Intent(mActivity, AddFamilyActivity::class.java)
                    mActivity?.startActivity(intent)
                }
            }
        }
    }
}
