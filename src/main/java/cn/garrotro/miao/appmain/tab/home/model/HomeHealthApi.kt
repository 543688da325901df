/*
 * Holds three Retrofit services for the whole process, each built by ServerFactory on first use
 * against its own base URL taken from Constant.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.Constant
import cn.garrotro.data.repository.net.ServerFactory

class HomeHealthApi {
    /**
     * Kotlin lazy is synchronized by default, so each service and its base URL are fixed on first
     * access, and later changes to Constant's URLs do not reach it.
     */
    private val healthServiceLazy = lazy {
            ServerFactory.createService(HomeHealthService::class.java, Constant.getinstance().getNEW_MIAO_URL())
    }

    private val cwiServiceLazy = lazy {
        ServerFactory.createService(HomeCwiService::class.java, Constant.getinstance().cwiPayUrl)
    }

    private val miaoServiceLazy = lazy {
        ServerFactory.createService(HomeMiaoService::class.java, Constant.getinstance().getMIAO_URL())
    }

    val mService: HomeHealthService
        get() = healthServiceLazy.value


    val mCwiService: HomeCwiService
        get() = cwiServiceLazy.value

    val mMiaoService: HomeMiaoService
        get() = miaoServiceLazy.value

    companion object {
        @Volatile
        private var sInstance: HomeHealthApi? = null

        val instance: HomeHealthApi
            /**
             * The default getter name would be getInstance(), which clashes on the JVM with the
             * function below, so the getter is renamed.
             */
            @JvmName("instance") get() = getInstance()

        fun getInstance(): HomeHealthApi {
            return sInstance ?: synchronized(this) {
                sInstance ?: HomeHealthApi().also { sInstance = it }
            }
        }
    }

}
