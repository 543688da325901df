/*
 * Fills the route map given to loadInto with twenty entries of the "app" group. Each entry points
 * a path at an activity class and uses the same route type, null parameter map, priority -1 and
 * extras value. ARouter$$Root$$app maps the group name "app" to this class, so these entries are
 * reached through that root table. Paths below the group have one, two or three further segments,
 * and in two keys the last segment is not the target class name.
 */
package com.alibaba.android.arouter.routes;

import cn.garrotro.miao.appmain.tab.mall.YouZanActivity;
import cn.garrotro.miao.business.usercenter.ui.EditMyProfile;
import cn.garrotro.miao.business.usercenter.ui.MyDoctorPageActivity;
import cn.garrotro.miao.business.usercenter.ui.Settings;
import cn.garrotro.miao.business.usercenter.ui.UCMySubsidyActivity;
import cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher;
import cn.garrotro.miao.business.usercenter.ui.feedback.HelpFeedbackActivity;
import cn.garrotro.miao.business.usercenter.ui.wallet.MyWalletActivity;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.hihealth.DisConnectHiHealthActivity;
import cn.garrotro.miao.home.RequestPermissionActivity;
import cn.garrotro.miao.lib.webview.H5Activity;
import cn.garrotro.miao.miaocircle.ui.ArticleActivity;
import cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity;
import cn.garrotro.miao.miaocircle.ui.DiscoveryCircleActivity;
import cn.garrotro.miao.miaocircle.ui.HuDongActivity;
import cn.garrotro.miao.miaocircle.ui.PublishActivity;
import cn.garrotro.miao.miaocircle.ui.SearchActivity;
import cn.garrotro.miao.newmessagecenter.ui.MessageMainActivity;
import cn.garrotro.miao.ui.MGalleryFullActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Calling loadInto twice on one map adds nothing new, because put on an existing key replaces
   * the entry with one built from the same arguments.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments to RouteMeta.build are, in order: route type, target class, lower-cased path,
    // group, parameter-type map, priority and extras. From one line to the next only the class and
    // the two path strings change.
    atlas.put("/app/ArticleActivity", RouteMeta.build(RouteType.ACTIVITY, ArticleActivity.class, "/app/articleactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/CircleUserHomeActivity", RouteMeta.build(RouteType.ACTIVITY, CircleUserHomeActivity.class, "/app/circleuserhomeactivity", "app", null, -1, Integer.MIN_VALUE));
    // Every entry here repeats "app" as its group, and that matches the first segment of its key.
    atlas.put("/app/DisConnectHiHealthActivity", RouteMeta.build(RouteType.ACTIVITY, DisConnectHiHealthActivity.class, "/app/disconnecthihealthactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/DiscoveryCircleActivity", RouteMeta.build(RouteType.ACTIVITY, DiscoveryCircleActivity.class, "/app/discoverycircleactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/EditMyProfile", RouteMeta.build(RouteType.ACTIVITY, EditMyProfile.class, "/app/editmyprofile", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HelpFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, HelpFeedbackActivity.class, "/app/helpfeedbackactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HuDongActivity", RouteMeta.build(RouteType.ACTIVITY, HuDongActivity.class, "/app/hudongactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MyDoctorPageActivity", RouteMeta.build(RouteType.ACTIVITY, MyDoctorPageActivity.class, "/app/mydoctorpageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MyWalletActivity", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/app/mywalletactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/PublishActivity", RouteMeta.build(RouteType.ACTIVITY, PublishActivity.class, "/app/publishactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/RequestPermissionActivity", RouteMeta.build(RouteType.ACTIVITY, RequestPermissionActivity.class, "/app/requestpermissionactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/searchactivity", "app", null, -1, Integer.MIN_VALUE));
    // "/app/Settings" and "/app/EditMyProfile" have no Activity suffix because the path follows
    // the target class name.
    atlas.put("/app/Settings", RouteMeta.build(RouteType.ACTIVITY, Settings.class, "/app/settings", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/UCMySubsidyActivity", RouteMeta.build(RouteType.ACTIVITY, UCMySubsidyActivity.class, "/app/ucmysubsidyactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/UserLoginDispatcher", RouteMeta.build(RouteType.ACTIVITY, UserLoginDispatcher.class, "/app/userlogindispatcher", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/YouZanActivity", RouteMeta.build(RouteType.ACTIVITY, YouZanActivity.class, "/app/youzanactivity", "app", null, -1, Integer.MIN_VALUE));
    // This path has a middle segment, "foodSearch", which the lower-cased copy turns into
    // "foodsearch"; the group stays "app".
    atlas.put("/app/foodSearch/DietFoodSearchActivity", RouteMeta.build(RouteType.ACTIVITY, DietFoodSearchActivity.class, "/app/foodsearch/dietfoodsearchactivity", "app", null, -1, Integer.MIN_VALUE));
    // Three-segment path under "app": the group "app", then "miao", then the class name.
    atlas.put("/app/miao/H5Activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/app/miao/h5activity", "app", null, -1, Integer.MIN_VALUE));
    // The key names MsgActivity but the target is MessageMainActivity, so here the route path
    // cannot be read off the class name.
    atlas.put("/app/miao/MsgActivity", RouteMeta.build(RouteType.ACTIVITY, MessageMainActivity.class, "/app/miao/msgactivity", "app", null, -1, Integer.MIN_VALUE));
    // A new route in this group takes another put line with group "app" and a lower-cased copy of
    // its path.
    atlas.put("/app/ui/MGalleryFullActivity", RouteMeta.build(RouteType.ACTIVITY, MGalleryFullActivity.class, "/app/ui/mgalleryfullactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
