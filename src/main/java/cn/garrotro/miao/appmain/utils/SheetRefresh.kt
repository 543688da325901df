package cn.garrotro.miao.appmain.utils

import cn.garrotro.miao.appmain.tab.service.HomeModel

/*
 * What the older add-data sheet (SimpleBottomSheetGridClickListener) asks of the sheet's model after a reading is
 * kept: the health overview (the readings the health SDK gives, getAllHealthData) and the add-data banner of a
 * kind (its cards are loaded again, loadHealthData).
 */

/** The kinds of the add-data banner the older sheet refreshes. */
enum class Dimen { Clucose, HEART }

/** Told once the blood pressure the sheet's dialog took is saved. */
interface BloodPressureCallback {
    fun onSuccess()
}

fun HomeModel.updateHealthScore() = getAllHealthData()

fun HomeModel.refreshStepBanner(showLoading: Boolean) = loadHealthData()

fun HomeModel.refreshBloodPressureBanner(showLoading: Boolean) = loadHealthData()

fun HomeModel.refreshBannerView(showLoading: Boolean, dimen: Dimen) = loadHealthData()
