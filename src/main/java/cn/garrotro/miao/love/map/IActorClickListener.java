/*
 * Callback that receives the scene2d actor that was clicked.
 */
package cn.garrotro.miao.love.map;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor 可点击回调
 */
public interface IActorClickListener {
    void onClickActor(Actor actor);
}
