/*
 * Holds one health record in mutable properties, covering body composition, sleep, activity, blood
 * pressure, glucose and the device and times it came from. Being a data class, equality and copy
 * cover every property, and Serializable lets instances pass through Java serialization.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

/**
 * 健康数据
 */
data class HealthDataVo(
    var bmi: Double, //BMI
    var bone_mass: Double, //骨量
    var breath_times: Int, //呼吸次数
    var calories: Double, //卡路里
    var sport_times: Long,
    var data_source: String,
    var date_time: String,
    var deep_time: Long, //深睡时间
    var device_no: String,
    var device_sn: String,
    var distance: Double,  //行走距离
    var effect_duration: Long,
    var duration: Long,
    var end_time: Long,
    var explain: List<Explain>,  //数据解读
    var fat_ratio: Float, //脂肪占比
    var fat_scale: Int,
    var glucose_value: Double,
    var heart_rate: Int,
    var high_press: Int,
    var id: Int,
    var level: Int,
    var light_time: Long, //浅睡时间
    var low_press: Int,
    var measure_time: Long,
    var medicine: Int,
    var metabolism: Float,
    var moisture: Float,
    var muscle: Float, //肌肉含量
    var open_profile_id: Long,
    var part_of_day: Int,
    var start_time: Long, //开始时间
    var steps: Int,
    var temperature: Double,
    var weight: Double,
    var isDate: Boolean,
    var isTimeEnd: Boolean,
    var model: String
) : Serializable {
    /**
     * Gives a blank record, with zeros, empty strings, false flags and a fresh empty explain list.
     * Arguments are positional, so any property added or reordered above must be matched here.
     */
    constructor() : this(0.0, 0.0, 0, 0.0, 0, "", "", 0, "", "", 0.0, 0, 0, 0, ArrayList(), 0f, 0, 0.0, 0, 0, 0, 0, 0, 0, 0, 0,
        0f, 0f, 0f, 0, 0, 0, 0, 0.0, 0.0, false, false, "")
}
