/*
 * Immutable record that nests a ManagerInfo; taskResult is its only nullable property, so readers
 * must handle null there, while every list stays non-null.
 */
package cn.garrotro.domain.appmian.home

data class Mood(
        val day: Int,
        val feedback: String,
        val has: Boolean,
        val id: Int,
        //分数
        val moduleMValue: Int,
        val itemName: String,
        val knowledgeTips: List<KnowledgeTip>,
        val managerInfo: ManagerInfo,
        val recordTime: String,
        val sourceSelectItem: List<String>,
        val taskResult: TaskResult?,
        val taskStatus: Int
)
