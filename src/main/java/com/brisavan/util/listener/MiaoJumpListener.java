package com.brisavan.util.listener;

/**
 * 接入页要跳到宿主 App 的页面：按 mjk:// 链接或按类型
 */
public interface MiaoJumpListener {
    void jumpMjk(String url);

    void jumpMjkByType(int type);
}
