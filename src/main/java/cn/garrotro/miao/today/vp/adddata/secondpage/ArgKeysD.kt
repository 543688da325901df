/*
 * File-scoped constants for the "param1" and "param2" argument keys.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

private const val PARAM1_KEY = "param1"

private const val PARAM2_KEY = "param2"
