/*
 * Draws the love-journey map with libGDX. The tiled map is drawn first, then a stage of actors in
 * map coordinates, and on top a HUD stage of fixed buttons in screen pixels. The user's SelfActor
 * moves along the first polyline of the map's "path" layer, with energy from 0 to MAX_ENERGY
 * mapped linearly onto the polyline's points. Calls go in this order: setBaseData places the
 * actor, setCityAndBoxData places cities and boxes, then prepareMove or prepareGuideMove works out
 * a walk and stores the new energy total in LovePrefs, and startMove plays that walk.
 */
package cn.garrotro.miao.love.map;

import android.view.View;

import cn.garrotro.miao.love.bean.LoveMapBaseBean;
import cn.garrotro.miao.love.bean.LoveMapCityAndBoxBen;
import cn.garrotro.miao.love.map.actor.BoxActor;
import cn.garrotro.miao.love.map.actor.ButtonActor;
import cn.garrotro.miao.love.map.actor.CityActor;
import cn.garrotro.miao.love.map.actor.PathSegment;
import cn.garrotro.miao.love.map.actor.SelfActor;
import cn.garrotro.miao.love.util.LovePrefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 地图界面：地图、自己的角色沿路线（地图 "path" 层的折线）前进；能量总量 0..MAX_ENERGY 对应路线起点到终点
 */
public class MapScreen extends ScreenAdapter {

    /**
     * Energy that covers the whole route. indexForEnergy clamps every energy value to
     * 0..MAX_ENERGY before it is mapped to a point.
     */
    public static final int MAX_ENERGY = 9300;

    /**
     * 固定按钮：类型、图片、中心位置与边长（按 1080 宽的屏幕像素；y 为正数时从屏幕顶部量，负数时从底部量）
     */
    private static final Object[][] BUTTONS = {
            {0, "data/map_btn_back.png", 90, 150, 120},
            {5, "data/map_btn_info.png", 990, 150, 120},
            {1, "data/map_btn_world.png", 990, 420, 120},
            {2, "data/map_btn_raiders.png", 990, 570, 120},
            {3, "data/map_btn_pieces.png", 990, 720, 120},
            {4, "data/map_btn_invite.png", 200, -220, 200},
            {6, "data/map_btn_fighting.png", 540, -220, 200},
            {7, "data/map_btn_advance.png", 880, -220, 200},
    };

    private final MainGame game;
    /**
     * Uses the game's viewport, so its actors sit in tiled-map coordinates and move with the map
     * camera.
     */
    private final Stage stage;
    /** 按钮层：屏幕像素，不随地图移动 */
    private final Stage hud;
    /**
     * The route's points in map coordinates. Each point's z holds its own index; z is not a depth.
     */
    private final Vector3[] pathPoints;
    private SelfActor self;
    private LoveMapBaseBean userInfo;
    private LoveMapCityAndBoxBen cityAndBox;
    private final List<Actor> placedActors = new ArrayList<>();
    /**
     * pendingPath, pendingEnd and pendingListener are set together by prepareGuideMove and used up
     * by startMove. Until then, pendingPath is null.
     */
    private Vector3[] pendingPath;
    private int pendingEnd;
    private View.OnClickListener pendingListener;

    public MapScreen(MainGame game) {
        this.game = game;
        this.stage = new Stage(game.getViewport());
        // The path is read before the SelfActor is created so the actor can start on the first
        // point. An empty path puts it at the origin instead.
        this.pathPoints = readPath();
        Vector3 start = pathPoints.length > 0 ? pathPoints[0] : new Vector3();
        self = new SelfActor(game, start.x, start.y);
        stage.addActor(self);
        // The HUD shares the map stage's batch but has its own ScreenViewport, so its buttons keep
        // their pixel size and position whatever the map camera does.
        hud = new Stage(new ScreenViewport(), stage.getBatch());
        placeButtons();
        // The HUD comes first in the multiplexer, so a tap on a button is handled there before the
        // map stage sees it.
        Gdx.input.setInputProcessor(new InputMultiplexer(hud, stage));
    }

