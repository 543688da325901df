/*
 * Callback that copies the blood sugar from a fetched last clock-in record into the shared lastBg
 * ref, without refreshing any view.
 */
package cn.garrotro.miao.appmain.utils

import cn.garrotro.domain.model.home.MLastClockinRecordBean
import kotlin.jvm.internal.Ref

class LastBgUpdater(private val lastBg: Ref.DoubleRef) : (MLastClockinRecordBean) -> Unit {
    override fun invoke(result: MLastClockinRecordBean) {
        lastBg.element = result.bloodSugar
    }
}
