/*
 * Declares integer codes for chat message kinds.
 */
@file:JvmName("TodayQuestionVOKt")

package cn.garrotro.domain.model

/**
 * 聊天信息类型 0=自己的信息 1=系统问题
 */
const val TYPE_MSG_ME = 0
const val TYPE_MSG_Q = 1
const val TYPE_MSG_OVER = 2
