/*
 * Sends a message after 3000 ms carrying the order id in arg1 and the shared counter, incremented
 * first, in what.
 */
package cn.garrotro.miao.appmain

import android.os.Handler
import android.os.Message
import kotlin.jvm.internal.Ref

class OpenPlanTask(val handler: Handler, val orderId: Int, val count: Ref.IntRef) : () -> Unit {
    override fun invoke() {
        val message = Message.obtain()
        message.arg1 = orderId
        count.element++
        message.what = count.element
        handler.sendMessageDelayed(message, 3000L)
    }
}
