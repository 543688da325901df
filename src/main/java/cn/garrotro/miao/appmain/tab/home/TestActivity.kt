/*
 * Shows a horizontal list of home tasks and keeps one item selected at a time. HomeDataUtils
 * builds the tasks with all eight flags set to true. Each tap moves the selection flag from the
 * item at currentIndex to the tapped item and refreshes both rows. Tapping the last item opens a
 * new TestActivity instead of changing the selection.
 */
package cn.garrotro.miao.appmain.tab.home

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.domain.appmian.home.HomeTaskEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.adapter.HomeTaskAdapter
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.base.BaseSimpleActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils

import kotlinx.android.synthetic.main.service_v6_test_activity.*

class TestActivity : BaseSimpleActivity() {

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.service_v6_test_activity
    }

    override fun initView() {
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        var adapter = HomeTaskAdapter(0)
        rv.adapter = adapter
        var list = ArrayList<HomeTaskEntity>()
        // The empty list created above is replaced by the one HomeDataUtils returns.
        list = HomeDataUtils.getHomeTodayTask(List(8) { true })
        adapter.replaceData(list)


        adapter.setOnItemClickListener { _, view, position ->
            var entity: HomeTaskEntity
            entity = adapter.data[position] as HomeTaskEntity
            LogUtils.d("hometaskentity : " + entity)

            // The last position acts as a launcher and never becomes the selected item.
            if (position == adapter.data.size - 1) {
                ActivityUtils.startActivity(TestActivity::class.java)
            } else {
                // Tapping the item that is already selected changes nothing.
                if (position == currentIndex) return@setOnItemClickListener

                // The tapped item is marked first, and then the variable is reused to unmark the
                // old selection.
                entity.isSelect = true
                entity = adapter.data[currentIndex] as HomeTaskEntity
                entity.isSelect = false

                // setData is called at both positions so the adapter redraws the old row and the
                // new row.
                adapter.setData(currentIndex, entity)
                adapter.setData(position, adapter.data[position] as HomeTaskEntity)

                preIndex = currentIndex
                currentIndex = position
            }
        }
    }

    // Starts at 0, so the first tap on another item clears the flag on item 0.
    private var currentIndex: Int = 0
    private var preIndex: Int = 0

}
