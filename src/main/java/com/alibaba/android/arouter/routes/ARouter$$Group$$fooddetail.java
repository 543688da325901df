/*
 * Adds one route, "/fooddetail/FoodDetailActivity", to the map handed to loadInto, in the
 * "fooddetail" group that ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$fooddetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path "/fooddetail/fooddetailactivity" is the key in lower case.
    atlas.put("/fooddetail/FoodDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FoodDetailActivity.class, "/fooddetail/fooddetailactivity", "fooddetail", null, -1, Integer.MIN_VALUE));
  }
}
