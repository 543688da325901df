/*
 * Shows the family member list in a RecyclerView wrapped by an empty-state view from the status
 * library. The empty view shows first, and tapping it opens AddFamilyActivity. The list is fetched
 * again on every onResume, so returning from that screen picks up new entries. Data comes from the
 * HomeModel view model as LiveData, and each fetch swaps in a fresh observer that switches between
 * the list and the empty view.
 */
package cn.garrotro.miao.main.health.family

import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.main.health.fragment.healthdata.FamilyInfoAdapter
import com.calmeren.statusview.core.LoadService
import com.calmeren.statusview.core.LoadSir
import com.calmeren.statusview.familycallback.FamilyEmptyCallback
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_health_data_family_info.*

/**
 *
 *@describe 家庭信息页
 */
class FamilyInfoActivity : BaseSimpleActivity() {

    private var homeModel: HomeModel?=null
    private var adapter: FamilyInfoAdapter? = null
    private var loadSir: LoadSir? = null
    private var loadService: LoadService<*>? = null
    private var familyLiveData: LiveData<ArrayList<FamilyVo>>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_health_data_family_info
    }

    override fun initData() {
        homeModel= ViewModelProviders.of(this).get(HomeModel::class.java)
        adapter?.mHomeModel=homeModel
    }

    override fun initView() {
        loadSir = LoadSir.Builder()
            .addCallback(FamilyEmptyCallback())
            .build()
        // Registering wraps mRecycleView so the service can swap it for the empty callback view;
        // the reload listener fires when that empty view is tapped.
        loadService = loadSir?.register(
            mRecycleView,
            object : com.calmeren.statusview.callback.Callback.OnReloadListener {
                override fun onReload(v: View?) {
                    startActivity(Intent(mContext, AddFamilyActivity::class.java))
                }
            })
        // The empty view stays up until a non-empty result calls showSuccess.
        loadService?.showCallback(FamilyEmptyCallback::class.java)
        titlebar.setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                finish()
            }
        }
        mRecycleView.layoutManager=LinearLayoutManager(mContext)
        adapter = FamilyInfoAdapter(R.layout.adapter_health_family_info_item, this)
        mRecycleView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        loadFamilyInfo()
    }

    private fun loadFamilyInfo() {
        // Queries after a 200 ms delay. Each call replaces the observer registered by the
        // previous call.
        mRecycleView.postDelayed(object : Runnable {
            override fun run() {
                // Detaching the old LiveData keeps earlier fetches from still pushing results into
                // the adapter.
                familyLiveData?.removeObservers(this@FamilyInfoActivity)
                familyLiveData = homeModel?.getFamilyInfo(
                    false
                )
                familyLiveData?.observe(this@FamilyInfoActivity, object : androidx.lifecycle.Observer<ArrayList<FamilyVo>> {
                    override fun onChanged(familyVos: ArrayList<FamilyVo>?) {
                        // A null list changes nothing, so the screen keeps whatever state it had;
                        // an empty list clears the adapter and brings back the empty view, while
                        // for example three entries show the list with those three.
                        if (familyVos != null) {
                            if (familyVos.size>0) {
                                loadService?.showSuccess()
                                adapter?.setNewData(familyVos)
                                return
                            } else {
                                adapter?.setNewData(familyVos)
                                loadService?.showCallback(FamilyEmptyCallback::class.java)
                            }
                        }
                    }
                })
            }
        }, 200)
    }
}
