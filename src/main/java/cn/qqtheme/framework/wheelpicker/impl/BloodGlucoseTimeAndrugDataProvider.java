/*
 * Provides a two-level picker of measurement time and medication status. The constructor wraps
 * each of the seven time labels and two medication labels in entities, in array order. The first
 * wheel shows the time list. The second always shows the same two medication entries, whatever
 * time is chosen.
 */
package cn.qqtheme.framework.wheelpicker.impl;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.wheelpicker.entity.BGDrugEntity;
import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelpicker.entity.BGTimeEntity;
import cn.qqtheme.framework.wheelview.contract.LinkageDataProvider;

import java.util.ArrayList;
import java.util.List;

public class BloodGlucoseTimeAndrugDataProvider implements LinkageDataProvider<BGTimeEntity, BGDrugEntity, BGEntity> {

    /**
     * Array order is the wheel order: index 0 is the first item shown and index 6 the last.
     */
    private final String[] timeItems = {"清晨空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "凌晨"};
    private final String[] drugItems = {"未用药", "已用药"};
    private boolean onlyTwoLevel = true;
    private List<BGTimeEntity> timeEntities;
    private List<BGDrugEntity> drugEntities;


    public BloodGlucoseTimeAndrugDataProvider() {
        timeEntities = new ArrayList<>();
        drugEntities = new ArrayList<>();

        for (int i = 0; i < timeItems.length; i++) {
            BGTimeEntity bgTimeEntity = new BGTimeEntity();
            bgTimeEntity.setTime(timeItems[i]);
            timeEntities.add(bgTimeEntity);
        }
        // Each medication label becomes one BGDrugEntity, giving a two-item second list.
        for (int j = 0; j < drugItems.length; j++) {
            BGDrugEntity bgDrugEntity = new BGDrugEntity();
            bgDrugEntity.setDrug(drugItems[j]);
            drugEntities.add(bgDrugEntity);
        }

    }

    @Override
    public boolean isOnlyTwoLevel() {
        return onlyTwoLevel;
    }

    @NonNull
    @Override
    public List<BGDrugEntity> linkageSecondData(int firstIndex) {
        // firstIndex is not read, so every time option pairs with this one shared list.
        return drugEntities;
    }

    @NonNull
    @Override
    public List<BGTimeEntity> provideFirstData() {
        return timeEntities;
    }

    @NonNull
    @Override
    public List<BGEntity> linkageThirdData(int firstIndex, int secondIndex) {
        return null;
    }
}
