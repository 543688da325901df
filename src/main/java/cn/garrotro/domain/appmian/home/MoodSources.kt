/*
 * Immutable wrapper around a single non-null list of strings.
 */
package cn.garrotro.domain.appmian.home

data class MoodSources(
        val moodSources: List<String>
)
