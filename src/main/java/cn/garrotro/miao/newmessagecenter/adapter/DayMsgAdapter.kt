/*
 * Binds each DataItem to one row of a day-message list. The createAt timestamp becomes a date and
 * an HH:mm time, the sender's logo, title and name fill the header, and a star rating is shown
 * read-only. Two icons are toggled by the like and read flags. BaseQuickAdapter calls convert for
 * each row it binds, so the avatar, flags and rating are set on every call and a recycled row does
 * not keep the previous item's values.
 */
package cn.garrotro.miao.newmessagecenter.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.garrotro.data.entity.message.DataItem
import cn.garrotro.miao.R
import cn.garrotro.miao.doctor.wigdet.DoctorRatingBar
import cn.garrotro.miao.utils.CommonTimeUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DayMsgAdapter(data : List<DataItem>?) : BaseQuickAdapter<DataItem, BaseViewHolder>(R.layout.item_msg_day_commont,data) {

    override fun convert(helper: BaseViewHolder, item: DataItem?) {
        // When the item or createAt is null, neither tv_date nor tv_time is written.
        item?.createAt?.toLong()?.let {
            helper.setText(R.id.tv_date, CommonTimeUtil.getTodayOrMd(it))
            helper.setText(cn.garrotro.miao.mlib.R.id.tv_time, CommonTimeUtil.fomateTime(it, "HH:mm"))
        }
        val ivstatus = helper.getView<ImageView>(R.id.iv_state)
        val ivPraise = helper.getView<ImageView>(R.id.iv_praise)
        // The praise icon is hidden only when like_status is 1; any other value, null included,
        // shows it.
        ivPraise.visibility = if (item?.extra?.like_status == 1) View.GONE else View.VISIBLE
        // The state icon shows only when isRead is 1.
        ivstatus.visibility = if (item?.isRead == 1) View.VISIBLE else View.GONE


        //头像
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)

        if (!TextUtils.isEmpty(item?.extra?.hmLogo)) {
            Glide.with(mContext).load(item?.extra?.hmLogo).placeholder(R.drawable.default_manager_icon).error(R.drawable.default_manager_icon).transform(CircleCrop()).into(ivAvatar)
        } else {
            // Clearing the Glide request stops an earlier load for this recycled view from later
            // replacing the default icon.
            Glide.with(mContext).clear(ivAvatar)
            ivAvatar.setImageResource(R.drawable.default_manager_icon)
        }

        //管理师头衔
        helper.setText(R.id.tv_job, item?.extra?.hmTitle)
        //管理师姓名
        helper.setText(R.id.tv_name, item?.extra?.hmName)
        //星星
        val ratingBar = helper.getView<DoctorRatingBar>(R.id.rb)
        ratingBar.setStepSize(DoctorRatingBar.StepSize.Half)
        // stars is halved, so 7 gives 3.5, which the Half step size can draw; a null stars gives
        // 0.
        ratingBar.setStar(item?.extra?.stars?.let { it / 2f } ?: 0f)
        ratingBar.setClickable(false)
        //内容
        helper.setText(com.xuexiang.xui.R.id.tv_content, item?.content)

    }


}
