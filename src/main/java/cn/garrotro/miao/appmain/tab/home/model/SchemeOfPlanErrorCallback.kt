/*
 * Completion callback for the scheme load; takes the coroutine scope and does nothing.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

internal object SchemeOfPlanErrorCallback {
    operator fun invoke(scope:CoroutineScope) {
    }
}
