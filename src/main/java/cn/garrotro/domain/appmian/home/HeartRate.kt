/*
 * Carries one heart-rate item as immutable values whose generated equality covers every field;
 * only content may be null, and knowledgeTips and managerInfo nest types from this package.
 */
package cn.garrotro.domain.appmian.home

data class HeartRate(
        val feedback: String,
        val average: String,
        val itemName: String,
        val knowledgeTips: List<KnowledgeTip>,
        val recordTime: String,
        val managerInfo: ManagerInfo,
        val has: Boolean,
        val day: Int,
        val mValue: Int,
        val id: Int,
        val content: String?,
        val taskStatus: Int)
