/*
 * Fragment version of the model base. onViewCreated creates mViewModel from the first generic
 * argument, registers it as a lifecycle observer and hooks its UI events. It then hands over to
 * BaseFragment, whose onViewCreated runs initView and the lazy load. Only the toast event acts.
 */
package cn.garrotro.miao.base

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.garrotro.data.repository.net.coroutines.event.Message

import java.lang.reflect.ParameterizedType

import com.blankj.utilcode.util.ToastUtils

/**
 * This class is recommend extends by MVVM Architecture for Fragment
 */
abstract class BaseModelFragment<VM : BaseCoroutineViewModel> : BaseFragment() {

    //此处模板代理一定要>BaseCoroutineViewModel
    protected lateinit var mViewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        initViewModel()
        lifecycle.addObserver(mViewModel)

        registerUIChange()

        // super is called last so initView and lazyLoad see an initialized mViewModel.
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * 注册UI事件
     */
    private fun registerUIChange() {
        //显示弹窗
        mViewModel.defUI.showDialog.observe(viewLifecycleOwner, Observer<String> {

        })

        //关闭弹窗
        mViewModel.defUI.dismissDialog.observe(viewLifecycleOwner, Observer<Void> {

        })

        //显示toast
        mViewModel.defUI.toastEvent.observe(viewLifecycleOwner, Observer<String> {
            ToastUtils.showShort(it)
        })

        //消息事件
        mViewModel.defUI.msgEvent.observe(viewLifecycleOwner, Observer<Message> {

        })

    }


    @Suppress("UNCHECKED_CAST")
    private fun initViewModel()
    {
        //自动绑定ViewModel
        val type = javaClass.genericSuperclass
        // A subclass that does not extend this class directly with a type argument leaves
        // mViewModel unset, and the addObserver call then throws.
        if (type is ParameterizedType) {
            val tp = type.actualTypeArguments[0]
            // The fragment's viewModelStore outlives its view, so a recreated view gets the same
            // ViewModel instance back.
            mViewModel = ViewModelProvider(viewModelStore, getViewModelFactory() ?: defaultViewModelProviderFactory)
                    .get(if (tp is Class<*>) {
                        tp as Class<VM>
                    } else {
                        BaseCoroutineViewModel::class.java as Class<VM>
                    })
        }

    }

    /**
     * 用于创建ViewModel的工厂，这里采用单例模式
     * @return ViewModelProvider.Factory
     */
    private fun getViewModelFactory(): ViewModelProvider.Factory? {

        return ViewModelFactory.instance
    }

}
