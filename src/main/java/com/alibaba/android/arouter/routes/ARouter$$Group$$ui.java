/*
 * Adds one route, "/ui/TodayGuideActivity", to the map handed to loadInto, in the "ui" group that
 * ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.ui.TodayGuideActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the key lower-cased, and the group is its first segment.
    atlas.put("/ui/TodayGuideActivity", RouteMeta.build(RouteType.ACTIVITY, TodayGuideActivity.class, "/ui/todayguideactivity", "ui", null, -1, Integer.MIN_VALUE));
  }
}
