/*
 * A bottom popup with a count stepper: the minus and plus buttons read etText, treat text that
 * does not parse as an integer as 0, and keep the count between 0 and maxPieces. Callers set
 * maxPieces and call setStarMainBean to show the pieces on hand, and closing the popup passes the
 * dialog itself to onDismissListener.
 */
package cn.garrotro.miao.healthycampaign.vp.main

import android.content.Context
import android.text.Selection
import android.view.View

import cn.garrotro.data.entity.StarMainBean
import cn.garrotro.data.entity.main.PieceListBean
import cn.garrotro.miao.R

import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.android.synthetic.main.dialog_exchange_debris.view.*

class ExchangeDebrisDialog constructor(context: Context) : BottomPopupView(
    context) {
    var onDismissListener:View.OnClickListener? = null
    // Upper bound for the plus button; left at its default of 0, the count can never be raised.
    var maxPieces = 0

    override fun getMaxHeight(): Int {
        return super.getMaxHeight()
    }

    override fun onCreate() {
        super.onCreate()
        // Places the cursor after any text already in etText.
        Selection.setSelection(etText.text,etText.text.toString().length)
        ivCancel.setOnClickListener {
            dismiss()
            XPopupUtils.moveDown(this)
        }
        ivOK.setOnClickListener {

        }
        ivReduce.setOnClickListener {
            // Text that is not a number counts as 0, so minus then leaves the field unchanged.
            var count = etText.text.toString().toIntOrNull() ?: 0
            if (count>0){
                count--
                etText.setText(count.toString())
            }
        }
        ivPlus.setOnClickListener {
            var count = etText.text.toString().toIntOrNull() ?: 0
            // With maxPieces 3 and the field showing 3, the click changes nothing; at 2 it writes
            // 3.
            if (count<maxPieces){
                count++
                etText.setText(count.toString())
            }
        }
    }

    fun setStarMainBean(homeBean: StarMainBean){
        tvTotalSize.text = "现有碎片：${homeBean.piece_initiative}个"
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.onClick(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_exchange_debris
    }

    fun onItemClick(giftBean: PieceListBean) {

    }
}
