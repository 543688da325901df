/*
 * Mutable holder pairing a photo URL with an integer id; it is not a data class, so equality
 * compares references, not fields.
 */
package cn.garrotro.domain.appmian.home

class PhotoEntity(var url:String,var id:Int){

}
