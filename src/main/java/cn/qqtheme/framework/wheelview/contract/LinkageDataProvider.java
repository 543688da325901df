/*
 * Supplies the lists of a linked picker; LinkagePicker asks for lower lists by the selected
 * indexes above, and never for a third list when isOnlyTwoLevel is true.
 */
package cn.qqtheme.framework.wheelview.contract;

import java.util.List;

/**
 * 三级联动的数据：第一级，以及按上级下标取的第二、三级；isOnlyTwoLevel 时没有第三级
 */
public interface LinkageDataProvider<F, S, T> {
    boolean isOnlyTwoLevel();

    List<F> provideFirstData();

    List<S> linkageSecondData(int firstIndex);

    List<T> linkageThirdData(int firstIndex, int secondIndex);
}
