package cn.garrotro.miao.main.health.adapter

import android.view.View
import android.widget.ImageView
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.model.HealthyModel
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FunctionGvAdapter : BaseQuickAdapter<FunctionVo, BaseViewHolder>(R.layout.vl_gv_adapter_health_function_item) {

    /**
     * A null item still binds; the image call then receives a null url, and a tap passes a null
     * jumpUrl to toJump through the else branch.
     */
    override fun convert(helper: BaseViewHolder, b: FunctionVo?) {
        var mIvLogo: ImageView = helper.getView(R.id.iv_logo)
        ImageLoader.with(mContext)
                .url(b?.mobulePic)
                .rectRoundCorner(8, 0xF7F8F9)
                .placeHolder(R.mipmap.health_manager_function_default)
                .error(R.mipmap.health_manager_function_default)
                .into(mIvLogo)

        //事件处理
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (BaseUtils.isDoubleClick(view.id)) {
                    return
                }
                // Kotlin string concatenation turns a null item or moduleName into the text
                // "null", so the event key then ends in "null".
                StatisticsUtil.statisticsOnEvent(mContext, "he_hem_icon_click_" + b?.moduleName, "健康页-健康管理-主模块点击")
                //处理不同模块的点击
                if (b?.jumpUrl.equals("mjk://careFamily")) {
                    //处理关爱长辈的点击
                    HealthyModel.getModel().getOldList(object : ProgressSuscriber<List<Any>>() {
                        override fun onNext(listBeans: List<Any>) {
                            super.onNext(listBeans)
                            var isChecked = listBeans.isNotEmpty()
                            ModuleJumpUtil_New.toJump(mContext, if (isChecked) "mjk://careOld" else "mjk://careFamily")
                        }

                        override fun onErro(code: Int, msg: String) {
                            super.onErro(code, msg)
                            ModuleJumpUtil_New.toJump(mContext, "mjk://careFamily")
                        }
                    })
                } else {
                    //处理其他模块的点击
                    ModuleJumpUtil_New.toJump(mContext, b?.jumpUrl)
                }
            }
        })
    }
}
