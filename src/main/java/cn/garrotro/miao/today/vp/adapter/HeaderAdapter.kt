/*
 * Supplies the single header row of a vlayout DelegateAdapter and passes greeting data to a
 * TodayMainHeadFragment held by the given FragmentManager. On each bind it makes the background
 * image taller by the status-bar height, looks up the fragment, then sends the stored
 * TodayPromptBean through updateData. updateData and updateHealthSigh reach the fragment only
 * after a bind has set headFragment and the fragment is added. Before that, updateData only stores
 * the bean, and the next bind sends it.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.data.entity.TodayPromptBean
import cn.garrotro.miao.R
import cn.garrotro.miao.baseactivity.core.UIUtils
import cn.garrotro.miao.today.vp.fragments.TodayMainHeadFragment
import cn.garrotro.miao.util.DensityUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

class HeaderAdapter(private val context: Context, private val mManager: FragmentManager, private val layoutHelper: LayoutHelper, private var mTodayPromptBean: TodayPromptBean) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A fixed count of 1 means this adapter always adds exactly one row to the list.
     */
    val mCount: Int = 1
    private var headFragment: TodayMainHeadFragment? = null


    override fun getItemCount(): Int {
        return  mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder){
            //调整背景的高度（加上状态栏高度）
            val ivBg = holder.itemView.findViewById<ImageView>(R.id.ivBg)
            val layoutParams = ivBg.layoutParams as FrameLayout.LayoutParams
            layoutParams.apply {
                // The height is 50dp in pixels plus the status bar. For example, at density 3 with
                // a 72px status bar it is about 150 + 72 = 222px.
                height = DensityUtil.dip2px(context, 50f) + UIUtils.getStatusHeight(context)
            }
            // The params object was changed in place. Assigning it back makes the view lay out
            // again with the new height.
            ivBg.layoutParams = layoutParams
            // The fragment is looked up again on every bind, so headFragment is only set once a
            // bind has run.
            headFragment = mManager.findFragmentById(R.id.TodayMainHeadFragment) as TodayMainHeadFragment
            // Sends the bean kept from the constructor or from the last updateData call to the
            // fragment that was just found.
            updateData(mTodayPromptBean)
        }

    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_today_page_header, parent,false))
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
    /**
     * 更新数据
     */
    fun updateData(todayPromptBean :TodayPromptBean){
        mTodayPromptBean = todayPromptBean
        // Without a bound, added fragment, the bean is only stored and the greeting is not updated
        // yet.
        if (headFragment != null && headFragment!!.isAdded){
            headFragment!!.updateGreeting(todayPromptBean.user_name ,todayPromptBean.unread)
        }
    }

    /**
     * 更新健康签名
     */
    fun updateHealthSigh(){
        // Does nothing until a bind has found the fragment and it is added.
        if (headFragment != null && headFragment!!.isAdded){
            headFragment!!.toUpdataHealthSign()
        }
    }

}
