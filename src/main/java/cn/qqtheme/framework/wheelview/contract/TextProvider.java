/*
 * Gives each entity its own label on a wheel; the address entities return their name.
 */
package cn.qqtheme.framework.wheelview.contract;

/**
 * 滚轮上显示的文字
 */
public interface TextProvider {
    String provideItemText();
}
