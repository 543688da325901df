/*
 * Binds ClockinItemDto rows on a home-tab list as either meal records or exercise records, picked
 * once by the constructor's type. convert points shared view fields at the row's holder, records
 * the row's position, then hands off to operationByFoodRecord or operationBySportRecord. Those
 * fill texts, the reply card and the icon, and call helpers for the timeline connector,
 * type-dependent visibility, calorie color and the nested photo grid. The helpers read the fields
 * and the index rather than the holder, so they are only correct when called from convert for the
 * row being bound. Tapping a photo opens CommonGalleryActivity with the row's non-empty image
 * URLs.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.appmian.home.ClockinItemDto
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.activity.CommonGalleryActivity
import cn.garrotro.miao.appmain.tab.home.fragment.HomeCommonRecordFragment
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.utils.CommonUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

/**
 *@description    ：吃了点东东的Adapter
 */
class HomeFoodRecordAdapter(items: MutableList<ClockinItemDto>?, val type: Int) : BaseQuickAdapter<ClockinItemDto, BaseViewHolder>(R.layout.home_item_food_record, items) {
    /**
     * Every convert call re-points these view fields at the current holder's views. Between binds
     * they refer to whichever holder was bound last, so the private helpers must only run after
     * convert has assigned them.
     */
    var ivIcon: ImageView? = null
    var frImgContent: FrameLayout? = null
    var vCircle0: View? = null
    var groupV: View? = null
    var vFoodHolder: View? = null
    var tvFoodInfo: TextView? = null
    var tvTime: TextView? = null
    var tvFoodKcalInfo: TextView? = null
    var tvUnitValue: TextView? = null
    var tv_manager_name: TextView? = null
    var tv_reply_content: TextView? = null
    var tv_manager_title: TextView? = null
    var tvUnit: TextView? = null
    var tv_time: TextView? = null
    var tvFoodName: TextView? = null
    var tvUnRecordRemind: TextView? = null
    var llReply: LinearLayout? = null
    var btn_go_get: Button? = null
    var civ_head: ImageView? = null
    // Position of the item currently being bound
    private var index = 0


