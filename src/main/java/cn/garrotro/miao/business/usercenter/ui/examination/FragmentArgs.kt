/*
 * Holds the argument key shared by ExaminationFragment's newInstance and onCreate.
 */
package cn.garrotro.miao.business.usercenter.ui.examination

internal const val ARG_PARAM1 = "param1"
