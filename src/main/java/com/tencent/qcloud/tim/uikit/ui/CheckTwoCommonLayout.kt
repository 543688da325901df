/*
 * A row with two radio choices. It inflates a RadioGroup layout into this LinearLayout with a 20dp
 * right margin. Once a choice is checked, it restyles the pair, makes both buttons unclickable and
 * reports the check to Sensors Data. Callers set the labels with setText1 and setText2 and read
 * the chosen label with getCheckText.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ResourceUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qcloud.tim.uikit.R

@SuppressLint("ResourceType")
class CheckTwoCommonLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :LinearLayout(context, attrs) {
    private val tv1:RadioButton
    private val tv2:RadioButton
    private val rg:RadioGroup
    val checkId:Int=1
    init {
        // Inflated with a null root, so the XML root's own layout params are dropped and lpL takes
        // their place.
        val checkLayout=LayoutInflater.from(context).inflate(R.layout.check_two_radio_group,null)
        val lpL=LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        // dp2px turns 20dp into pixels for the screen density, for example 60px at density 3.
        lpL.rightMargin=ConvertUtils.dp2px(20f)
        checkLayout.layoutParams=lpL
        addView(checkLayout)
        // These lookups search this layout's children, which now include the inflated view.
        tv1=findViewById(R.id.tv1)
        tv2=findViewById(R.id.tv2)
        rg=findViewById(R.id.rg)
        rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            @SensorsDataInstrumented
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Only the button that was not chosen gets a new background here; the chosen
                // button's background is not set in this code.
                when(checkedId){
                    R.id.tv1->{
                        tv1.setTextColor(Color.WHITE)
                        tv2.setTextColor(Color.parseColor("#a6a6a6"))
                        tv2.background = ResourceUtils.getDrawable(R.drawable.shape_a6a6a6_round6_holo)
                    }
                    R.id.tv2->{
                        tv2.setTextColor(Color.WHITE)
                        tv1.setTextColor(Color.parseColor("#a6a6a6"))
                        tv1.background = ResourceUtils.getDrawable(R.drawable.shape_a6a6a6_round6_holo)
                    }
                }
                // After the first check both buttons stop taking clicks, so a tap cannot change
                // the answer.
                tv1.isClickable=false
                tv2.isClickable=false
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
        })

    }

    /**
     * Call this only after a choice is made: with nothing checked, checkedRadioButtonId is -1,
     * findViewById returns null, and reading text throws.
     */
    fun getCheckText():String = findViewById<RadioButton>(rg.checkedRadioButtonId).text.toString()

    fun setText1(text:CharSequence){
        tv1.text=text
    }
    fun setText2(text:CharSequence){
        tv2.text=text
    }

}
