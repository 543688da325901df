/*
 * Base for vlayout delegate adapters. Subclasses supply a layout resource, a holder factory and a
 * height, while this class holds the context, layout helper, view type, click listener and a data
 * list. The fluent setters return the adapter so they can be chained while it is built.
 * setLayoutHelper must run before vlayout calls onCreateLayoutHelper. onCreateViewHolder inflates
 * the layout, and onBindViewHolder copies the listener, the data entry at the position and the
 * context into the holder.
 */
package cn.garrotro.miao.appmain.tab.service.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.MarginLayoutHelper

abstract class BaseVLAdapter<T> : DelegateAdapter.Adapter<BaseVLHolder<T>>() {
    private var context: Context? = null
    /**
     * -1 until setMViewType or setViewType assigns a type.
     */
    private var mViewType: Int = -1
    private var layoutHelper: MarginLayoutHelper? = null
    private var itemClickListener: BaseVLHolder.OnItemClickListener<T>? = null
    /**
     * The first holder built; every later onCreateViewHolder call returns this same instance.
     */
    private var cachedHolder: BaseVLHolder<T>? = null
    private val data:MutableList<T> = mutableListOf<T>()

    abstract fun getResLayout(): Int
    abstract fun getCurrentHolder(itemView:View):BaseVLHolder<T>
   abstract fun getItemHeight():Float?

    protected fun  getContext( ):Context?{
           return context
    }
    protected fun getLayoutHelper():MarginLayoutHelper?{
        return  layoutHelper
    }
    protected  fun assignContext(context: Context?){
        this.context = context
    }
    protected  fun assignLayoutHelper(layoutHelper: MarginLayoutHelper?){

        this.layoutHelper = layoutHelper
    }
    fun getMViewType() = mViewType

    fun setContext(context: Context): BaseVLAdapter<T> {
        this.context = context
        return this
    }
    fun setLayoutHelper(layoutHelper: MarginLayoutHelper): BaseVLAdapter<T> {
        this.layoutHelper = layoutHelper
        return this
    }
    fun setMViewType(mViewType: Int) {
        this.mViewType = mViewType
    }

    /**
     * Does nothing when no layout helper has been set yet, so setLayoutHelper has to come first in
     * the chain.
     */
    fun setMargin(left:Int,top:Int,right:Int,bottom:Int): BaseVLAdapter<T> {
        layoutHelper?.setMargin(
            left,
            top, right, bottom
        )
        return this
    }

    fun setViewType(viewType:Int): BaseVLAdapter<T> {
         this.mViewType = viewType
         return this
    }

    /**
     * Counts the private data list, which nothing in this class fills; TextAdapter overrides this
     * with a fixed count.
     */
    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: BaseVLHolder<T>, position: Int) {
        holder.setItemClickListener(itemClickListener)
         // A position past the end of data leaves the holder's data unchanged instead of throwing.
         if(data.size > position) holder.setMData(data[position])
        holder.setMContext(context)
    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Throws if neither setLayoutHelper nor assignLayoutHelper supplied a helper.
        return layoutHelper!!
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVLHolder<T> {
        val view = LayoutInflater.from(parent.context) .inflate(getResLayout(),parent,false)
        // Later calls still inflate a new view, but they return the cached holder, whose itemView
        // is the first view inflated.
        if(cachedHolder == null) cachedHolder = getCurrentHolder(view)
        return cachedHolder!!
    }
}