    /**
     * 设置【吃了点东东】数据
     *
     * @param helper
     * @param item
     */
    private fun operationByFoodRecord(helper: BaseViewHolder, item: ClockinItemDto?) {

        // This depends only on index, so it runs before any item data is read. The grid frame is
        // shown here and then hidden again by updateTypeVisibility when the row has no images.
        this.updateDividerVisibility()
        frImgContent?.visibility = View.VISIBLE
        LogUtils.d("item : $item")
        item?.run {

            tvTime?.text = this.recommendedTime
            tvFoodName?.text = this.itemName

            // toInt truncates toward zero, so a calorie of 512.8 is shown as "512".
            tvFoodKcalInfo?.text = "建议 ${this.recommendedIntake}"
            tvUnitValue?.text = this.calorie.toInt().toString()


            // A meal counts as unrecorded when content is empty, recipesList and images are null
            // or empty, and taste is null or empty. It then shows the suggested time and the
            // reminder, hides the time, and shows the kcal value.
            if (!(this.content.isNotEmpty() || (this.recipesList != null && this.recipesList.isNotEmpty()) || (this.images != null && this.images.isNotEmpty()) || !this.taste.isNullOrEmpty())) {
                tvFoodInfo?.visibility = View.VISIBLE
                tvFoodInfo?.text = "建议用餐时间 ${this.recommendedTime}"
                tvUnRecordRemind?.visibility = View.VISIBLE
                tvTime?.visibility = View.GONE
                kcalVisible(View.VISIBLE)
                llReply?.visibility = View.GONE

            } else {
                LogUtils.d("TextUtils.isEmpty(it.content) && it.taste.isEmpty() : ${TextUtils.isEmpty(this.content) && this.taste.isNullOrEmpty()} tvFoodInfo : $tvFoodInfo")
                // With neither content nor taste, the info line is hidden. Otherwise only the
                // first taste is appended, e.g. content "X" with taste ["Y","Z"] gives "X(本餐口味Y)".
                if (TextUtils.isEmpty(this.content) && this.taste.isNullOrEmpty()) {
                    tvFoodInfo?.visibility = View.GONE
                    LogUtils.d("TextUtils.isEmpty(it.content) && it.taste.isEmpty() true")
                } else {
                    var content = this.content
                    if (this.taste != null && this.taste.isNotEmpty()) {
                        content = "$content(本餐口味${this.taste[0]})"
                    }
                    LogUtils.d("operationByFoodRecord content : $content")
                    tvFoodInfo?.text = content
                    tvFoodInfo?.visibility = View.VISIBLE
                }
                tvUnRecordRemind?.visibility = View.GONE
                tvTime?.visibility = View.VISIBLE
                // The zero check runs on the truncated value, so 0.9 kcal also hides the value and
                // its unit.
                if (this.calorie.toInt() == 0) {
                    kcalVisible(View.GONE)
                } else {
                    kcalVisible(View.VISIBLE)
                }
                this.comment?.let {
                    llReply?.visibility = View.VISIBLE

                    val civHead = helper.getView<ImageView>(R.id.civHead)
                    Glide.with(mContext).load(it.creatorHeadImg).into(civHead)
                    // The creator is split on "-". "A-B" gives title "A" and name "B", "A-B-C"
                    // gives "A" and "B" and drops the rest, and a string without a dash clears the
                    // title and uses the whole string as the name.
                    val list = it.creator.split("-")
                    if (list.size>1) {
                        helper.setText(R.id.tv_manager_title, list[0])
                        helper.setText(R.id.tv_manager_name, list[1])
                    } else {
                        helper.setText(R.id.tv_manager_title, "")
                        helper.setText(R.id.tv_manager_name, it.creator)
                    }
                    btn_go_get?.visibility = View.GONE
                    helper.getView<TextView>(R.id.tv_reply).visibility = View.VISIBLE
                    // Clearing the listener removes the guide-card jump that a recycled holder may
                    // still carry from a breakfast row without a comment. The tv_reply click is
                    // then reported through the adapter's item-child-click listener.
                    llReply?.setOnClickListener(null)
                    helper.setText(R.id.tv_reply_content, it.commentData)
                    helper.setText(cn.garrotro.miao.mlib.R.id.tv_time, TimeUtils.millis2String(it.createTime, "HH:mm"))
                    helper.addOnClickListener(R.id.tv_reply)
                } ?: run {
                    // With no manager comment, only a row named "早餐" can show the card. It appears
                    // when HomeDataUtils.isShowPayGuide4567 accepts totalDay and currentDay, and
                    // every other case hides it.
                    LogUtils.d("isShowPayGuide it.totalDay : ${this.totalDay} it.currentDay : ${this.currentDay} indexOf : $index")
                    if ("早餐" == this.itemName) {
                        if (HomeDataUtils.isShowPayGuide4567(this.totalDay, this.currentDay)) {
                            llReply?.visibility = View.VISIBLE
                            Glide.with(mContext).load(cn.garrotro.miao.appmain.R.mipmap.home_default_manager).into(civ_head!!)
                            tv_reply_content?.text = "专属健管师团队已为您制定了专属的健康计划，请查看详情。"
                            tv_manager_name?.text = ""
                            tv_manager_title?.text = "营养咨询师"
                            tv_time?.text = ""
                            btn_go_get?.visibility = View.VISIBLE
                            val tvReply = helper.getView<TextView>(R.id.tv_reply)
                            // INVISIBLE rather than GONE hides the reply label but keeps its space
                            // in the layout.
                            tvReply.visibility = View.INVISIBLE
                            llReply?.setOnClickListener {
                                HomeDataUtils.toJump4567()
                            }
                        } else {
                            llReply?.visibility = View.GONE
                        }
                    } else {
                        llReply?.visibility = View.GONE
                    }
                }
            }
            // The row's own images take precedence. Only when they are null or empty are the
            // images of every recipe concatenated, in recipe order.
            val images = arrayListOf<String>()
            images.clear()
            if (this.images.isNullOrEmpty()) {
                this.recipesList?.forEach {
                    images.addAll(it.images)
                }
            } else {
                images.addAll(this.images)
            }
            this@HomeFoodRecordAdapter.updateTypeVisibility(images)
            setupImageGrid(images)
        } ?: run {
            this.updateTypeVisibility(arrayListOf())
            setupImageGrid(arrayListOf())
            llReply?.visibility = View.GONE
        }

        var layoutParams: ViewGroup.LayoutParams? = null
        // An item name outside these four labels leaves tvUnitValue's color and ivIcon as the
        // recycled holder last had them.
        when (item?.itemName) {
            "早餐" -> {
                // Example: a recorded breakfast of 700 kcal lies within 620..750 and keeps the
                // default color, while 800 kcal gets the other color.
                this.updateCalorieColor(item, 620, 750)
                ivIcon?.setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_icon_breakfast)

            }
            "加餐" -> {
                updateCalorieColor(item, 0, 120)
                ivIcon?.setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_add_food)
            }
            "午餐" -> {
                this.updateCalorieColor(item, 750, 1000)
                ivIcon?.setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_icon_lauch)
            }
            "晚餐" -> {
                this.updateCalorieColor(item, 750, 1000)
                ivIcon?.setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_icon_dinner)
            }
        }
        layoutParams = vFoodHolder?.layoutParams
        // The last row gets a 22dp spacer, and every other row gets 38dp.
        if (index == data.size - 1) {
            layoutParams?.height = SizeUtils.dp2px(22f)
        } else {
            layoutParams?.height = SizeUtils.dp2px(38f)
        }
        vFoodHolder?.layoutParams = layoutParams
    }

    /**
     * 设置【流点东东】数据
     *
     * @param helper
     * @param item
     */
    private fun operationBySportRecord(helper: BaseViewHolder, item: ClockinItemDto?) {
        // data[index] needs index to be a valid position, which convert's indexOf provides for a
        // row present in data.
        LogUtils.d("operationBySportRecord indexOf : $index data.size ： ${data.size} : ${data[index]}")
        // An empty list is passed so the sport layout always hides the photo grid.
        this.updateDividerVisibility()
        this.updateTypeVisibility(arrayListOf())
        item?.apply {
            tvUnitValue?.text = this.calorie.toInt().toString()
            tvFoodKcalInfo?.text = this.name
            // Begin and end millis are formatted separately and joined, e.g. "08:00-09:30".
            val time = "${TimeUtils.millis2String(this.sport_begin_time, "HH:mm")}-${TimeUtils.millis2String(this.sport_end_time, "HH:mm")}"
            tvTime?.text = time
            // Inside apply, this.type is the item's own type field, not the adapter's constructor
            // type. Only the value 2 shows the class reminder.
            if (this.type == 2) {
                tvUnRecordRemind?.text = "记得准时上课哦～"
                tvUnRecordRemind?.visibility = View.VISIBLE
            } else {
                tvUnRecordRemind?.visibility = View.GONE
            }
            Glide.with(mContext).load(this.icon).into(ivIcon!!)


            // For sport rows the reply views are filled when a comment exists, but llReply is set
            // GONE in both branches, as convert already did before this call.
            this.comment?.let {
                llReply?.visibility = View.GONE

                val civHead = helper.getView<ImageView>(R.id.civHead)
                Glide.with(mContext).load(it.creatorHeadImg).into(civHead)
                val list = it.creator.split("-")
                if (list.size>1) {
                    helper.setText(R.id.tv_manager_title, list[0])
                    helper.setText(R.id.tv_manager_name, list[1])
                } else {
                    helper.setText(R.id.tv_manager_name, it.creator)
                }
                helper.setText(R.id.tv_reply_content, it.commentData)
                helper.setText(cn.garrotro.miao.mlib.R.id.tv_time, TimeUtils.millis2String(it.createTime, "HH:mm"))
                helper.addOnClickListener(R.id.tv_reply)
            } ?: run {
                llReply?.visibility = View.GONE
            }
        }
    }


    override fun convert(helper: BaseViewHolder, item: ClockinItemDto?) {
        // These lookups must finish before the operation methods run, since those methods read
        // only the fields.
        ivIcon = helper.getView<View>(R.id.ivIcon) as ImageView
        tvTime = helper.getView<View>(R.id.tvTime) as TextView
        frImgContent = helper.getView<View>(R.id.frImgContent) as FrameLayout
        vCircle0 = helper.getView(R.id.v_circle_0)
        groupV = helper.getView(R.id.groupV)
        tvFoodInfo = helper.getView(R.id.tvFoodInfo)
        tvUnRecordRemind = helper.getView(R.id.tvUnRecordRemind)
        tvUnitValue = helper.getView(R.id.tv_unit_value)
        tvUnit = helper.getView<TextView>(R.id.tv_unit)
        tvFoodKcalInfo = helper.getView(R.id.tv_food_kcal_info)
        tvFoodName = helper.getView(R.id.tvFoodName)
        vFoodHolder = helper.getView(R.id.vFoodHolder)
        llReply = helper.getView(R.id.llReply)
        // indexOf returns the first element equal to item, so a row equal to an earlier row gets
        // the earlier row's position.
        index = data.indexOf(item)
        // Taps on the unrecorded reminder are reported through BaseQuickAdapter's item-child-click
        // listener.
        helper.addOnClickListener(R.id.tvUnRecordRemind)
        btn_go_get = helper.getView(R.id.btnGoGet)
        tv_time = helper.getView(cn.garrotro.miao.mlib.R.id.tv_time)
        tv_manager_name = helper.getView(R.id.tv_manager_name)
        tv_reply_content = helper.getView(R.id.tv_reply_content)
        tv_manager_title = helper.getView(R.id.tv_manager_title)
        civ_head = helper.getView(R.id.civHead)
        // A type matching neither constant leaves the row's texts and visibility as the recycled
        // holder had them, apart from the font set below.
        when (type) {
            HomeCommonRecordFragment.TYPE_RECORD.TYPE_FOOD -> {
                operationByFoodRecord(helper, item)
            }
            HomeCommonRecordFragment.TYPE_RECORD.TYPE_SPORT -> {
                llReply?.visibility = View.GONE
                operationBySportRecord(helper, item)
            }
        }

        // This runs after either path, so the number font is applied on every bind.
        CommonUtils.settingCommonNumberFonts2(mContext, tvUnitValue)
    }


    /***
     * 卡路里处理
     *
     */
    fun kcalVisible(kcalVisible: Int) {
        // The value and its unit always share the same visibility.
        tvUnitValue?.visibility = kcalVisible
        tvUnit?.visibility = kcalVisible
    }

    /**
     * Calories within [min, max] (or with nothing recorded) use the default color, others are orange
     *
     * @param item
     */
    private fun updateCalorieColor(item: ClockinItemDto, min: Int, max: Int) {
        // This is the same "anything recorded" test as in operationByFoodRecord. Both bounds are
        // inclusive, so a lunch of exactly 1000 kcal keeps the default color.
        if ((item.content.isNotEmpty() || (item.recipesList != null && item.recipesList.isNotEmpty()) || (item.images != null && item.images.isNotEmpty())) || !item.taste.isNullOrEmpty()) {
            if (item.calorie < min || item.calorie > max) {
                tvUnitValue?.setTextColor(Color.parseColor("#EC914F"))
            } else {
                tvUnitValue?.setTextColor(Color.parseColor("#FF877FFE"))
            }

        } else {
            tvUnitValue?.setTextColor(Color.parseColor("#FF877FFE"))
        }
    }

    /**
     * Sets view visibility and text colors by record type
     */
    private fun updateTypeVisibility(images: MutableList<String>) {
        // The type here is the adapter's constructor type, so every row in one adapter takes the
        // same branch.
        LogUtils.d("list : $images type : $type")
        when (type) {
            HomeCommonRecordFragment.TYPE_RECORD.TYPE_FOOD -> {
                // For food rows the frame is GONE without images, so an imageless meal leaves no
                // empty gap.
                if (images.isNotEmpty()) {
                    frImgContent?.visibility = View.VISIBLE
                } else {
                    frImgContent?.visibility = View.GONE
                }
                vFoodHolder?.visibility = View.VISIBLE
                tvFoodName?.visibility = View.VISIBLE
                tvFoodKcalInfo?.setTextColor(Color.parseColor("#FF7F7F7F"))
                tvFoodInfo?.setTextColor(Color.parseColor("#FF7F7F7F"))
            }
            // Sport rows always hide the grid, meal name, info line and reply card, and show the
            // time.
            HomeCommonRecordFragment.TYPE_RECORD.TYPE_SPORT -> {
                llReply?.visibility = View.GONE
                frImgContent?.visibility = View.GONE
                tvFoodName?.visibility = View.GONE
                vFoodHolder?.visibility = View.VISIBLE
                tvTime?.visibility = View.VISIBLE
                tvFoodKcalInfo?.setTextColor(Color.parseColor("#292929"))
                tvFoodInfo?.setTextColor(Color.parseColor("#292929"))
                tvFoodInfo?.visibility = View.GONE
            }
        }
    }

    /**
     * 底部分割线设置
     */
    private fun updateDividerVisibility() {
        LogUtils.d("indexOf : $index data.size ： ${data.size}")
        // Index 0 is matched first, so a single-row list takes that branch: no leading circle and
        // no connector. The first of several rows keeps the connector, the last of several shows
        // the circle without the connector, and middle rows show both.
        when (index) {
            0 -> {
                vCircle0?.visibility = View.GONE
                if (data.size == 1) {
                    groupV?.visibility = View.GONE
                } else {
                    groupV?.visibility = View.VISIBLE
                }
            }
            data.size - 1 -> {
                if (data.size > 1) {
                    vCircle0?.visibility = View.VISIBLE
                    groupV?.visibility = View.GONE
                } else {

                    // This is reached only when index equals data.size - 1 but is not 0 while
                    // data.size is at most 1, that is, an empty list with index -1.
                    vCircle0?.visibility = View.VISIBLE
                    groupV?.visibility = View.VISIBLE
                }
            }
            else -> {
                vCircle0?.visibility = View.VISIBLE
                groupV?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * 显示图片
     * @param images
     */
    private fun setupImageGrid(images: ArrayList<String>) {

        //显示图片
        if (frImgContent?.findViewById<RecyclerView>(R.id.recImg) == null) {
            // The merge layout is inflated only when frImgContent has no recImg yet, so a recycled
            // holder reuses its RecyclerView instead of stacking another.
            mLayoutInflater.inflate(R.layout.common_merge_recyclerview, frImgContent, true)
        }
        val getRecImg = frImgContent?.findViewById<RecyclerView>(R.id.recImg)
        val layoutParams1: ViewGroup.LayoutParams? = getRecImg?.layoutParams
        var spanCount = 0
        //如果有四张图片，显示2*2，否则显示3*3的格式
        if (images.size == 4) {
            // Exactly four images give 2 columns in a 190dp-wide block (2×2). Any other count,
            // e.g. five, gives 3 columns at full width (rows of 3 and 2).
            spanCount = 2
            layoutParams1?.width = SizeUtils.dp2px(190f)
        } else {
            spanCount = 3
            layoutParams1?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val contentParams: ViewGroup.LayoutParams? = frImgContent?.layoutParams
        LogUtils.d("layoutParams1 width : ${contentParams?.width} height : ${contentParams?.height}")
        getRecImg?.layoutParams = layoutParams1

        // A new inner adapter is built on every bind and holds this row's image list.
        val mAdapter = CommonShowGridPhotoAdapter(R.layout.common_item_photo, images)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->

            val intent = Intent(mContext, CommonGalleryActivity::class.java)
            // Non-empty URLs are collected when the tap happens. The tapped position i is passed
            // unchanged as the gallery's start position.
            val items = arrayListOf<String>()
            mAdapter.data.indices.forEach {
                LogUtils.d("repeat images it : $it : ${mAdapter.data[it]}")
                if (!TextUtils.isEmpty(mAdapter.data[it])) {
                    items.add(mAdapter.data[it])
                }
            }
            LogUtils.d("images : $items i : $i")
            intent.putExtra("Images", items)
            intent.putExtra("IMAGE_POSITION", i)
            ActivityUtils.startActivity(intent)
        }

        // The layout manager is replaced on every bind, so the span count always matches the
        // current image count.
        getRecImg?.layoutManager = GridLayoutManager(mContext, spanCount)
        getRecImg?.adapter = mAdapter
    }

}
