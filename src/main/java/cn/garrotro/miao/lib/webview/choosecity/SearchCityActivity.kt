/*
 * Lets the user search a list of cities received through the "cities" intent extra and return the
 * chosen name to the caller. initView creates the adapter and section decoration over the
 * allCities list. initData refills that same list in place with clear and addAll instead of
 * replacing it. Each edit in the search box filters names by substring and pushes the result to
 * the decoration and adapter. Picking a city sets RESULT_PAGE_CODE with the name and empty
 * coordinates, then finishes.
 */
package cn.garrotro.miao.lib.webview.choosecity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.lib.webview.views.selectcity.SectionItemDecoration
import cn.garrotro.miao.lib.webview.views.selectcity.SideIndexBar
import cn.garrotro.miao.lib.webview.views.selectcity.adapter.CityListAdapter
import cn.garrotro.miao.lib.webview.views.selectcity.adapter.InnerListener
import cn.garrotro.miao.lib.webview.views.selectcity.model.City
import kotlinx.android.synthetic.main.activity_search_city.*

class SearchCityActivity : MiaoActivity(),
    InnerListener, SideIndexBar.OnIndexTouchedChangedListener, TextWatcher {

    companion object {
        /**
         * The caller starts this screen with this request code and receives RESULT_PAGE_CODE when
         * a city is picked.
         */
        const val REQUEST_PAGE_CODE = 1000
        const val RESULT_PAGE_CODE = 1001
    }

    private var cityAdapter: CityListAdapter? = null
    private val allCities = ArrayList<City>()
    private var filteredCities = ArrayList<City>()
    private var selectedCity = "" // 保存选中的城市

    // Does a linear, case-sensitive substring match over allCities in order. For example, "an"
    // matches "Xian" but not "AN". A city whose name is null throws here because of the !!
    // operator.
    private fun filterCities(filterStr: String): ArrayList<City> {
        val filterDateList = ArrayList<City>()
        (0 until allCities.size).forEach {
            val city = allCities[it]
            val name = city.name!!
            if (name.contains(filterStr)) {
                filterDateList.add(city)
            }
        }
        return filterDateList
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // The decoration at index 0 is updated before the adapter so section headers line up with the
    // new rows. An empty query restores the full list. A query with no matches only shows the
    // empty view, and the adapter receives only non-empty results.
    override fun afterTextChanged(s: Editable?) {
        val filterStr = s.toString()
        var filterDateList: ArrayList<City>
        when {
            TextUtils.isEmpty(filterStr) -> {
                filterDateList = allCities
                (mRecycleView.getItemDecorationAt(0) as SectionItemDecoration).setData(filterDateList)
                cityAdapter!!.updateData(filterDateList)
                mEmptyView.visibility = View.GONE
            }
            else -> {
                filterDateList = filterCities(filterStr)
                (mRecycleView.getItemDecorationAt(0) as SectionItemDecoration).setData(filterDateList)
                if (filterDateList.isEmpty()) {
                    mEmptyView.visibility = View.VISIBLE
                } else {
                    mEmptyView.visibility = View.GONE
                    cityAdapter!!.updateData(filterDateList)
                }
            }
        }
        filteredCities = filterDateList
        // Each change scrolls back to the top so the new first rows are visible.
        mRecycleView.scrollToPosition(0)
    }

    override fun dismiss(position: Int, data: City?) {
        // 返回选中的城市
        selectedCity = data?.name.toString()
        val intent = Intent()
        intent.putExtra("locationCity", selectedCity)
        // The coordinates are always returned empty from this screen.
        intent.putExtra("longitude", "")
        intent.putExtra("latitude", "")
        setResult(RESULT_PAGE_CODE, intent)
        finish()
    }

    override fun onIndexChanged(index: String?, position: Int) {
        cityAdapter?.run {
            scrollToSection(index)
        }
    }

    override fun getContentViewName(): Int = R.layout.activity_search_city

    override fun isTooltipTitleBar(): Boolean = true

    override fun initData() {
        // The cast fails if the extra is missing, because the result is treated as non-null.
        val mCities = intent.getSerializableExtra("cities") as ArrayList<City>
        allCities.clear()
        allCities.addAll(mCities)
        cityAdapter?.notifyDataSetChanged()
    }

    override fun initView() {
        titleBarView.visibility=View.GONE
            // The title bar is hidden, so the header is made taller by the status bar height to
            // keep its content below the status bar.
            val layoutParams = llHeader.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height += getStatusHeight(context)
            llHeader.layoutParams = layoutParams
        statusBarTheme = 1
        var layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        mRecycleView.run {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            // The decoration is inserted at index 0, which is the index afterTextChanged reads
            // back.
            addItemDecoration(SectionItemDecoration(context, allCities), 0)
        }
        cityAdapter = CityListAdapter(
            context,
            allCities
        )
        cityAdapter?.run {
            setInnerListener(this@SearchCityActivity)
            setLayoutManager(layoutManager)
        }
        mRecycleView.adapter = cityAdapter
        mRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The location item is refreshed only once scrolling stops, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cityAdapter?.refreshLocationItem()
                }
            }
        })
        mSearchBox.addTextChangedListener(this)
        tvCancel.setOnClickListener {
            finish()
        }
    }

    override fun locate() {

    }

}
