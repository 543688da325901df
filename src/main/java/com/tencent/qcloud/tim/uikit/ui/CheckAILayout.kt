/*
 * A horizontally scrolling row with two answer options for an AI reply. The first tap on either
 * option styles it as chosen and greys the other. It then posts a map with the question, its id
 * and the chosen text on the "im_yes_or_no" LiveEventBus channel, and disables both options. setQa
 * and setQaId must be called before any tap, because onClick reads both lateinit fields.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView

import cn.garrotro.miao.dataswap.bus.LiveEventBus

import com.blankj.utilcode.util.ColorUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qcloud.tim.uikit.R

class CheckAILayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs), View.OnClickListener {
    private val tv1:TextView
    private val tv2:TextView
    /**
     * Reading this before setQaId throws UninitializedPropertyAccessException.
     */
    private lateinit var qaId:String
    private lateinit var qa:String
    init {
        isHorizontalScrollBarEnabled=false
        // Inflated with this view as root, so tv1 and tv2 can be found directly on this view.
        LayoutInflater.from(context).inflate(R.layout.yes_or_no_group,this)
        tv1=findViewById(R.id.tv1)
        tv1.setOnClickListener(this)
        tv2=findViewById(R.id.tv2)
        tv2.setOnClickListener(this)
    }

    fun setQa(qa:String){
        this.qa=qa
    }

    fun setQaId(id:String){
        qaId=id
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val map= hashMapOf("qa" to qa,"id" to qaId)
        // Inside run, id is the tapped view's id, not qaId.
        v.run {
            when(id){
                R.id.tv1->{
                    tv1.setBackgroundResource(R.drawable.shape_877ffe_round6)
                    tv1.setTextColor(ColorUtils.getColor(R.color.white))
                    tv2.setBackgroundResource(R.drawable.shape_a6a6a6_round6_holo)
                    tv2.setTextColor(Color.parseColor("#a6a6a6"))
                    map["text"]=tv1.text.toString()
                }
                R.id.tv2->{
                    tv1.setBackgroundResource(R.drawable.shape_a6a6a6_round6_holo)
                    tv1.setTextColor(Color.parseColor("#a6a6a6"))
                    tv2.setBackgroundResource(R.drawable.shape_877ffe_round6)
                    tv2.setTextColor(ColorUtils.getColor(R.color.white))
                    map["text"]=tv2.text.toString()
                }
            }
        }
        // Subscribers get a HashMap with the keys qa, id and text, for example text set to tv1's
        // label when tv1 was tapped.
        LiveEventBus.get().with("im_yes_or_no").post(map)
        // Disabling both options makes the first answer final.
        tv1.isClickable=false
        tv2.isClickable=false
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
