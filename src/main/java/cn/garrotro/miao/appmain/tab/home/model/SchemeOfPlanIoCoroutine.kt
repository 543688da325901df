/*
 * Moves the scheme load onto Dispatchers.IO and passes that context's scope into
 * SchemeOfPlanLoadCoroutine, whose three async fetches then run as its children.
 */
package cn.garrotro.miao.appmain.tab.home.model

import com.haibin.calendarview.Calendar
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SchemeOfPlanIoCoroutine(
    private val model: HomeModel,
    private val selectedDate: String?,
    private val planDates: ArrayList<String>?,
    private val mSchemeDates: Ref.ObjectRef<HashMap<String, Calendar>>
) {
    /**
     * Suspends until the whole load, including posting the result, has finished.
     */
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            SchemeOfPlanLoadCoroutine(model,selectedDate,planDates,mSchemeDates).invoke(this)
        }
    }
}
