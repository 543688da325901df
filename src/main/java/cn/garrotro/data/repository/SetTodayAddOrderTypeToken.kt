/*
 * Gives Gson the full List<TodayAddHealthDataEntity> type for parsing saved orders.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.today.TodayAddHealthDataEntity
import com.google.gson.reflect.TypeToken

class SetTodayAddOrderTypeToken : TypeToken<List<TodayAddHealthDataEntity>>()
