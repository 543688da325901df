/*
 * Provides fixed two-level weight wheel data with WeightEntity, both lists built once in the
 * constructor. The first level runs from 2 to 299 and the second from 0 to 9. The second list is
 * returned unchanged for any first selection.
 */
package cn.qqtheme.framework.wheelpicker.impl;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.wheelpicker.entity.WeightEntity;
import cn.qqtheme.framework.wheelview.contract.LinkageDataProvider;

import java.util.ArrayList;
import java.util.List;

public class WeightDataProvider implements LinkageDataProvider<WeightEntity, WeightEntity, WeightEntity> {


    private boolean onlyTwoLevel = true;

    private List<WeightEntity> firstData;

    private List<WeightEntity> secondData;


    public WeightDataProvider() {
        firstData = new ArrayList<>();
        secondData = new ArrayList<>();
        // Gives 298 items, because 300 is excluded: index 0 shows "2" and index 297 shows "299".
        for (int i = 2; i < 300; i++) {
            WeightEntity weightEntity = new WeightEntity();
            weightEntity.setKg(i);
            firstData.add(weightEntity);
        }
        // The ten second-level items display "0" through "9".
        for (int i = 0; i < 10; i++) {
            WeightEntity weightEntity = new WeightEntity();
            weightEntity.setKg(i);
            secondData.add(weightEntity);
        }
    }

    @Override
    public boolean isOnlyTwoLevel() {
        return onlyTwoLevel;
    }

    @NonNull
    @Override
    public List<WeightEntity> linkageSecondData(int firstIndex) {
        // Returns the same list instance on every call without reading firstIndex.
        return secondData;
    }

    @NonNull
    @Override
    public List<WeightEntity> provideFirstData() {
        return firstData;
    }

    @NonNull
    @Override
    public List<WeightEntity> linkageThirdData(int firstIndex, int secondIndex) {
        return null;
    }
}
