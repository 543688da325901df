/*
 * A scene2d action that moves the player actor through the path points on a fixed schedule, one
 * point every STEP_SECONDS.
 */
package cn.garrotro.miao.love.util;

import cn.garrotro.miao.love.map.actor.SelfActor;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 让自己的角色依次走过路径上的各点（每点 STEP_SECONDS 秒），走完返回 true
 */
public class PathMoveAction extends Action {

    private static final float STEP_SECONDS = 0.05f;

    private final SelfActor self;
    private final Vector3[] path;
    private float time;
    private int next;

    public PathMoveAction(SelfActor self, Vector3[] path) {
        this.self = self;
        this.path = path == null ? new Vector3[0] : path;
    }

    @Override
    public boolean act(float delta) {
        time += delta;
        // Catches up on several points in one frame when delta is long; e.g. a first delta of 0.12
        // moves to points 0 and 1, since 0.12 >= 0.05 and 0.10 but < 0.15.
        while (next < path.length && time >= STEP_SECONDS * (next + 1)) {
            self.moveTo(path[next]);
            next++;
        }
        // An empty or null path finishes on the first act.
        return next >= path.length;
    }

    @Override
    public void restart() {
        time = 0;
        next = 0;
    }
}
