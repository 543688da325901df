package cn.garrotro.miao.love.map.actor.base;

/**
 * 地图上可点击的角色：按类型区分（0 返回、1 世界地图、2 旅行攻略、3 碎片、4 邀请TA、5 信息、6 加油、7 前进、8 城市、9 宝箱、10 头像）
 */
public interface TypedMapActor {

    int getType();
}
