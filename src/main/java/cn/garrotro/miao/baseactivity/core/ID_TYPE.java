/*
 * Resource type names; UIUtils.getIdByName passes name() as the lookup type.
 */
package cn.garrotro.miao.baseactivity.core;

/**
 * 资源的类型
 */
public enum ID_TYPE {
    layout, attr, drawable, anim, xml, raw, dimen, string, style, color, id, bool, integer, array, menu, mipmap
}
