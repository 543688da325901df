/*
 * Serializable wrapper holding the list of bound family members.
 */
package cn.garrotro.domain.model.home

import java.io.Serializable
import java.util.ArrayList

data class BindFamilyVo(val physicalsFamilyList: ArrayList<FamilyVo>) : Serializable
