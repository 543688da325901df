/*
 * Adds one route, "/evaluation/EvaluationActivity", to the map handed to loadInto, in the
 * "evaluation" group that ARouter$$Root$$app links to this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$evaluation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1, a null parameter map and the extras value are the same as in the entries of the
    // other groups.
    atlas.put("/evaluation/EvaluationActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationActivity.class, "/evaluation/evaluationactivity", "evaluation", null, -1, Integer.MIN_VALUE));
  }
}
