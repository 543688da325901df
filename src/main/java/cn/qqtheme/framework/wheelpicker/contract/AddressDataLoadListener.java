/*
 * Callbacks for one load of address data: start, success with the parsed province list, or failure
 * with no detail.
 */
package cn.qqtheme.framework.wheelpicker.contract;

import cn.qqtheme.framework.wheelpicker.entity.ProvinceEntity;

import java.util.List;

/**
 * 地址数据的载入：开始、成功、失败
 */
public interface AddressDataLoadListener {
    void onDataLoadStart();

    void onDataLoadSuccess(List<ProvinceEntity> data);

    void onDataLoadFailure();
}
