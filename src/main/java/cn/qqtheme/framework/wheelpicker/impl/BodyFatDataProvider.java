/*
 * Supplies fixed two-level wheel data for body fat as BGEntity items, both lists built once in the
 * constructor. The first level covers 12 through 49 and the second 0 through 9. The second list
 * does not depend on the first selection.
 */
package cn.qqtheme.framework.wheelpicker.impl;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelview.contract.LinkageDataProvider;

import java.util.ArrayList;
import java.util.List;

public class BodyFatDataProvider implements LinkageDataProvider<BGEntity, BGEntity, BGEntity> {


    private boolean onlyTwoLevel = true;

    private List<BGEntity> firstData;

    private List<BGEntity> secondData;


    public BodyFatDataProvider() {

        firstData = new ArrayList<>();
        secondData = new ArrayList<>();
        // The upper bound is excluded, giving 38 items: index 0 shows "12" and index 37 shows
        // "49".
        for (int i = 12; i < 50; i++) {
            BGEntity bgEntity = new BGEntity();
            bgEntity.setBg(i);
            firstData.add(bgEntity);
        }
        for (int i = 0; i < 10; i++) {
            BGEntity bgEntity = new BGEntity();
            bgEntity.setBg(i);
            secondData.add(bgEntity);
        }
    }

    @Override
    public boolean isOnlyTwoLevel() {
        return onlyTwoLevel;
    }

    @NonNull
    @Override
    public List<BGEntity> linkageSecondData(int firstIndex) {
        // Returns the shared list instance on every call without reading firstIndex.
        return secondData;
    }

    @NonNull
    @Override
    public List<BGEntity> provideFirstData() {
        return firstData;
    }

    @NonNull
    @Override
    public List<BGEntity> linkageThirdData(int firstIndex, int secondIndex) {
        return null;
    }
}
