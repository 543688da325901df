/*
 * A wheel item that also supplies the items of the next level, as the province and city entities
 * do.
 */
package cn.qqtheme.framework.wheelview.contract;

import java.util.List;

/**
 * 联动滚轮的一项：自己的文字和下一级的选项
 */
public interface LinkageTextProvider extends TextProvider {
    List<? extends TextProvider> linkageData();
}
