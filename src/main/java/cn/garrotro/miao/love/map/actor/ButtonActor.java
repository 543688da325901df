/*
 * A fixed on-screen button made of one square picture of the given size; its type number tells the
 * page which button was clicked.
 */
package cn.garrotro.miao.love.map.actor;

import cn.garrotro.miao.love.map.MainGame;
import cn.garrotro.miao.love.map.actor.base.MapActor;
import cn.garrotro.miao.love.map.actor.widget.TextureActor;

/**
 * 地图界面上固定的按钮（返回、世界地图、旅行攻略、碎片、邀请TA、信息、加油、前进：类型 0..7），一张图，点击交给页面
 */
public class ButtonActor extends MapActor {

    public ButtonActor(MainGame game, int type, String image, float size) {
        super(game);
        setActorType(type);
        TextureActor picture = new TextureActor(image);
        picture.setSize(size, size);
        addPart(picture);
    }
}
