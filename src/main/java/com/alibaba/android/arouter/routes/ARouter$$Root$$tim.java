/*
 * Adds one group, "miao", to the group index passed to loadInto. Its key does not clash with any
 * of the eleven names that ARouter$$Root$$app puts.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$tim implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("miao", ARouter$$Group$$miao.class);
  }
}
