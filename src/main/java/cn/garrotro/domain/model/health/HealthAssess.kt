/*
 * Serializable read-only page of Assessment entries, carrying its page number, page size and
 * totals.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class HealthAssess (
        val assessment_list: List<Assessment>,
        val page_no: Int,
        val page_size: Int,
        val total: Int,
        val total_pages: Int
):Serializable
