/*
 * Shows a city picker for an order. A fetched city list fills one shared list that the section
 * decoration, the adapter and the search screen all read, and the index bar scrolls the adapter to
 * a section. If no city was passed in, a one-shot location lookup fills the label and coordinates.
 * Picking a city here or in the search screen returns it to the caller with result code 1 and
 * closes the page.
 */
package cn.garrotro.miao.lib.webview.choosecity

import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.lbs.LBSManager
import cn.garrotro.miao.lib.webview.http.WebViewModel
import cn.garrotro.miao.lib.webview.views.selectcity.SectionItemDecoration
import cn.garrotro.miao.lib.webview.views.selectcity.SideIndexBar
import cn.garrotro.miao.lib.webview.views.selectcity.adapter.CityListAdapter
import cn.garrotro.miao.lib.webview.views.selectcity.adapter.InnerListener
import cn.garrotro.miao.lib.webview.views.selectcity.model.City

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import cn.garrotro.miao.ui.popWindow.DensityUtils
import com.xuexiang.xui.utils.StatusBarUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_select_city.*

/**
 * 选择城市页面
 */
class SelectCityActivity : MiaoActivity(), InnerListener, SideIndexBar.OnIndexTouchedChangedListener  {
    private var mAdapter: CityListAdapter? = null
    var disposables: CompositeDisposable = CompositeDisposable()
    // One list instance is handed to SectionItemDecoration and CityListAdapter, so it is filled in
    // place rather than replaced.
    private val cities: ArrayList<City> = ArrayList<City>()
    override fun locate() {
    }

    var mOrderId = ""
    private var locationCity = ""
    // These stay empty unless the location lookup succeeds, so a pick made with a passed-in city
    // returns empty coordinates.
    private var mLongitude = ""
    private var mLatitude = ""

    companion object{
        const val REQUEST_PAGE_CODE = 1000
        const val RESULT_PAGE_CODE = 1001
    }

    override fun initData() {
        mOrderId = intent.getStringExtra("order_id") ?: ""
        locationCity = intent.getStringExtra("locationCity") ?: ""
        tvLocation.text = locationCity
        // The subscription is kept in disposables and disposed in onDestroy; onNext clears the
        // list before refilling it, so repeated emissions do not duplicate cities.
        val citiesDisposable = WebViewModel.getInstance().getCityListNew(mOrderId,object : ProgressSuscriber<List<City>>(){
            override fun onNext(t: List<City>) {
                super.onNext(t)
                cities.clear()
                cities.addAll(t)
                mAdapter?.notifyDataSetChanged()
            }
        })
        if (TextUtils.isEmpty(locationCity)) {
            LBSManager.getInstance(this.applicationContext).onceLocation(this.applicationContext, object : AMapLocationListener {
                override fun onLocationChanged(aMapLocation: AMapLocation?) {
                    aMapLocation?.let {
                        // A zero error code means the fix succeeded; any other code leaves the
                        // label and coordinates as they were.
                        if (it.errorCode == 0) {
                            locationCity = aMapLocation.city
                            mLongitude = aMapLocation.longitude.toString()
                            mLatitude = aMapLocation.latitude.toString()
                            // The location callback is not guaranteed to run on the main thread,
                            // so the label is set through runOnUiThread.
                            this@SelectCityActivity.runOnUiThread(Runnable {
                                tvLocation.text = locationCity
                            })
                        }
                    }
                }
            })
        }
        disposables.add(citiesDisposable)
    }

    override fun dismiss(position: Int, data: City?) {
        // A null City or name becomes the text "null" here, not an empty string.
        locationCity = data?.name.toString()
        val intent = Intent()
        intent.putExtra("locationCity",locationCity)
        intent.putExtra("longitude",mLongitude)
        intent.putExtra("latitude",mLatitude)
        // Result code 1 matches the code used when forwarding a search result in onActivityResult.
        setResult(1,intent)
        finish()
    }

    override fun getContentViewName(): Int {
        return R.layout.activity_select_city
    }

    override fun initView() {
        titleBarView.setTitleText("选择城市")
        titleBarView.setDividerHeight(DensityUtils.dp2px(2f))
        titleBarView.setDivider(resources.getDrawable(R.drawable.title_line))
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecycleView.layoutManager = manager
        mRecycleView.setHasFixedSize(true)
        // Index 0 puts the section headers ahead of any other decoration.
        mRecycleView.addItemDecoration(SectionItemDecoration(context, cities), 0)
        mAdapter = CityListAdapter(context, cities)
        mAdapter?.setInnerListener(this)
         mAdapter?.setLayoutManager(manager)
        mRecycleView.adapter = mAdapter
        mRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The location item is refreshed only once scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter?.refreshLocationItem()
                }
            }
        })
        mIndexBar.setNavigationBarHeight(StatusBarUtils.getNavigationBarHeight(context))
        mIndexBar.setOverlayTextView(mOverlayTextView)
                .setOnIndexChangedListener(this)
        mSearchBox.setOnClickListener {
            // The list is copied into the intent as it is now, so a search opened before the fetch
            // finishes sees an empty or partial list.
            startActivityForResult(Intent(context,SearchCityActivity::class.java).putExtra("cities",cities), REQUEST_PAGE_CODE)
        }

    }
    override fun onIndexChanged(index: String?, position: Int) {
        mAdapter?.scrollToSection(index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_PAGE_CODE from the search page closes this one; backing out of search leaves
        // the picker open.
        if (requestCode == REQUEST_PAGE_CODE && resultCode == RESULT_PAGE_CODE) {
            setResult(1,data)
            this@SelectCityActivity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the city fetch if it is still pending.
        disposables.dispose()
    }
}
