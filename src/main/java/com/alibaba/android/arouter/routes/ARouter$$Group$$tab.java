/*
 * Adds the single route "/tab/home/activity/HomeGuidePageActivity" to the map given to loadInto,
 * in the "tab" group that ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.appmain.tab.home.activity.HomeGuidePageActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$tab implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key nests "home/activity" under the group "tab", and the group argument takes only
    // "tab".
    atlas.put("/tab/home/activity/HomeGuidePageActivity", RouteMeta.build(RouteType.ACTIVITY, HomeGuidePageActivity.class, "/tab/home/activity/homeguidepageactivity", "tab", null, -1, Integer.MIN_VALUE));
  }
}
