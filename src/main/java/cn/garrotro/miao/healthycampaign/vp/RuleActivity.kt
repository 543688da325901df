/*
 * Shows the rules page under a transparent title bar whose only action is a white back icon that
 * finishes the activity. Tapping the ivExpired image opens DebrisRecordActivity.
 */
package cn.garrotro.miao.healthycampaign.vp

import android.content.Intent
import android.view.View
import android.widget.ImageView

import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MTitleBarView
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity
import cn.garrotro.miao.healthycampaign.vp.main.DebrisRecordActivity

/**
 * 活动规则页面
 */
class RuleActivity : CustomStatusBarActivity(){
    override fun getContentViewName(): Int = R.layout.activity_rule

    override fun isTooltipTitleBar(): Boolean  = true

    /**
     * No data is loaded for this page.
     */
    override fun initData() {
    }

    override fun initView() {
        // Removing the divider and clearing the background lets the title bar sit over the page,
        // and removeAllActions clears any existing actions before the back action is added.
        titleBarView.setDividerHeight(0)
        titleBarView.setBackgroundColor(resources.getColor(R.color.transparent))
        titleBarView.removeAllActions()
        titleBarView.addLeftAction(object : MTitleBarView.ImageAction(R.drawable.base_back_white){
            override fun performAction(view: View) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.ivExpired).setOnClickListener {
            startActivity(Intent(context, DebrisRecordActivity::class.java))
        }
    }

}
