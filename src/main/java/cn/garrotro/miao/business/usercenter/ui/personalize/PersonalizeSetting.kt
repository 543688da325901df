/*
 * Shows the user's personalization switches: initView sets up the list, then initData fetches the
 * settings through UsercenterModel and builds a PersonalizeAdapter over the returned set_list. The
 * activity's CompositeDisposable is shared with the adapter, so the first fetch and every switch
 * update are tracked together and cancelled in onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui.personalize

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.usercenter.PersonalizeVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel
import cn.garrotro.miao.business.usercenter.ui.personalize.adapter.PersonalizeAdapter
import cn.garrotro.miao.custom.activity.MiaoActivity

import io.reactivex.disposables.CompositeDisposable

class PersonalizeSetting : MiaoActivity() {

    private var adapter: PersonalizeAdapter? = null
    /**
     * Created in initView; initData and the adapter add to it, so initView must run first or those
     * subscriptions are left untracked.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * 获得布局文件的名字
     */
    override fun getContentViewName(): Int = R.layout.mycenter_personalize


    override fun initView() {
        compositeDisposable = CompositeDisposable()

        val layoutManager = LinearLayoutManager(context)
        val recycle = findViewById<RecyclerView>(R.id.rvRecycle)
        recycle.layoutManager = layoutManager
    }

    override fun initData() {
        titleBarView.setTitleText("个性化设置")
        titleBarView.setDividerHeight(0)
      val subscribe =   UsercenterModel.getIns().getPersonalize(object : ProgressSuscriber<PersonalizeVo>(){
           override fun onErro(status: Int, msg: String) {
               super.onErro(status, msg)
           }
            override fun onNext(personalizeVo: PersonalizeVo) {
                super.onNext(personalizeVo)
                // A null set_list is passed through to the adapter as null.
                adapter = PersonalizeAdapter(compositeDisposable, personalizeVo.set_list?.toMutableList())
                val recycle = findViewById<RecyclerView>(R.id.rvRecycle)
                recycle.adapter = adapter
            }

        })
        compositeDisposable?.add(subscribe)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here also cancels any switch update still in flight from the adapter.
        compositeDisposable?.dispose()
    }

}
