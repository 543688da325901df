/*
 * Click listener whose handler does nothing, so clicks have no effect.
 */
package cn.garrotro.miao.main.health.fragment.crowd.fragment

import android.view.View

internal object CrowdWeightLazyLoad11Click2 : View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