    private void placeButtons() {
        // On a 720×1280 screen s is 2/3. The back button {90,150,120} becomes 80 px wide, centred
        // 100 px to the right and 1280 − 100 = 1180 px up. The invite button {200,−220,200}
        // becomes 133 px wide with its centre 146.7 px above the bottom. setPosition takes the
        // lower-left corner, so half the size is subtracted from each centre coordinate.
        float s = Gdx.graphics.getWidth() / 1080f;
        int height = Gdx.graphics.getHeight();
        for (Object[] b : BUTTONS) {
            float size = (Integer) b[4] * s;
            int y = (Integer) b[3];
            float centreY = y >= 0 ? height - y * s : -y * s;
            ButtonActor button = new ButtonActor(game, (Integer) b[0], (String) b[1], size);
            button.setPosition((Integer) b[2] * s - size / 2, centreY - size / 2);
            hud.addActor(button);
        }
    }

    /**
     * Only the first PolylineMapObject in the "path" layer counts. Its transformed vertices come
     * as flat x,y pairs, so n floats give n/2 points. A missing layer, or a layer with no
     * polyline, gives an empty array, which every other method checks for.
     */
    private Vector3[] readPath() {
        MapLayer layer = game.getTiledMap().getLayers().get("path");
        if (layer != null) {
            for (MapObject object : layer.getObjects()) {
                if (object instanceof PolylineMapObject) {
                    float[] v = ((PolylineMapObject) object).getPolyline().getTransformedVertices();
                    Vector3[] points = new Vector3[v.length / 2];
                    for (int i = 0; i < points.length; i++) {
                        points[i] = new Vector3(v[2 * i], v[2 * i + 1], i);
                    }
                    return points;
                }
            }
        }
        return new Vector3[0];
    }

    /**
     * Maps energy to a point index by rounding down. With 101 points, 4650 gives 100·4650/9300 =
     * 50, and 9300 or more gives 100. The product is computed as a long so a long path cannot
     * overflow int. An empty path gives 0, which callers must not use to index pathPoints.
     */
    private int indexForEnergy(int energy) {
        if (pathPoints.length == 0) {
            return 0;
        }
        int e = Math.max(0, Math.min(MAX_ENERGY, energy));
        return (int) ((long) (pathPoints.length - 1) * e / MAX_ENERGY);
    }

    public LoveMapBaseBean getUserInfo() {
        return userInfo;
    }

    public void setBaseData(LoveMapBaseBean base) {
        this.userInfo = base;
        // The starting point comes from the base data's m_cost, mapped through the same energy
        // scale.
        int index = indexForEnergy(base.getM_cost());
        self.setInMap(true);
        self.setCurrentStep(index);
        Vector<PathSegment> segments = new Vector<>();
        // Gives the actor a single segment, passing point index 0 to the last index and energy 0
        // to MAX_ENERGY. Math.max keeps the last index at 0 instead of −1 when the path is empty.
        segments.add(new PathSegment(0, Math.max(0, pathPoints.length - 1), 0, MAX_ENERGY));
        if (pathPoints.length > 0) {
            self.placeAt(pathPoints[index].x, pathPoints[index].y);
        }
        self.setMoveSegments(segments);
        self.setVisible(true);
    }

    /** 按数据在路线上放置城市（在到达它的爱心值处）和宝箱（在同序号的城市旁） */
    public void setCityAndBoxData(LoveMapCityAndBoxBen data) {
        // The data is kept even when the path is empty, so getCityAndBoxData still returns it.
        this.cityAndBox = data;
        // Actors from an earlier call are removed first, so calling this again replaces the
        // markers instead of stacking duplicates.
        for (Actor placed : placedActors) {
            placed.remove();
        }
        placedActors.clear();
        if (pathPoints.length == 0) {
            return;
        }
        Map<Integer, Vector3> citySpots = new HashMap<>();
        if (data.getCity_list() != null) {
            for (Object item : data.getCity_list()) {
                // City entries come back as Object and are cast here, so any other element type
                // would throw a ClassCastException.
                LoveMapCityAndBoxBen.CityBean city = (LoveMapCityAndBoxBen.CityBean) item;
                // A city sits at the point for its total_m_value. For example, 9300 puts it on the
                // last point.
                Vector3 at = pathPoints[indexForEnergy(city.getTotal_m_value())];
                // The spot is keyed by city_sort. If two cities share a sort value, the later one
                // wins for the box lookup below.
                citySpots.put(city.getCity_sort(), at);
                CityActor actor = new CityActor(game, city.getCity_code(), city.getCity_unlock_status() == 1, at.x, at.y);
                placedActors.add(actor);
                stage.addActor(actor);
            }
        }
        if (data.getBox_list() != null) {
            for (LoveMapCityAndBoxBen.BoxBean box : data.getBox_list()) {
                // A box goes next to the city whose city_sort equals its box_sort, 20 units to the
                // right. A box with no such city is skipped.
                Vector3 at = citySpots.get(box.getBox_sort());
                if (at == null) {
                    continue;
                }
                BoxActor actor = new BoxActor(game, box.getBox_id(), box.getBox_status(), at.x + 20, at.y);
                placedActors.add(actor);
                stage.addActor(actor);
            }
        }
        // 自己的角色在最上层
        self.toFront();
    }

