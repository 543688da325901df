/*
 * Shows a single vlayout row that hosts a headline fragment already present in the given fragment
 * manager, and forwards recommendation data to it. On bind it finds the fragment by id, gives it
 * the trimmed tab name and pushes the stored bean. Later updateData calls store the new bean and
 * pass its informations on only while the fragment is added.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.TodayRecommendBean
import cn.garrotro.miao.R
import cn.garrotro.miao.today.vp.fragments.TodayMainHeadlineFragment

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

class NewsAdapter(context: Context, mManager: FragmentManager, layoutHelper: LayoutHelper, mTodayRecommendBean: TodayRecommendBean) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private var mContext = context
    private var mLayoutHelper = layoutHelper
    private var mFragmentManager = mManager
    val mCount = 1
    private var mTodayRecommendBean = mTodayRecommendBean
    private var headlineFragment: TodayMainHeadlineFragment? = null
    /**
     * Read only at bind time, so a change takes effect on the next bind.
     */
    var tabName = "健康头条"

    override fun getItemCount(): Int = mCount


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is newsViewHolder) {
            // If no fragment with this id exists, the non-null cast throws instead of leaving
            // headlineFragment null.
            headlineFragment = mFragmentManager.findFragmentById(R.id.TodayMainHeadlineFragment) as TodayMainHeadlineFragment
            headlineFragment?.tabName = tabName.trim()
            updateData(mTodayRecommendBean)
        }
    }


    override fun onCreateLayoutHelper(): LayoutHelper = mLayoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_today_page_news, parent, false)
        return newsViewHolder(inflate)
    }

    fun updateData(todayRecommendBean: TodayRecommendBean) {
        // Stored even when the fragment is absent, so the next bind delivers it.
        mTodayRecommendBean = todayRecommendBean
        if (headlineFragment != null) {
            // Nothing is pushed while the fragment is not attached to its host.
            if (headlineFragment!!.isAdded) {
                headlineFragment?.updateInformations(todayRecommendBean.informations)
            }
        }

    }

    class newsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
