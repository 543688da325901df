/*
 * A plain picture part used as the partner-data error badge.
 */
package cn.garrotro.miao.love.map.actor.widget;

/**
 * 伴侣数据异常的提示角标
 */
public class ErrorTipActor extends TextureActor {

    public ErrorTipActor(String path) {
        super(path);
    }
}