    public LoveMapCityAndBoxBen getCityAndBoxData() {
        return cityAndBox;
    }

    /** 准备用 energy 点能量前进；没有可走的路径点时返回 false */
    public boolean prepareMove(int energy) {
        return prepareGuideMove(energy, null);
    }

    /** 同 prepareMove，走完后调用 listener */
    public boolean prepareGuideMove(int energy, View.OnClickListener listener) {
        // Zero or negative energy, and a map without a path, refuse at once and leave the stored
        // total unchanged.
        if (energy <= 0 || pathPoints.length == 0) {
            return false;
        }
        // The running energy total is read from LovePrefs, not from userInfo, so the walk starts
        // where the last prepared move ended.
        int total = LovePrefs.getInt(game.getContext(), "cur_all_energy_value", 0);
        int from = indexForEnergy(total);
        int to = indexForEnergy(total + energy);
        // Energy too small to reach the next point is refused and not saved. With 101 points and a
        // total of 4650, adding 50 gives 4700, which maps to 50.5 and rounds down to index 50,
        // equal to the start; the 50 is therefore not counted.
        if (to <= from) {
            return false;
        }
        pendingPath = new Vector3[to - from];
        // The walk copies points from+1 through to inclusive, which is to − from points and leaves
        // out the one the actor already stands on.
        System.arraycopy(pathPoints, from + 1, pendingPath, 0, to - from);
        pendingEnd = to;
        pendingListener = listener;
        // The new total is saved capped at MAX_ENERGY. It is saved here, during preparation,
        // whether or not startMove is ever called.
        LovePrefs.putInt(game.getContext(), "cur_all_energy_value", Math.min(MAX_ENERGY, total + energy));
        return true;
    }

    public void startMove() {
        if (pendingPath == null) {
            return;
        }
        // The step is set to the end before the animation runs, so a refresh during the walk
        // places the actor at its destination.
        self.setCurrentStep(pendingEnd);
        self.moveAlongPathThen(pendingEnd, pendingPath, pendingListener);
        // Clearing the pending state makes a second startMove a no-op until prepareGuideMove runs
        // again.
        pendingPath = null;
        pendingListener = null;
    }

    /** 级别或模式变化后重新放置角色 */
    public void refresh() {
        if (pathPoints.length > 0) {
            // The current step is clamped to the last index in case it lies past the end of the
            // path.
            Vector3 at = pathPoints[Math.min(self.getCurrentStep(), pathPoints.length - 1)];
            self.placeAt(at.x, at.y);
        }
    }

    @Override
    public void render(float delta) {
        // The map viewport is applied first, so the tiled map and the stage's actors share the map
        // camera. The map is drawn before the stage so the actors appear on top of it.
        stage.getViewport().apply();
        game.getRenderer().render(game.getTiledMap());
        stage.act(delta);
        stage.draw();
        // The HUD viewport is applied with its camera centred, so the buttons are drawn over
        // everything in screen pixels.
        hud.getViewport().apply(true);
        hud.act(delta);
        hud.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The HUD is updated with centring on, so the button coordinates still begin at the
        // lower-left corner after the screen changes size.
        game.getViewport().update(width, height);
        hud.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // The null check together with clearing self makes a second dispose skip the actor
        // release.
        if (self != null) {
            self.release();
            self = null;
        }
        stage.dispose();
        hud.dispose();
        // The renderer obtained from the game is disposed here along with both stages.
        game.getRenderer().dispose();
    }
}
