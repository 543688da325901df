/*
 * Wraps a callback in a new lambda that forwards each record to it unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.model.home.MLastClockinRecordBean

fun lastClockinRecordCallback(block: (MLastClockinRecordBean) -> Unit): (MLastClockinRecordBean) -> Unit {
    return { it ->
        block(it)
    }
}
