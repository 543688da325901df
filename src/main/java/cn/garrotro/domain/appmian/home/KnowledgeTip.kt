/*
 * Immutable record of one knowledge entry: title, brief text, image URLs, factors and suitable
 * tags, plus a task status and mValue.
 */
package cn.garrotro.domain.appmian.home

data class KnowledgeTip(val contentBrief: String,
                        val contentImages: List<String>,
                        val factor: List<String>,
                        val imageUrl: String,
                        val knowledgeId: Int,
                        val knowledgeTitle: String,
                        val suitableTags: List<String>,
                        val taskStatus: Int,
                        val mValue: Int)
