/*
 * Abstract activity base whose onCreate stores the activity as lifecycle owner and the application
 * context, turns on light status bar mode, sets the layout, then calls initView before initData.
 */
package cn.garrotro.miao.base

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.BarUtils

/**
 * 基础示例Activity
 */
abstract class BaseSimpleActivity :AppCompatActivity() {
    protected var mTag = this::class.simpleName
    lateinit var mContext: Context
        protected set
    protected lateinit var mOwner: LifecycleOwner
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOwner = this

        mContext = applicationContext

        BarUtils.setStatusBarLightMode(this, true)
        // A layout id of 0 skips setContentView; initView and initData still run.
        if (0 != getLayoutId()) {
            setContentView(getLayoutId())
        }

        initView()
        initData()
    }

    abstract fun getLayoutId():Int

    abstract fun initView()

    abstract fun initData()
}
