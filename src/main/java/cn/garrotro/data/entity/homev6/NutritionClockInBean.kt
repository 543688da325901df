package cn.garrotro.data.entity.homev6

/**
 * A no-arg instance has record_method 0 and an empty item ID and content.
 */
class NutritionClockInBean {
    var record_method = 0//0 手动记录 1-食物拍照识别 2-食物搜索
    var nutrition_scheme_item_id = ""//每餐记录ID
    var content = ""//食物拍照识别 时picture 拍照地址  食物搜索 时picture 食物ID 及食量

}
