package cn.garrotro.data.entity.today

import androidx.annotation.Keep

/**
*
* 添加健康数据实体类
* */
@Keep
data class TodayAddHealthDataEntity(val code:String, val desc:String,val sort:String)
