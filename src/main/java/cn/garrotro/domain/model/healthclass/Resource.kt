package cn.garrotro.domain.model.healthclass

import java.io.Serializable

//视频具体信息的Model


data class Resource(val chapterId: Int, //章id
                    val courseId: Int,  //课程id
                    val createAt: Long,
                    val delFlag: Int,
                    val id: Int,
                    val resourceName: String,  //资源名称
                    val resourceNo: String,
                    val resourceTimes: Int,
                    val resourceUrl: String,  //资源地址
                    val sortNo: Int,//排序号
                    val tryFlag: Int,//状态 试试
                    val upateAt: String,
                    val updateBy: String) : Serializable
