/*
 * Shows one vlayout row that wraps a HealthForMiaoHomeFragment placed in the layout, with a tab
 * title and a "more" area that jumps to a route. Each bind looks up the fragment, sets the title,
 * installs a throttled click listener and calls updateData. updateData reloads the fragment only
 * when it is both added and visible, so calls made before a bind, or while the fragment is hidden,
 * do nothing.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.discover.HealthForMiaoHomeFragment
import cn.garrotro.miao.preference.SysPreference
import cn.garrotro.miao.statistis.StatisticsUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

class HealthMiaoAdapter(private val context: Context, private val mManager: FragmentManager, private val layoutHelper: LayoutHelper) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    val mCount: Int = 1
    private var fragment: HealthForMiaoHomeFragment? = null
    var tabName = "健康为妙"


    override fun getItemCount(): Int {
        return  mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HealthMiaoViewHolder){
            // Looked up on every bind. updateData cannot reload anything until this has run.
            fragment = mManager.findFragmentById(R.id.HealthForMiaoHomeFragment) as HealthForMiaoHomeFragment
            holder.tvTabName?.apply { text = tabName.trim() }
            holder.rvHealthMore?.setOnClickListener(object : View.OnClickListener {
                // Each bind installs a new listener, so the time of the last click starts again
                // from 0 after a rebind.
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    // The first click always passes because lastClickTime starts at 0. The time is
                    // updated on ignored clicks too, so with taps at 0, 500 and 1100 ms only the
                    // first one fires.
                    if (System.currentTimeMillis() - lastClickTime > 800) {
                        StatisticsUtil.statisticsOnEvent(context, "70-0４-01", "点击更多按钮")
                        // The preference flag is set before the jump, so it is already stored when
                        // the route opens.
                        SysPreference.setJumptoForMiao(true)
                        ModuleJumpUtil_New.toJump(context, "mjk://health")
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
            // Refreshes the fragment right after it has been looked up for this bind.
            updateData()
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HealthMiaoViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_today_page_miao, parent, false))
    }

    class HealthMiaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rvHealthMore: RelativeLayout?
        var tvTabName: TextView? = itemView.findViewById(R.id.tvTabName)

        init {
            rvHealthMore = itemView.findViewById(R.id.rvHealthMore)
        }
    }


     fun updateData() {
        // Reloads only when the fragment is set, added and visible. Otherwise the call does
        // nothing.
        if (fragment != null && fragment!!.isAdded && fragment!!.isVisible) {
            fragment!!.reload()
        }

    }
}
