/*
 * Adds one route, "/home/activity/HomeTaskListActivity", to the map handed to loadInto, under the
 * "home" group that ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.appmain.tab.home.activity.HomeTaskListActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has a middle "activity" segment, yet the group is "home", not the separate
    // "activity" group.
    atlas.put("/home/activity/HomeTaskListActivity", RouteMeta.build(RouteType.ACTIVITY, HomeTaskListActivity.class, "/home/activity/hometasklistactivity", "home", null, -1, Integer.MIN_VALUE));
  }
}
