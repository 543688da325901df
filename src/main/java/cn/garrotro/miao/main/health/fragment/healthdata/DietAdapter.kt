/*
 * Binds each Item diet record to a row that shows its image, name, amount with unit and calories.
 * Rows are editable only while the profile id captured at construction equals the current one. An
 * editable row shows an arrow, and a click turns the record into an FSNormalBean with a single
 * gram unit, stores the meal type in DateMealManager, posts true on the FROM_HEALTH_DATA bus
 * channel and then starts DietAddFoodActivity. Other rows hide the arrow and ignore clicks.
 */
package cn.garrotro.miao.main.health.fragment.healthdata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import cn.garrotro.miao.diet.bean.addfood.UnitBean
import cn.garrotro.data.entity.foodsearch.FSNormalBean
import cn.garrotro.domain.model.health.Item
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.main.health.fragment.module.DietContent
import cn.garrotro.miao.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DietAdapter(act: Activity, type: String, layoutId: Int) : BaseQuickAdapter<Item, BaseViewHolder>(layoutId) {

    var mType: String
    var mAct: Activity
    var mId: String

    init {
        mType = type
        mAct = act
        // Read once, when the adapter is built; convert compares it with the profile id current at
        // bind time.
        mId = UserManager.getInstance(act).profile_id.toString()
    }

    override fun convert(helper: BaseViewHolder, item: Item) {
        val ivFoodIcon = helper.getView<ImageView>(R.id.ivFoodIcon)
        val ivArrow = helper.getView<ImageView>(R.id.iv_reducing_carbs_icon)

        ImageLoader.with(mContext)
                .url(item.imgUrl)
                .rectRoundCorner(5, -1)
                .into(ivFoodIcon)

        helper.setText(R.id.tvFoodName, item.foodName)

        // Amount and unit are joined with no space, so 150 and "克" show as "150克".
        helper.setText(R.id.tvFoodCount, item.amount.toString() + "" + item.unitName)
        var kalory = item.calory.toString() + ""
        helper.setText(R.id.tvFoodKcal, CommonUtils.trimZero(kalory) + "千卡")
        // When the two ids match, the row gets the arrow and the edit click below.
        if (mId == UserManager.getInstance(mAct).profile_id.toString()) {
            ivArrow.visibility = View.VISIBLE
            helper.itemView.setOnClickListener {
                val mContext: Context = helper.itemView.context
                val addFoodIntent = Intent(mContext, DietAddFoodActivity::class.java)
                val foodBean = FSNormalBean()
                foodBean.name = item.foodName
                // The record keeps the energy of its amount; the add screen takes the energy of 100 g.
                foodBean.calory = (item.calory * 100 / item.amount).toString()
                foodBean.imgUrl = item.imgUrl
                val unitBeans = ArrayList<UnitBean>()
                val dataBean = UnitBean()
                // Grams are the only unit offered, and unit_g of 1.0 makes one unit equal one
                // gram.
                dataBean.unit_name = "克"
                dataBean.unit_g = 1.0
                // The per-gram value is foodBean.calory divided by 100. For example, 174 kcal for
                // 150 g gives "116.0" and then 1.16.
                dataBean.unit_calory = foodBean.calory.toFloat() / 100.0
                unitBeans.add(0, dataBean)
                foodBean.units = unitBeans
                // DateMealManager is a shared singleton, so the meal type is stored before the
                // activity starts.
                DateMealManager.getInstance().setType(mType, false)
                // The record_id extra links the add screen to the existing record, with selectType
                // 1 and showFoodDetail set.
                addFoodIntent.putExtra("selectType", 1)
                addFoodIntent.putExtra("foodBean", foodBean)
                addFoodIntent.putExtra("record_id", item.recordId)
                addFoodIntent.putExtra("showFoodDetail", true)
                // The bus event is posted before startActivity, so it is sent before the add
                // screen is launched.
                LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean::class.java).post(true)
                mAct.startActivity(addFoodIntent)
            }
        } else {
            // Records of another profile cannot be edited; replace any listener left on a recycled view
            helper.itemView.setOnClickListener {

            }
            ivArrow.visibility = View.GONE
        }

    }


}
