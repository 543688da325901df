/*
 * Pairs a message text with a click name, both required non-null strings.
 */
package cn.garrotro.data.entity.im

data class SysActionMsgToAiVo(
    val text: String,
    val clickName : String)
