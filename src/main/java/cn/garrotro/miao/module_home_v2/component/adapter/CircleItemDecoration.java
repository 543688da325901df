package cn.garrotro.miao.module_home_v2.component.adapter;

import cn.garrotro.miao.appmain.tab.service.adapter.CircleItemDecoration2;

/**
 * The post grid's spacing under the name the home circle lists use; the spacing itself is
 * CircleItemDecoration2's (the service tab's post lists).
 */
public class CircleItemDecoration extends CircleItemDecoration2 {
}
