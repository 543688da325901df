package cn.garrotro.domain.appmian.dialog

/*
 * 血糖弹窗
 * */
data class ErrorBGBean(
        var detail:ErrorBGBeanDetail,
        var status:Int
)
