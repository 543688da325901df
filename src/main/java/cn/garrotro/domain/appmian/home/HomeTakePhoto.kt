/*
 * Holds a mutable url and from pair; as a plain class, not a data class, it compares by reference.
 */
package cn.garrotro.domain.appmian.home

class HomeTakePhoto(var url:String,var from:String)
