/*
 * Adds the lone route "/h/HomeValueHActivity" of group "h" to the map given to loadInto;
 * ARouter$$Root$$app maps "h" to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.appmain.tab.home.fragment.h.HomeValueHActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$h implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The one-letter group "h" is a separate root key from "home", even though both paths start
    // with h.
    atlas.put("/h/HomeValueHActivity", RouteMeta.build(RouteType.ACTIVITY, HomeValueHActivity.class, "/h/homevaluehactivity", "h", null, -1, Integer.MIN_VALUE));
  }
}
