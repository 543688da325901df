/*
 * Registers four routes of the "appmain" group into the map passed to loadInto; ARouter$$Root$$app
 * points the name "appmain" at this class.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.appmain.device.HealthDeviceActivity;
import cn.garrotro.miao.appmain.tab.health.report.HealthHomeReport;
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$appmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As in the other groups, the key is mixed case and the copy stored in RouteMeta is its
    // lower-case form.
    atlas.put("/appmain/ContainerActivity", RouteMeta.build(RouteType.ACTIVITY, ContainerActivity.class, "/appmain/containeractivity", "appmain", null, -1, Integer.MIN_VALUE));
    atlas.put("/appmain/HealthDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, HealthDeviceActivity.class, "/appmain/healthdeviceactivity", "appmain", null, -1, Integer.MIN_VALUE));
    atlas.put("/appmain/HealthReportActivity", RouteMeta.build(RouteType.ACTIVITY, HealthReportActivity.class, "/appmain/healthreportactivity", "appmain", null, -1, Integer.MIN_VALUE));
    // The path "/appmain/InterimReport" opens HealthHomeReport, which has a different name from
    // the path. It sits next to "/appmain/HealthReportActivity", which targets another class,
    // HealthReportActivity.
    atlas.put("/appmain/InterimReport", RouteMeta.build(RouteType.ACTIVITY, HealthHomeReport.class, "/appmain/interimreport", "appmain", null, -1, Integer.MIN_VALUE));
  }
}
