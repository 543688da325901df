/*
 * ViewModelProvider factory that creates each ViewModel by reflection, plus a lazily built shared
 * instance held in the companion.
 */
package cn.garrotro.miao.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    companion object{
        var factory: ViewModelFactory? = null

        val instance: ViewModelFactory
            get() {
                if (factory == null) {
                    factory = ViewModelFactory()
                }
                return factory!!
            }
    }


    override fun <T : ViewModel> create(modelClass: Class<T>): T  {
        // Classes lacking a public no-argument constructor throw here.
        return modelClass.newInstance()

    }


}
