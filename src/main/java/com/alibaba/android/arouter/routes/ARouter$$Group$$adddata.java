/*
 * Adds one route, "/adddata/secondpage/InputHealthDataActivity", to the map given to loadInto; its
 * group "adddata" is the key under which ARouter$$Root$$app lists this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$adddata implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has three segments, but the group argument is only the first one, "adddata".
    atlas.put("/adddata/secondpage/InputHealthDataActivity", RouteMeta.build(RouteType.ACTIVITY, InputHealthDataActivity.class, "/adddata/secondpage/inputhealthdataactivity", "adddata", null, -1, Integer.MIN_VALUE));
  }
}
