/*
 * Requests health home data from ApiFactory.getMiaoNewApi(), always passing the fixed argument
 * "2".
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.ApiFactory

suspend inline fun healthHomeRequest() =
       ApiFactory.getMiaoNewApi().getHealthHome("2")
