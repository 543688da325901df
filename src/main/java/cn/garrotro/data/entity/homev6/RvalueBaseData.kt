/*
 * Mutable holder pairing a physiology system's diseases with its risk level text.
 */
package cn.garrotro.data.entity.homev6

class RvalueBaseData {
    var diseaseList: List<Disease> = mutableListOf()
    var physiologySystemName: String = ""
    var riskLevel: String = "" // 风险等级转换为文字
}
