/*
 * Immutable holder of update-query fields; data class equals, hashCode and copy cover all five
 * values.
 */
package cn.garrotro.data.entity.privacy

data class QueryUpdateInfoEntity(val isNew:Boolean,val newVersion:Long,val newContent:String,val id:Long,val content:String)
