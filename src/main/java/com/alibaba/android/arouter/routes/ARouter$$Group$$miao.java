/*
 * Registers three activity routes of the "miao" group, each pointing at a chat-library class, into
 * the map passed to loadInto. This group is listed in ARouter$$Root$$tim rather than
 * ARouter$$Root$$app, so it enters a group index only when that root table's loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tencent.qcloud.tim.uikit.ui.ChatActivity;
import com.tencent.qcloud.tim.uikit.ui.ImAtActivity;
import com.tencent.qcloud.tim.uikit.ui.ImConversationActivity;

import java.util.Map;

public class ARouter$$Group$$miao implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys here begin their class segment with a lower-case letter, as in "/miao/chatActivity",
    // unlike the keys in the other groups.
    atlas.put("/miao/chatActivity", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/miao/chatactivity", "miao", null, -1, Integer.MIN_VALUE));
    atlas.put("/miao/imAtActivity", RouteMeta.build(RouteType.ACTIVITY, ImAtActivity.class, "/miao/imatactivity", "miao", null, -1, Integer.MIN_VALUE));
    atlas.put("/miao/imConversationActivity", RouteMeta.build(RouteType.ACTIVITY, ImConversationActivity.class, "/miao/imconversationactivity", "miao", null, -1, Integer.MIN_VALUE));
  }
}
