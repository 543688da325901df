/*
 * A bottom popup lists the given commodities in a three-column grid and lets the user pick one
 * tile. The adapter, its click handlers and the open button share gear, the 1-based selected
 * position, and commoditySn. The open button logs gear, builds the renewal H5 URL from
 * commoditySn, jumps to it and dismisses. onShow resets gear to 1 and rebinds, so each showing
 * starts with the first tile selected.
 */
package cn.garrotro.miao.ui.healthmanager

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.healthmanager.HealthCommodityVo
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.mlib.R
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

// 底部购买弹窗
class BottomBuyDialog(context: Context, val it: List<HealthCommodityVo>) : BottomPopupView(context) {
    private lateinit var recyclerView: RecyclerView
    /**
     * Compared against adapterPosition + 1 in convert, so 1 means the first tile.
     */
    private var gear = 1//用来统计 点击了第几个按钮
    private var commoditySn: String = "0"//商品号
    private var salePrice: Int = 0 //商品价格

    override fun getImplLayoutId(): Int = cn.garrotro.miao.R.layout.dialog_healthmanager_buy //底部弹窗的layout
    /**
     * E.g. a 2000 px window gives a maximum height of 1700 px.
     */
    override fun getMaxHeight(): Int = (XPopupUtils.getWindowHeight(context) * .85f).toInt()

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)

        findViewById<TextView>(cn.garrotro.miao.R.id.tv_open).setOnClickListener {
            val intent = Intent()
            StatisticsUtil.statisticsOnEvent(context, "77-00-08", "gear=$gear")//购买挡位的ID
            // E.g. commoditySn "A1" yields the renewal base followed by
            // "?commodity_sn=A1&health_service_type=1".
            intent.putExtra("url", H5Urls.getImHealthRenew() + "?commodity_sn=" + commoditySn + "&health_service_type=1")
            ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false)
            dismiss()
        }

        // Here it is the commodity list passed to the popup's constructor, not a lambda parameter.
        val baseQuickAdapter = object : BaseQuickAdapter<HealthCommodityVo, BaseViewHolder>(cn.garrotro.miao.R.layout.item_bottom_buy, it) {

            // Holds the currently highlighted tile so the next click can clear its background; it
            // is set by the bind at gear and by each click.
            var view: View? = null
            override fun convert(helper: BaseViewHolder, vo: HealthCommodityVo?) {
                // Binding the row at gear sets commoditySn and salePrice to its item and
                // highlights it, so a rebind keeps an earlier choice.
                if (helper.adapterPosition + 1 == gear) {
                    commoditySn = vo!!.commodity_sn//默认选中第一个的商品号
                    salePrice = vo!!.sale_price
                    helper.itemView.setBackgroundResource(cn.garrotro.miao.R.drawable.bg_radio_buy_select) //第一个默认选中
                    view = helper.itemView
                } else {
                    helper.itemView.setBackgroundResource(cn.garrotro.miao.R.drawable.bg_radio_buy_unselect)
                }

                // Written onto the item so the click handler can copy it into gear.
                vo?.position = helper.adapterPosition + 1 //商品的位置,从1开始

                helper.itemView.setOnClickListener {
                    commoditySn = vo!!.commodity_sn//商品号
                    gear = vo!!.position
                    helper.itemView.setBackgroundResource(cn.garrotro.miao.R.drawable.bg_radio_buy_select)

                    // Clicking the already selected tile leaves it highlighted, since only a
                    // different stored view is cleared.
                    if (view != null && view !== helper.itemView) {
                        view!!.setBackgroundResource(cn.garrotro.miao.R.drawable.bg_radio_buy_unselect)
                    }

                    view = helper.itemView
                }

                CommonUtils.settingCommonNumberFonts(context, helper.itemView.findViewById<TextView>(cn.garrotro.miao.R.id.tv_price))
                CommonUtils.settingCommonNumberFonts(context, helper.itemView.findViewById<TextView>(cn.garrotro.miao.R.id.tv_desc))
                // sale_price is divided by 100 and shown with two decimals, e.g. 1990 becomes
                // "19.90".
                val price = String.format("%.2f", (vo!!.sale_price / 100f))
                helper.itemView.findViewById<TextView>(cn.garrotro.miao.R.id.tv_plan_name).text = vo.healthServiceDayNo.toString() + "天"
                helper.itemView.findViewById<TextView>(cn.garrotro.miao.R.id.tv_price).text = price

            }
        }

        val layoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = layoutManager
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the container.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = baseQuickAdapter
    }

    override fun onShow() {
        super.onShow()
        gear = 1
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
