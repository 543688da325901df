/*
 * Puts two activity routes of the "activity" group, the name that ARouter$$Root$$app maps to this
 * class, into the route map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.appmain.tab.home.activity.HomeRecommendPlanActivity;
import cn.garrotro.miao.appmain.tab.home.activity.HomeRecordFoodActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the path's mixed case, while the path inside RouteMeta is lower-cased:
    // "/activity/HomeRecommendPlanActivity" against "/activity/homerecommendplanactivity".
    atlas.put("/activity/HomeRecommendPlanActivity", RouteMeta.build(RouteType.ACTIVITY, HomeRecommendPlanActivity.class, "/activity/homerecommendplanactivity", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/HomeRecordFoodActivity", RouteMeta.build(RouteType.ACTIVITY, HomeRecordFoodActivity.class, "/activity/homerecordfoodactivity", "activity", null, -1, Integer.MIN_VALUE));
  }
}
