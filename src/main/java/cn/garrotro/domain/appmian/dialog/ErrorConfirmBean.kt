/*
 * Carries a clock-in result and health coins, plus feedback text and title that may be null.
 */
package cn.garrotro.domain.appmian.dialog

data class ErrorConfirmBean(
        var  clockInResult:Boolean,
        var healthCoin:Int,
        var feedbackContext:String?,
        var feedbackTitle:String?
)
