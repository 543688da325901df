/*
 * Observer that fills the weight fragment's calorie views from each PowerConsume update, posting
 * the work 200 ms later on the vg_no_consume group. The fragment's view is fetched again when the
 * post runs, so an update does nothing if the view is gone by then.
 */
package cn.garrotro.miao.main.health.fragment.crowd.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import cn.garrotro.domain.model.health.PowerConsume
import cn.garrotro.miao.R
import cn.garrotro.miao.main.view.PowerProgress

internal class CrowdWeightLazyLoad10<T>(private val fragment: CrowdWeightFragment) : Observer<PowerConsume> {

    override fun onChanged(consume: PowerConsume?) {
        // If the fragment has no view on delivery, the safe calls drop the update without posting.
        fragment.view?.findViewById<Group>(R.id.vg_no_consume)?.postDelayed({
            if (fragment.view?.findViewById<Group>(R.id.vg_no_consume) != null) {
                // A bee of exactly zero hides the group and leaves the other views as they were.
                if (consume!!.bee == 0.0) {
                    fragment.requireView().findViewById<Group>(R.id.vg_no_consume).visibility = View.GONE
                    return@postDelayed
                }
                fragment.requireView().findViewById<Group>(R.id.vg_no_consume).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.tvConsume).setText(consume.bee.toInt().toString())
                // Each value is truncated before subtracting, and a negative result shows 0:
                // recommend 2000, calories 800, bee 1500 gives -300, shown as 0.
                val i = consume.recommendConsume.toInt() - consume.calories.toInt() - consume.bee.toInt()
                val j = if (i < 0) {
                    0
                } else {
                    i
                }
                fragment.requireView().findViewById<TextView>(R.id.tvHasConsume).setText(j.toString())
                fragment.requireView().findViewById<PowerProgress>(R.id.mPowerProgress).setMaxIntake(consume.recommendConsume.toInt().toString())
                fragment.requireView().findViewById<PowerProgress>(R.id.mPowerProgress).setIntakeText((consume.calories.toInt() + consume.bee.toInt()).toString())
                // Progress is the total intake as a percent of recommendConsume, truncated, and
                // can pass 100: (1500 + 800) / 2000 * 100 gives 115.
                val mProgress = (((consume.bee + consume.calories) * 1.0f / consume.recommendConsume) * 100).toInt()
                fragment.requireView().findViewById<PowerProgress>(R.id.mPowerProgress).setProgress(mProgress)
            }
        }, 200)
    }
}
