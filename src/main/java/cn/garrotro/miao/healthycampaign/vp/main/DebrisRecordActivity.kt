/*
 * Lists debris records one page at a time. initData loads page 1 and shows an empty-state view on
 * error or no data. It enables load-more only when that page is full. Each load-more fetches the
 * next page, appends it to mData and refreshes the adapter. Pull-to-refresh is turned off.
 */
package cn.garrotro.miao.healthycampaign.vp.main

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.data.entity.main.DebrisBean
import cn.garrotro.data.entity.main.DebrisItem
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MTitleBarView
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.healthycampaign.model.StarModel
import cn.garrotro.miao.healthycampaign.vp.main.adapter.DebrisAdapter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.activity_debris_record.*

class DebrisRecordActivity : MiaoActivity() {
    override fun getContentViewName(): Int {
        return R.layout.activity_debris_record
    }

    override fun isTooltipTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        titleBarView.setDividerHeight(0)
        titleBarView.setBackgroundColor(resources.getColor(R.color.transparent))
        // Posted so titleBarView has been measured. ivTitle's height becomes the title bar height
        // plus the status bar height.
        titleBarView.post {
            val layoutParams = ivTitle.layoutParams
            layoutParams.height = titleBarView.height + getStatusHeight(context)
            ivTitle.layoutParams = layoutParams
        }
        titleBarView.removeAllActions()
        titleBarView.addLeftAction(object : MTitleBarView.ImageAction(R.drawable.base_back_white) {
            override fun performAction(view: View) {
                finish()
            }
        })

        titleBarView.setTitleText("碎片记录", Color.parseColor("#ffffff"))

        refreshLayout.setEnableRefresh(false)

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(layout: RefreshLayout) {
               // canLoadMore is enabled only by initData, and only when the first page came back full.
               if (canLoadMore) {
                   mCurrentPage ++
                   StarModel.getInstance()
                       .getDebris(mCurrentPage,
                           mPageSize,
                           object : ProgressSuscriber<DebrisBean>() {
                           override fun onErro(code: Int, msg: String?) {
                               super.onErro(code, msg)
                               // Rolls the page number back so the next load-more asks for the
                               // same page again.
                               mCurrentPage --
                               layout.finishLoadMore()
                           }

                           override fun onNext(t: DebrisBean) {
                               super.onNext(t)
                               layout.finishLoadMore()
                               // A short page ends paging. For example, 13 items with a page size
                               // of 20 stops further requests; null data counts as 0.
                               if ((t.data?.size ?: 0) < mPageSize) {
                                   canLoadMore = false
                               }
                               mData.addAll(t.data!!)
                               mRecycleView.adapter?.notifyDataSetChanged()
                           }
                       })
                   // Closes the load-more indicator after 5 seconds whether or not the request has
                   // answered.
                   refreshLayout.postDelayed(object :Runnable{
                       override fun run() {
                           layout.finishLoadMore()
                       }
                   },5000)
               } else {
                   layout.finishLoadMore()
               }
            }

        })


        mRecycleView.layoutManager = LinearLayoutManager(context)

        mRecycleView.adapter = DebrisAdapter(mData)
    }

    // Pages are counted from 1; onLoadMore increments this before each request.
    var mCurrentPage = 1
    var mPageSize = 20

    var canLoadMore = false

    override fun initData() {

        StarModel.getInstance().getDebris(mCurrentPage,mPageSize, object : ProgressSuscriber<DebrisBean>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                // A failed first load shows the empty-state view.
                flNoData.visibility = View.VISIBLE
            }

            override fun onNext(t: DebrisBean) {
                super.onNext(t)
                if (t.data != null && t.data!!.isNotEmpty()) {
                    flNoData.visibility = View.GONE
                    mData.addAll(t.data!!)
                    mRecycleView.adapter?.notifyDataSetChanged()
                    // Exactly 20 items on the first page turns paging on; fewer means every record
                    // is already shown.
                    if (t.data!!.size == 20){
                        canLoadMore = true
                    }
                } else {

                    flNoData.visibility = View.VISIBLE
                }
            }
        })

    }

    // Holds all loaded records in order: page 1 first, then each later page appended by
    // onLoadMore.
    var mData = arrayListOf<DebrisItem>()
}
