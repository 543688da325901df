/*
 * A treasure box on the map whose picture and clickability follow its state. setState swaps the
 * single picture part, and only state 1 lets clicks reach the page.
 */
package cn.garrotro.miao.love.map.actor;

import cn.garrotro.miao.love.map.MainGame;
import cn.garrotro.miao.love.map.actor.base.MapActor;
import cn.garrotro.miao.love.map.actor.widget.TextureActor;

/**
 * 地图上的宝箱：state 0 未到达，1 可打开，2 已打开
 */
public class BoxActor extends MapActor {

    private final int boxIndex;
    /**
     * Starts at -1, which no real state matches, so the constructor's setState always builds the
     * first picture.
     */
    private int state = -1;

    public BoxActor(MainGame game, int boxIndex, int state, float x, float y) {
        super(game);
        setActorType(9);
        this.boxIndex = boxIndex;
        setPosition(x, y);
        setState(state);
    }

    public int getBoxIndex() {
        return boxIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Drops the old picture and resets the size to zero so the new part sets the size afresh.
        release();
        addPart(new TextureActor(state == 2 ? "data/map_box_open.png" : "data/map_box.png"));
        // 只有可打开的宝箱响应点击
        setTouchable(state == 1 ? com.badlogic.gdx.scenes.scene2d.Touchable.enabled
                : com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }
}
