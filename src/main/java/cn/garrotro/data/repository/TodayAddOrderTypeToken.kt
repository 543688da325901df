/*
 * Gives Gson the full List<TodayAddHealthDataEntity> type for parsing the fetched order.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.today.TodayAddHealthDataEntity
import com.google.gson.reflect.TypeToken

class TodayAddOrderTypeToken : TypeToken<List<TodayAddHealthDataEntity>>()
