/*
 * Adds the single route "/ai/MiaoKnowYouActiivity" to the map handed to loadInto, under the group
 * "ai" that ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.diet.mvp.ai.MiaoKnowYouActiivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ai implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in letter case.
    atlas.put("/ai/MiaoKnowYouActiivity", RouteMeta.build(RouteType.ACTIVITY, MiaoKnowYouActiivity.class, "/ai/miaoknowyouactiivity", "ai", null, -1, Integer.MIN_VALUE));
  }
}
