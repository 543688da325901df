/*
 * Base activity whose onCreate sets the layout from getContentView, then calls initView before
 * initData, so subclasses find views before loading data.
 */
package cn.garrotro.miao.ui.healthmanager.view

import android.os.Bundle

abstract class BaseCompatActivity: androidx.appcompat.app.AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getContentView())

        initView()

        initData()
    }

    abstract fun getContentView():Int

    abstract fun initView()

    abstract fun initData()


}
