/*
 * Builds fixed data for a two-level body-temperature wheel using TempEntity, both lists created
 * once in the constructor. The first level runs from 30 through 45 and the second from 0 through
 * 9. The second list is the same whatever first value is chosen.
 */
package cn.qqtheme.framework.wheelpicker.impl;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.wheelpicker.entity.TempEntity;
import cn.qqtheme.framework.wheelview.contract.LinkageDataProvider;

import java.util.ArrayList;
import java.util.List;

public class BodyTempDataProvider implements LinkageDataProvider<TempEntity, TempEntity, TempEntity> {


    private boolean onlyTwoLevel = true;

    private List<TempEntity> firstData;

    private List<TempEntity> secondData;


    public BodyTempDataProvider() {

        firstData = new ArrayList<>();
        secondData = new ArrayList<>();
        // The exclusive bound gives 16 items: index 0 shows "30" and index 15 shows "45".
        for (int i = 30; i < 46; i++) {
            TempEntity tempEntity = new TempEntity();
            tempEntity.setTemp1(i);
            firstData.add(tempEntity);
        }
        // The second list holds ten items, shown as "0" to "9".
        for (int i = 0; i < 10; i++) {
            TempEntity tempEntity = new TempEntity();
            tempEntity.setTemp1(i);
            secondData.add(tempEntity);
        }
    }

    @Override
    public boolean isOnlyTwoLevel() {
        return onlyTwoLevel;
    }

    @NonNull
    @Override
    public List<TempEntity> linkageSecondData(int firstIndex) {
        // firstIndex is not read, and each call returns this one list instance.
        return secondData;
    }

    @NonNull
    @Override
    public List<TempEntity> provideFirstData() {
        return firstData;
    }

    @NonNull
    @Override
    public List<TempEntity> linkageThirdData(int firstIndex, int secondIndex) {
        return null;
    }
}
