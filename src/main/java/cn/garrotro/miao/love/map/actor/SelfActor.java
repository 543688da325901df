/*
 * Draws and moves the player's marker on the map. placeAt rebuilds the marker background for map
 * mode or normal mode, records how far the drawn marker sits from the requested point, loads
 * avatars and may start a one-time drop-and-bounce animation. moveAlongPathThen runs a
 * PathMoveAction and, when it finishes, notifies the ISelfActorMoveListener, turns the distance
 * bubble back on and recomputes it, then calls an optional listener. moveTo jumps straight to a
 * point and centres the viewport. draw() adds the remaining-distance bubble, the avatars and an
 * error tip on top of the base actor, depending on the settled flag, mapMode, the game level and
 * whether actions are running.
 */
package cn.garrotro.miao.love.map.actor;

import android.text.TextUtils;
import android.view.View;

import cn.garrotro.miao.love.map.MainGame;
import cn.garrotro.miao.love.map.actor.base.MapActor;
import cn.garrotro.miao.love.map.actor.widget.DistanceTip;
import cn.garrotro.miao.love.map.actor.widget.ErrorTipActor;
import cn.garrotro.miao.love.map.actor.widget.HeadActor;
import cn.garrotro.miao.love.map.actor.widget.marker.MarkerHeadActor;
import cn.garrotro.miao.love.util.LovePrefs;
import cn.garrotro.miao.love.util.PathMoveAction;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Vector;

/**
 * 自己的角色
 */
public class SelfActor extends MapActor {

    private static final String LOG_TAG = "self_actor_log";//打印日志Tag
    /**
     * Used both as the actor's scale and when centring the marker horizontally.
     */
    private static final float DEFAULT_SCALE = 0.7f;
    /**
     * Marker backgrounds; placeAt creates a new one for the active mode each time it runs.
     */
    private MarkerHeadActor normalMarkerBg;
    private MarkerHeadActor mapMarkerBg;

    /** 头像本身的偏移量*/
    private float offsetX;
    /**
     * Set in placeAt: because the place methods receive x+15 and y+20, offsetY always works out to
     * 20 and offsetX to 15 minus 0.35 times the width.
     */
    private float offsetY;

    /** 上下移动距离*/
    private int bounceHeight = -1;
    /**
     * bounceHeight starts at -1, meaning the marker has not bounced yet. placeAt raises it to 200
     * only on the first placement on the main map, and playBounce resets it to 0. settled is set
     * by playBounce when there is nothing to animate and by every clearActions().
     */
    private boolean settled;//是否已经在正常位置了（上下移动完毕）

    /** 路径分段 */
    private Vector<PathSegment> moveSegments;
    private ISelfActorMoveListener moveListener;//移动监听

    /** 地图剩余距离 */
    private DistanceTip distanceTip;
    /**
     * Chosen in placeAt; map mode shows both avatars and enables the partner click area, while
     * normal mode shows only the user's avatar.
     */
    private boolean mapMode;

    private HeadActor selfHead;
    private HeadActor partnerHead;
    private ErrorTipActor errorTip;

    /**
     * Taken from user info in updateHeads and written into the target's name when the partner half
     * of the marker is tapped.
     */
    private long partnerId;
    /**
     * Together with inMap, controls whether drawHeads shows the error tip.
     */
    private boolean tipVisible;

    public SelfActor(MainGame game,float x,float y) {
        super(game);
        setActorType(10);
        setZIndex(40);
        setScale(DEFAULT_SCALE);

        distanceTip = new DistanceTip("data/map_city_julitishi.png");
        selfHead = new HeadActor("data/default_head_man.png");
        partnerHead = new HeadActor("data/default_head_woman.png");
        errorTip = new ErrorTipActor("data/data_error_tip.png");

        // placeAt positions the marker, loads avatars and may start the bounce; visibility is set
        // afterwards from the game's ready flag.
        placeAt(x, y);
        setVisible(game.isReady());//加载完之前不显示
    }

