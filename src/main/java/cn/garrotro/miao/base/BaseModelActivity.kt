/*
 * Base activity that builds its ViewModel from the subclass's generic argument, then runs a fixed
 * startup order in onCreate. The order is light status bar, ViewModel creation and lifecycle
 * registration, content view, UI-event observers, then initView and initData. Concrete activities
 * must extend this class directly with a type argument, or viewModel is never set and
 * registerUIChange fails on the uninitialized property. Only the toast event acts; the dialog and
 * message observers have empty bodies.
 */
package cn.garrotro.miao.base

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils

import cn.garrotro.data.repository.net.coroutines.event.Message

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * This Class is recommend extends by MVVM Architecture for Activity
 */
abstract class BaseModelActivity<VM : BaseCoroutineViewModel> : AppCompatActivity() {



    protected lateinit var viewModel: VM
    protected lateinit var lifecycleOwner: LifecycleOwner

    protected var mTag: String? = this::class.simpleName

    protected lateinit var mContext: Context


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setStatusBarLightMode(this, true);


        //反射绑定viewModel
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            // For class A : BaseModelActivity<LoginVM>, the first argument is LoginVM's Class, and
            // that type is created.
            val tp = type.actualTypeArguments[0]
            initViewModel(tp)
            lifecycle.addObserver(viewModel)

        }

        lifecycleOwner = this
        // Holds the application context, not the activity, so it cannot serve where an activity
        // context is needed.
        mContext = getApplicationContext()

        // A layout id of 0 skips setContentView, leaving content setup to the subclass.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }

        // Observers are bound to this activity, so they stop receiving events once it is
        // destroyed.
        registerUIChange()
        initView()
        initData()

    }


    @Suppress("UNCHECKED_CAST")
    private fun initViewModel(type: Type) {
        // Requesting through viewModelStore returns the same instance across configuration
        // changes; the shared factory is used unless it is null.
        viewModel = ViewModelProvider(viewModelStore, getViewModelFactory() ?: defaultViewModelProviderFactory)
                .get(if (type is Class<*>) {
                    type as Class<VM>
                }
                else {
                    // A type argument that is not a plain Class, such as a parameterized type,
                    // falls back to BaseCoroutineViewModel itself.
                    BaseCoroutineViewModel::class.java as Class<VM>
                })

    }


    /**
     * 注册UI事件
     */
    private fun registerUIChange() {
        //显示弹窗
        viewModel.defUI.showDialog.observe(this, Observer<String> {

        })

        //关闭弹窗
        viewModel.defUI.dismissDialog.observe(this, Observer<Void> {

        })

        //显示toast
        viewModel.defUI.toastEvent.observe(this, Observer<String> {
            ToastUtils.showShort(it)
        })

        //消息事件
        viewModel.defUI.msgEvent.observe(this, Observer<Message> {
        })


    }


    /**
     * 用于创建ViewModel的工厂，这里采用单例模式
     * @return ViewModelProvider.Factory
     */
    private fun getViewModelFactory(): ViewModelProvider.Factory? {

        return ViewModelFactory.instance
    }

    /**
     * 获取布局Id
     * @return
     */
    abstract fun getLayoutId(): Int

    /**
     *  初始化view
     */
    abstract fun initView()


    /**
     *  初始化数据
     */
    abstract fun initData()
}
