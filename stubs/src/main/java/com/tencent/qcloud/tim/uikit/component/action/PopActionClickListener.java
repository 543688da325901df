// Stand-in for Tencent's IM UI kit (TUIKit, not published): an action of a long-press menu.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