    //播放一个上下弹动的动画
    private void playBounce() {
        // Covers both -1 (never raised) and 0 (already bounced): nothing is animated and the
        // marker counts as settled at once.
        if (bounceHeight <= 0) {
            settled = true;
            return;
        }
        settled = false;
        // With bounceHeight 200: wait 0.5 s, drop 200 units over 1.5 s with a bounceOut ease, wait
        // 0.5 s, then clearActions() marks the marker settled.
        addAction(
                Actions.sequence(
                        Actions.delay(bounceHeight / 400f),
                        Actions.moveBy(
                                0, -bounceHeight, (bounceHeight / 400f) * 3,
                                Interpolation.bounceOut
                        ),
                        Actions.delay(bounceHeight / 400f),
                        Actions.after(
                                Actions.run(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                clearActions();
                                            }
                                        }
                                )
                        )
                )
        );
        // Zeroed so that later placeAt calls on the main map do not lift and drop the marker
        // again, because placeAt lifts it only while the value is negative.
        bounceHeight = 0;
    }

    @Override
    public void clearActions() {
        super.clearActions();
        // Clearing any action counts as settled, including the clear at the start of a path move,
        // so drawDistanceTip also checks hasActions().
        settled = true;
    }

    /** 沿所给的路径(可能包含多个点)移动,结束后执行目标响应 */
    public void moveAlongPathThen(final int index,Vector3 path[],final View.OnClickListener listener){
        //移动之前清除动作
        clearActions();

        //执行移动，和广播
        addAction(Actions.sequence(
                new PathMoveAction(this, path),
                Actions.after(
                        Actions.run(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stops anything still queued and sets settled, then
                                        // notifies the listener, turns the bubble back on and
                                        // recomputes its index, all before the caller's listener
                                        // runs.
                                        clearActions();

                                        if (moveListener != null){
                                            // finished is true, with the path index the caller
                                            // passed in.
                                            moveListener.moveListener(true, index);
                                        }
                                        if (distanceTip != null){
                                            distanceTip.setActive(true);
                                        }
                                        updateDistanceTip();
                                        // The listener receives null as its View.
                                        if (listener != null)
                                            listener.onClick(null);
                                    }
                                }
                        )
                )
        ));
        // The bubble is switched off right after the move is queued and switched back on only in
        // the completion step above; a move cut short by clearActions() leaves it off.
        if (distanceTip != null){
            distanceTip.setActive(false);
        }
    }

    /** 沿所给的路径(可能包含多个点)移动 */
    public void moveAlongPath(final int index,Vector3 path[]){
        moveAlongPathThen(index, path, null);
    }

    /** 通知移动到指定位置(通知中控制执行什么样的移动) */
    public void moveTo(Vector3 path){
        // A null point is ignored.
        if (path != null) {
            // Applies the offsets from placeAt, so the marker sits at the same spot relative to
            // the point as when it was placed.
            setPosition(
                    path.x + offsetX,
                    path.y + offsetY
            );
            game.getViewport().focusOn(true, getX(), getY());

            if (moveListener != null){
                // The point's z carries its index, truncated to int; finished is false because
                // this is a jump, not a completed path move.
                moveListener.moveListener(false, (int) path.z);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        //绘制当前Actor主体
        super.draw(batch, parentAlpha);

        // The bubble and avatars are drawn after the body, so they appear on top of it.
        drawDistanceTip(batch);
        drawHeads(batch);
    }

    /** 绘制距离气泡 */
    private void drawDistanceTip(Batch batch){
        //进入地图后，静止时显示进度气泡
        if (inMap && settled && currentStep < moveSegments.lastElement().getEndIndex()) {
            // The condition above reads lastElement(), so moveSegments must be set and non-empty
            // whenever the marker is in the map and settled; the bubble shows only before the last
            // segment's end index.
            int level = game.getLevel();
            // Shown only on levels 0 and 3, and never while a move or bounce is running.
            if ((level == 0 || level == 3) && !hasActions()) {
                if (mapMode){
                    // The left shift depends on the marker type: 21 in map mode and 44 in normal
                    // mode, both 90 units above the marker.
                    distanceTip.drawAt(batch, getX() - 21, getY() + 90);//剩余距离气泡
                }else{
                    distanceTip.drawAt(batch, getX() - 44, getY() + 90);//剩余距离气泡
                }
            }
        }
    }

    /** 绘制头像上去 */
    private void drawHeads(Batch batch){
        // Map mode draws the user's avatar at +7 and the partner's 45 units to its right; the
        // error tip, when shown, sits beside the partner's avatar.
        if (mapMode){
            if (selfHead != null){
                selfHead.drawAt(batch, getX() + 7, getY() + 37);
            }
            if (partnerHead != null){
                partnerHead.drawAt(batch, getX() + 52, getY() + 37);

                // The error tip needs a partner avatar, the marker in the map, and tipVisible.
                if (inMap && tipVisible){
                    if (errorTip != null){
                        errorTip.drawAt(batch, getX() + 82, getY() + 60);
                    }
                }
            }
        }else{
            if (selfHead != null) {
                selfHead.drawAt(batch, getX() + 6.5f, getY() + 38);
            }
        }
    }

    @Override
    public void release() {
        // Each widget is disposed and then nulled, so running release() again does not dispose it
        // twice; super.release() comes last.
        if (distanceTip != null){
            distanceTip.dispose();
            distanceTip = null;
        }
        if (selfHead != null){
            selfHead.dispose();
            selfHead = null;
        }
        if (partnerHead != null){
            partnerHead.dispose();
            partnerHead = null;
        }
        if (errorTip != null){
            errorTip.dispose();
            errorTip = null;
        }
        if (normalMarkerBg != null){
            normalMarkerBg.dispose();
            normalMarkerBg = null;
        }
        if (mapMarkerBg != null){
            mapMarkerBg.dispose();
            mapMarkerBg = null;
        }

        super.release();
    }

    @Override
    public void onClick(InputEvent event, float x, float y) {
        // Splits the marker by local x: in map mode the right half stands for the partner's
        // avatar. For example, with width 100, x=60 names the target with partnerId, while x=40
        // leaves the name empty.
        float actorWidth = getWidth();
        //根据位置进行识别
        event.getTarget().setName("");
        if (mapMode && x > actorWidth / 2){
            //伴侣头像
            event.getTarget().setName(String.valueOf(partnerId));
        }
        super.onClick(event, x, y);
    }

    public void setMoveListener(ISelfActorMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setMoveSegments(Vector<PathSegment> moveSegments) {
        // Setting new segments recomputes the bubble's index at once.
        this.moveSegments = moveSegments;
        this.updateDistanceTip();
    }

    private void updateDistanceTip(){
        int index = 0;
        // Total energy comes from shared preferences under cur_all_energy_value, or 0 if absent.
        int total = LovePrefs.getInt(game.getContext(), "cur_all_energy_value", 0);
        if (moveSegments != null && !moveSegments.isEmpty()){
            // Segments are tried in order and the first one that returns a positive index wins;
            // with no segments, or no match, the index stays 0.
            for (PathSegment segment : moveSegments){
                index = segment.indexForEnergy(total);
                if (index > 0){
                    break;
                }
            }
        }
        // distanceTip must still exist here, so this runs only before release().
        distanceTip.setIndex(index);
    }

    /** 在一个位置放置本角色 */
    public void placeAt(float x, float y) {
        // Calls the base release rather than this class's, so earlier marker parts are removed
        // while the avatars and tips are kept; addPart below therefore does not stack backgrounds.
        super.release();//移除所有
        clearActions();

        // The stored mode preference applies only on the main map (level 0); outside the map, map
        // mode is forced, and on other levels normal mode is used.
        mapMode = LovePrefs.getBoolean(game.getContext(), "cur_map_mode", false);
        if (!inMap){
            //不在地图上时使用地图模式
            mapMode = true;
        }else{
            //非主地图界面使用普通模式
            if (game.getLevel() != 0) {
                mapMode = false;
            }else {
                //首次进入主地图界面时需要弹跳
                if (bounceHeight < 0){
                    // Only the first placement on the main map lifts the marker by 200 units.
                    bounceHeight = 200;
                }
            }
        }

        if (mapMode){
            // Both place methods receive the point shifted 15 to the right and 20 up.
            placeMapMarker(x + 15, y + 20);
        }else{
            placeNormalMarker(x + 15, y + 20);
        }

        // Offsets are measured against the settled position: bounceHeight is subtracted because
        // the marker is still lifted by that amount.
        offsetX = getX() - x;
        offsetY = getY() - y - bounceHeight;

        updateDistanceTip();

        // Avatars are refreshed on every placement, so changes in user info take effect here.
        updateHeads();

        //加一个弹跳动画
        playBounce();
    }

    /** 更新自己和对方的头像 */
    private void updateHeads(){
        // Does nothing until the screen has user info, so the avatars built in the constructor
        // remain.
        if (game != null && game.getMapScreen() != null && game.getMapScreen().getUserInfo() != null) {
            String self_head = game.getMapScreen().getUserInfo().getHead_pic();
            int self_sex = game.getMapScreen().getUserInfo().getSex();
            String partner_head = game.getMapScreen().getUserInfo().getPartner_head_pic();
            //id
            partnerId = game.getMapScreen().getUserInfo().getPartner_id();
            int partner_sex = game.getMapScreen().getUserInfo().getPartner_sex();
            // A non-empty URL is loaded into the existing avatar; otherwise the avatar is replaced
            // by a default chosen by sex: 2 woman, 1 man, any other value unknown.
            if (!TextUtils.isEmpty(self_head)) {
                selfHead.loadImage(self_head);
            } else {
                if (selfHead != null) {
                    selfHead.dispose();
                }
                if (self_sex == 2) {
                    selfHead = new HeadActor("data/default_head_woman.png");
                } else if (self_sex == 1) {
                    selfHead = new HeadActor("data/default_head_man.png");
                } else {
                    selfHead = new HeadActor("data/default_head_un.png");
                }
            }
            // The partner avatar is refreshed only in map mode, the only mode that draws it.
            if (mapMode) {
                if (!TextUtils.isEmpty(partner_head)) {
                    partnerHead.loadImage(partner_head);
                } else {
                    if (partnerHead != null) {
                        partnerHead.dispose();
                    }
                    if (partner_sex == 2) {
                        partnerHead = new HeadActor("data/default_head_woman.png");
                    } else if (partner_sex == 1) {
                        partnerHead = new HeadActor("data/default_head_man.png");
                    } else {
                        partnerHead = new HeadActor("data/default_head_un.png");
                    }
                }
            }
        }
    }

    //放置普通的Marker主题
    private void placeNormalMarker(float x,float y){
        //添加marker bg
        normalMarkerBg = new MarkerHeadActor("data/map_marker_head_bg.png");
        addPart(normalMarkerBg);

        // Centres on x using the scaled half-width and lifts the marker by bounceHeight; with
        // bounceHeight -1 the marker sits 1 unit lower, which the offsetY formula in placeAt
        // cancels out.
        setPosition(
                x - (getWidth() / 2) * DEFAULT_SCALE,
                bounceHeight + y
        );
    }
    //放置地图模式的Marker主题
    private void placeMapMarker(float x,float y){
        //添加marker bg
        mapMarkerBg = new MarkerHeadActor("data/map_marker_head_bg2.png");
        addPart(mapMarkerBg);

        // Same placement rule as placeNormalMarker; only the background image differs.
        setPosition(
                x - (getWidth() / 2) * DEFAULT_SCALE,
                bounceHeight + y
        );
    }

    public interface ISelfActorMoveListener {

        /**
         * finished is true after a completed path move, with the caller's index, and false after
         * moveTo, with the point's z.
         */
        void moveListener(boolean finished, int point);

    }
}
