/*
 * Mutable disease record; not a data class, so equality is by reference.
 */
package cn.garrotro.data.entity.homev6

class Disease {
    var diseaseId = 0
    var diseaseName = ""
    var diseaseRiskLevel = ""
}
