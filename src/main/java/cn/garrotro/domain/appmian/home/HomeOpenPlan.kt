package cn.garrotro.domain.appmian.home

/**
 * Reply to opening a plan's service; redirect is compared with the caller's retry counter.
 */
data class HomeOpenPlan(
        val redirect: Int
)
