/*
 * Immutable data class holding one task's fields; its generated equals, hashCode and copy cover
 * all eight properties.
 */
package cn.garrotro.domain.appmian.home

data class Task(
        val contentBrief: String,
        val contentImages: List<String>,
        val factor: List<String>,
        val imageUrl: String,
        val knowledgeId: Int,
        val knowledgeTitle: String,
        val suitableTags: List<String>,
        val taskStatus: Int
)
