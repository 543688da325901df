/*
 * Carries one recommended commodity's name and serial number. It implements the adapter library's
 * MultiItemEntity, whose getItemType lets a multi-type list adapter pick a layout for each row.
 */
package cn.garrotro.domain.model.health;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TodayRecommendEntity implements Serializable, MultiItemEntity {


    /**
     * commodityName : 云南白药|Ⅸ级(023-03-27)气雾剂
     * commoditySn : 4GDB100018
     */

    String commodityName;
    String commoditySn;

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommoditySn() {
        return commoditySn;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommoditySn(String commoditySn) {
        this.commoditySn = commoditySn;
    }

    /**
     * Starts at 1, so every instance reports item type 1 unless setItemType is called before the
     * adapter reads it.
     */
    private int itemType = 1;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
