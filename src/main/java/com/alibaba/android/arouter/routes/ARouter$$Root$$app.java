/*
 * Maps eleven group names to the classes whose loadInto fills that group's routes. This lets a
 * group's routes be loaded separately from this index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key equals the group string used inside that group's RouteMeta entries, for example
    // "activity" here and in ARouter$$Group$$activity.
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("adddata", ARouter$$Group$$adddata.class);
    routes.put("ai", ARouter$$Group$$ai.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("appmain", ARouter$$Group$$appmain.class);
    routes.put("evaluation", ARouter$$Group$$evaluation.class);
    routes.put("fooddetail", ARouter$$Group$$fooddetail.class);
    routes.put("h", ARouter$$Group$$h.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("tab", ARouter$$Group$$tab.class);
    // The "miao" group is not listed here; ARouter$$Root$$tim registers it.
    routes.put("ui", ARouter$$Group$$ui.class);
  }
}
