/*
 * A plain picture part used as the base image under the player's own marker.
 */
package cn.garrotro.miao.love.map.actor.widget.marker;

import cn.garrotro.miao.love.map.actor.widget.TextureActor;

/**
 * 自己角色的标记底图（普通模式 / 地图模式两种）
 */
public class MarkerHeadActor extends TextureActor {

    public MarkerHeadActor(String path) {
        super(path);
    }
}
