/*
 * Builds view models by reflection through one lazily created factory, which getInstance stores in
 * the companion and hands out on every later call.
 */
package cn.garrotro.miao.appmain.tab.home.model.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    /**
     * 已重载 `androidx.lifecycle.ViewModelProvider.Factory.create`
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // newInstance needs a public no-argument constructor on the view model class; otherwise
        // reflection throws.
        return modelClass.newInstance()
    }

    companion object {
        var factory: ViewModelFactory? = null

        fun getInstance(): ViewModelFactory {
            var instance = factory
            if (instance == null) {
                //创建实例
                instance =
                    ViewModelFactory()
                factory = instance
            }
            return instance
        }
    }
}
