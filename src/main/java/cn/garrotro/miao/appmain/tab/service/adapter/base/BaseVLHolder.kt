/*
 * Provides a RecyclerView holder that caches child views by id and forwards clicks on its root
 * view to an item-click listener, passing the stored position and data. It also ties LiveData
 * observation to the row's attach state. Construction tags the root view with the holder and runs
 * initView, which subclasses may override. Subclass property initializers run only after initView,
 * so an override cannot rely on them yet. Adapters feed the holder through setItemClickListener,
 * setMData and setMContext.
 */
package cn.garrotro.miao.appmain.tab.service.adapter.base

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class BaseVLHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var mContext: Context? = null
    private var itemClickListener: OnItemClickListener<D>? = null
    private var data: D? = null
    private var mPosition: Int? = null
    private val views: SparseArray<View> = SparseArray() //用来缓存ChildView
    private var rootView: View? = null

    init {
        rootView = itemView
        rootView?.setTag(this)
        initView()
    }

    fun <T : View?> get(@IdRes id: Int): T? {

        // A miss calls findViewById and caches the result; a cached null reads as a miss next
        // time, so that lookup repeats.
        var view = views.get(id)
        if (view == null) {
            view = itemView?.findViewById(id)
            views.put(id, view)
        }
        // The cast is unchecked, so T must match the actual class of the found view.
        return view as T
    }
  public open fun initView(){
      rootView?.setOnClickListener(object : View.OnClickListener {
          @SensorsDataInstrumented
          override fun onClick(v: View) {
              // mPosition is set only by setData, so it stays null when the adapter binds through
              // setMData.
              itemClickListener?.onItemClick(v,mPosition,getMData())
              SensorsDataAutoTrackHelper.trackViewOnClick(v)
          }

      })
    }
    /**
     * Observes data from now on while the row is attached: the observer is removed when the row
     * leaves the window and added again when it comes back.
     */
    fun <T> observeWhileAttached(data: LiveData<T>?, observer: Observer<T>) {
        // Subscribes immediately because the holder can exist before the row is attached;
        // observeForever with an observer already registered forever adds no second subscription,
        // so the first attach below is harmless.
        data?.observeForever(observer)
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                data?.observeForever(observer)
            }

            override fun onViewDetachedFromWindow(v: View) {
                data?.removeObserver(observer)
            }
        })
    }

    interface OnItemClickListener<T> {
        fun onItemClick(view: View?, position: Int?, mData: T?)
    }

    fun setItemClickListener(listener: OnItemClickListener<D>?) {
        this.itemClickListener = listener
    }

    fun getItemClickListener(): OnItemClickListener<D>? {
        return itemClickListener
    }

    fun setMContext(context: Context?) {
        this.mContext = context
    }

    fun getMContext(): Context? {
        return mContext
    }

    /**
     * The only setter for the position passed to click listeners.
     */
    fun setData(position: Int?, data: D) {
        this.mPosition = position
        this.data = data
    }

    fun setMData(data: D?) {
        this.data = data
    }

    fun getMData(): D? {
        return data
    }

}
