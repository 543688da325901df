/*
 * Starts the plan-scheme load for the home calendar by passing three lambdas to
 * HomeModel.handleExceptionError. The block runs SchemeOfPlanIoCoroutine with the same four
 * arguments, the error lambda receives an ExceptionHandle.ResponeThrowable, and the completion
 * lambda hands its scope to SchemeOfPlanErrorCallback.
 */
package cn.garrotro.miao.appmain.tab.home.model

import com.haibin.calendarview.Calendar
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class SchemeOfPlanCoroutine(
    private val model: HomeModel,
    private val selectedDate: String?,
    private val planDates: ArrayList<String>?,
    private val mSchemeDates: Ref.ObjectRef<HashMap<String, Calendar>>
) {
    suspend fun invoke() {
        model.handleExceptionError(
            block = {
                SchemeOfPlanIoCoroutine(model,selectedDate,planDates,mSchemeDates).invoke()
            },
            error = {
                SchemeOfPlanErrorHandler().invoke(it)
            },
            complete = {
                SchemeOfPlanErrorCallback.invoke(this)
            }
        )
    }
}
