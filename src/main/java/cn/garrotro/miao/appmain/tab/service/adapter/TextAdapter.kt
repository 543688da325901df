/*
 * Shows a single text row in the home list whose visibility and label follow the model's tag data.
 * The holder calls getTags on the model, observes the model's tags LiveData, and shows the first
 * tag's name only when that tag's status is 1. The adapter keeps one holder, so getItemHeight can
 * read the holder's text view. It reports the dimension height plus the layout helper's top and
 * bottom margins, or zero when the text is hidden. setModel must run before the holder is created,
 * because the holder receives the model only once.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder

class TextAdapter:BaseVLAdapter<String>() {
    private var model: HomeModel? = null
    private var headerHolder:HeaderHolder?=null
    /**
     * Fixed at one row; getItemCount returns this and ignores the base class's data list.
     */
    private val itemCount = 1
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // Creates the holder once and returns the same one afterwards, so itemView arguments on
        // later calls are ignored.
        if (headerHolder == null) headerHolder = HeaderHolder(itemView, model)
        return headerHolder!!
    }

    override fun getItemCount(): Int {
      return itemCount
    }

    override fun getResLayout(): Int {
      return cn.garrotro.miao.R.layout.service_vl_adapter_home_text
    }


    override fun getItemHeight(): Float? {

        // Before any holder exists, headerHolder is null, the comparison is false and the height
        // is 0.
        val isShowItem = headerHolder?.tvText?.visibility == View.VISIBLE
        return if (isShowItem) {
            // Example: a dimension of 40 with margins of 8 and 12 gives 60; the !! on the margins
            // throws if no layout helper was assigned.
            getContext()?.resources?.getDimension(R.dimen.vl_adapter_text_h)?.plus(
                getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
        } else {
            0f
        }
    }


    fun setModel(model: HomeModel?): TextAdapter {
        this.model = model
        return this
    }

    class HeaderHolder(itemView: View, mHomeModel: HomeModel?) : BaseVLHolder<String>(itemView) {
          var tvText:TextView? = get(R.id.tvText) //标签名称
        init {
            // Calls getTags with the "activity" key before the tags LiveData is observed below.
            mHomeModel?.getTags("activity")
            val observer = object : Observer<List<TagInfoVo>> {
                override fun onChanged(t: List<TagInfoVo>) {

                    // An empty list hides the row; otherwise only the first entry decides: it is
                    // shown with its functionName when feedModularStatus is 1 and hidden for any
                    // other value.
                    if(t.isEmpty()){
                        tvText?.visibility = View.GONE
                    }else{
                        val tagInfoVo = t[0]
                        if(tagInfoVo.feedModularStatus == 1){

                            tvText?.text = t[0].functionName
                            tvText?.visibility = View.VISIBLE
                        }else{
                            tvText?.visibility = View.GONE
                        }
                    }
                }
            }
            // A null model gives a null LiveData, so nothing is observed and the text keeps the
            // layout's initial visibility.
            observeWhileAttached(mHomeModel?.tags, observer)
        }
    }
}
