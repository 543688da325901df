/*
 * Supplies a one-row vlayout section that inflates the task layout and, on bind, links the
 * fragment found by id in the given FragmentManager to the page context and the shared
 * mTaskHealthTarget. updateData then asks that same fragment to reload, so it only has an effect
 * after a bind has located the fragment.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.miao.R
import cn.garrotro.miao.task.vp.homepage.fragment.ContainerHomeFragment
import cn.garrotro.miao.today.vp.TodayPage
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.privaro.TaskShowFragment

class TodayTaskAdapter(private var context: Context, private val mManager: FragmentManager, private val layoutHelper: LayoutHelper) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {

        // Fixed at one, so onCreateViewHolder and onBindViewHolder only ever deal with a single
        // HeaderViewHolder.
        return mCount
    }

    val mCount = 1
    var mTaskHealthTarget: TaskShowFragment? = null

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var homeFragment: ContainerHomeFragment? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is HeaderViewHolder -> {

                // Requires the fragment with this id to be a ContainerHomeFragment at bind time;
                // the cast throws otherwise.
                homeFragment = mManager.findFragmentById(R.id.TodayMainTaskFragment) as ContainerHomeFragment

                homeFragment?.mTaskHealthTarget = mTaskHealthTarget
                // The adapter's context must be a TodayPage, or this cast throws.
                homeFragment?.mTodayPage = context as TodayPage
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {

        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_today_page_task, parent, false)
        return HeaderViewHolder(view)
    }

    fun updateData(){
        homeFragment?.let {
            // Skips the reload while the fragment is not attached to its host.
            if(it.isAdded) {
                it.fetchData()
            }
        }
    }

}
