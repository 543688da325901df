/*
 * Needs runtime retention so that PermissionHelper.notifySuccess can find it by reflection and
 * call the zero-argument methods whose requestCode matches.
 */
package com.norvino.permissionlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在监听者的无参方法上：requestCode 对应的权限全部授予后调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}
