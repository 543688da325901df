/*
 * Function object that marks the save button selected, which BgSaveClickListener requires before
 * it saves, and refreshes the deviation hint from lastBg.
 */
package cn.garrotro.miao.appmain.utils

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.jvm.internal.Ref

class BgSelectedStateUpdater(
    private val outer: SugarGridClickHandler,
    private val btnSave: Button,
    private val etInputBgValue: EditText,
    private val lastBg: Ref.DoubleRef,
    private val errorState: LinearLayout,
    private val stateIcon: ImageView,
    private val stateTv: TextView,
    private val selfstateTv: TextView
) : () -> Unit {
    override fun invoke() {
        btnSave.isSelected = true
        // Reads lastBg at call time, so any value stored into the ref beforehand is used; the
        // tolerance is 15%, e.g. 6.0 gives 0.9.
        outer.host.utils.updateDeviationHint(
            etInputBgValue, lastBg.element, errorState, stateIcon, stateTv, selfstateTv,
            lastBg.element * 0.15, "mmol/L", false
        )
    }
}
