package cn.garrotro.domain.appmian.dialog

/*
 * 血压弹窗
 * */
data class ErrorBPBean(
        var detail:ErrorBPBeanDetail,
        var status:Int
)
