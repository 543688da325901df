/*
 * Getter returning a CoroutineScope extension lambda whose body is empty.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

internal val pageStatusScopeNoOp: CoroutineScope.() -> kotlin.Unit
            get() = {
            }
