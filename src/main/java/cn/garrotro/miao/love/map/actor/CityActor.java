/*
 * A city marker centred on the given point, showing a reached or locked picture; its state is 1
 * when reached and -1 otherwise.
 */
package cn.garrotro.miao.love.map.actor;

import cn.garrotro.miao.love.map.MainGame;
import cn.garrotro.miao.love.map.actor.base.MapActor;
import cn.garrotro.miao.love.map.actor.widget.TextureActor;

/**
 * 地图上的城市：state 为 -1 时还未到达
 */
public class CityActor extends MapActor {

    private final String cityCode;
    private final int state;

    public CityActor(MainGame game, String cityCode, boolean reached, float x, float y) {
        super(game);
        setActorType(8);
        this.cityCode = cityCode;
        this.state = reached ? 1 : -1;
        TextureActor point = new TextureActor(reached ? "data/map_city_point.png" : "data/map_city_point_locked.png");
        addPart(point);
        // Runs after addPart so the width and height come from the picture; e.g. a 20x20 point at
        // (100, 50) is placed at (90, 40).
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getState() {
        return state;
    }
}
