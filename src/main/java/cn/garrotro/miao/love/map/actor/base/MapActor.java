/*
 * Base for clickable map actors, built as a scene2d Group of picture parts. Parts are made
 * untouchable so hits land on the group, whose ClickListener calls onClick. onClick passes the
 * event target to the game's context when that context implements IActorClickListener. The group
 * grows to fit its largest part; release empties it and shrinks it to zero, after which new parts
 * can be added.
 */
package cn.garrotro.miao.love.map.actor.base;

import cn.garrotro.miao.love.map.IActorClickListener;
import cn.garrotro.miao.love.map.MainGame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 地图上的角色：由若干部件（图片）组成，点击交给页面（IActorClickListener）
 */
public class MapActor extends Group implements TypedMapActor {

    protected MainGame game;
    /** 是否已进入地图（否则在首页） */
    protected boolean inMap;
    /** 当前所在的路径点下标 */
    protected int currentStep;
    private int actorType;

    public MapActor(MainGame game) {
        this.game = game;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClick(event, x, y);
            }
        });
    }

    public void setActorType(int actorType) {
        this.actorType = actorType;
    }

    @Override
    public int getType() {
        return actorType;
    }

    public void setInMap(boolean inMap) {
        this.inMap = inMap;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /** 添加部件，角色的大小随最大的部件 */
    public void addPart(Actor part) {
        // Keeping parts out of hit testing makes event.getTarget() the MapActor itself, so the
        // page can read its type.
        part.setTouchable(Touchable.disabled);
        addActor(part);
        // The size only grows, so a smaller part added later leaves it unchanged.
        setSize(Math.max(getWidth(), part.getWidth()), Math.max(getHeight(), part.getHeight()));
    }

    /** 移除所有部件 */
    public void release() {
        clearChildren();
        setSize(0, 0);
    }

    public void onClick(InputEvent event, float x, float y) {
        if (game != null && game.getContext() instanceof IActorClickListener) {
            ((IActorClickListener) game.getContext()).onClickActor(event.getTarget());
        }
    }
}
