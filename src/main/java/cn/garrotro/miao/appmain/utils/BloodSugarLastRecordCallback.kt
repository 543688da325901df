package cn.garrotro.miao.appmain.utils

import cn.garrotro.domain.model.home.MLastClockinRecordBean

import kotlin.jvm.internal.Ref

/**
 * Keeps the last recorded blood sugar, which the dialog's input check compares a new value with.
 */
class BloodSugarLastRecordCallback(private val lastBg: Ref.DoubleRef) : (MLastClockinRecordBean) -> Unit {
    override fun invoke(result: MLastClockinRecordBean) {
        lastBg.element = result.bloodSugar
    }
}
