/*
 * Stores the weight of a fetched last clock-in record into the DoubleRef given at construction.
 */
package cn.garrotro.miao.appmain.utils

import cn.garrotro.domain.model.home.MLastClockinRecordBean
import kotlin.jvm.internal.Ref

class RecordWeightLastRecordCallback(private val lastBg: Ref.DoubleRef) : (MLastClockinRecordBean) -> Unit {

    override fun invoke(it: MLastClockinRecordBean) {
        lastBg.element = it.weight
    }
}
