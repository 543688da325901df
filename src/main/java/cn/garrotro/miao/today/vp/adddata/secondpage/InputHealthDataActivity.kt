/*
 * Hosts a single manual health-data entry screen. The int extra under KEY_INPUT_TYPE chooses which
 * input fragment is added to the container, and the string extra under KEY_INPUT_NAME becomes the
 * title. The activity creates the InputViewModel that its fragments fetch with the activity as
 * owner, so it can observe uploadStatusData. On success it broadcasts the type over LiveEventBus
 * and closes; any other status is shown as a toast.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.garrotro.miao.appmain.model.InputViewModel
import cn.garrotro.miao.appmain.utils.ShowBottomConstants
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus

import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.R

/**
 * 手动录入健康数据
 */

const val KEY_INPUT_TYPE = "input_type"
/**
 * The launching intent must carry both keys. A missing type falls back to 0, which is the sport
 * input.
 */
const val KEY_INPUT_NAME = "input_name"

//手动录入容器

@Route(path = "/adddata/secondpage/InputHealthDataActivity")
class InputHealthDataActivity : MiaoActivity() {
    lateinit var viewModel: InputViewModel   // 手动录入数据
    /**
     * Kept after initView so that a successful upload can report which kind of data was saved.
     */
    var mCurrentType: Int = 0


    override fun initData() {
        titleBarView.setTitleText(this.intent.getStringExtra(KEY_INPUT_NAME))
    }

    override fun initView() {

        viewModel = ViewModelProviders.of(this).get(InputViewModel::class.java)

        mCurrentType = this.intent.getIntExtra(KEY_INPUT_TYPE, 0)

        // A type with no branch below, such as 5, adds no fragment.
        when (mCurrentType) {
            TYPE_SPROT_INPUT -> {
                supportFragmentManager.beginTransaction().add(R.id.container, SportInputFragment.newInstance("", "")).commit()
            }

            TYPE_BP_INPUT -> {
                supportFragmentManager.beginTransaction().add(R.id.container, BpInputFragment.newInstance("", "")).commit()
            }
            TYPE_SLEEP_INPUT -> {//睡眠
                supportFragmentManager.beginTransaction().add(R.id.container, SleepInputFragment.newInstance("", "")).commit()
            }
            TYPE_BODY_TEMP_INPUT -> {//体温
                supportFragmentManager.beginTransaction().add(R.id.container, TempInputFragment.newInstance("", "")).commit()
            }
            TYPE_WEIGHT_INPUT -> {//体重
                supportFragmentManager.beginTransaction().add(R.id.container, WeightInputFragment.newInstance("", "")).commit()
            }
            TYPE_HEART_RATE_INPUT -> {   //心率
                supportFragmentManager.beginTransaction().add(R.id.container, HeartRateInputFragment.newInstance("", "")).commit()
            }
            TYPE_BLOOD_GLUCOSE_INPUT -> {//血糖 7
                supportFragmentManager.beginTransaction().add(R.id.container, BGInputFragment.newInstance("", "")).commit()
            }
        }//end  when

        viewModel.uploadStatusData.observe(this, Observer {
            // Only the exact string ok counts as success. Any other value is shown unchanged as
            // the message.
            if (it == "ok") {
                MToast.showToast("保存成功")
                // Listeners on INPUTH_SCUCCESS receive the int type, for example 6 after a
                // heart-rate entry, so they can tell what was saved.
                LiveEventBus.get().with(INPUTH_SCUCCESS, Int::class.java).post(mCurrentType)
                this@InputHealthDataActivity.finish()
            } else {
                MToast.showToast(it)
            }
        })

    }  // end initView

    override fun getContentViewName(): Int {
        return cn.garrotro.miao.R.layout.activity_input_health_data
    }

    companion object {

        //0 运动；1 血压；2 睡眠 3 体温； 4体重 6心率
        var INPUTH_SCUCCESS: String? = ShowBottomConstants.INPUTH_SCUCCESS
        /**
         * These values are what callers pass under KEY_INPUT_TYPE, and each one selects a branch
         * in initView. The numbering skips 5.
         */
        const val TYPE_SPROT_INPUT = 0 // 运动
        const val TYPE_BP_INPUT = 1   //血压
        const val TYPE_SLEEP_INPUT = 2   //睡眠
        const val TYPE_BODY_TEMP_INPUT = 3   //体温
        const val TYPE_WEIGHT_INPUT = 4   //体重
        const val TYPE_HEART_RATE_INPUT = 6   //心率
        const val TYPE_BLOOD_GLUCOSE_INPUT = 7   //血糖
    }
}
