/*
 * Adds a suspend extension on ResponeThrowable whose body is empty, so calling it has no effect.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

suspend inline fun ExceptionHandle.ResponeThrowable.hValueError(){}
