/*
 * Defines a callback that accepts a HealthValueDetailEntity and does nothing with it.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.model.today.HealthValueDetailEntity

val hValueDetailHandler:(HealthValueDetailEntity)->Unit = {}
