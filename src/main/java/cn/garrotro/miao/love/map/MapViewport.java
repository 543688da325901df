/*
 * Keeps a FillViewport camera inside a map of mapWidth by mapHeight world units. The constructor
 * centres the camera on the first viewport-sized area. focusOn clamps any requested point so the
 * view stays on the map, then either jumps there or eases toward it.
 */
package cn.garrotro.miao.love.map;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.viewport.FillViewport;

/**
 * 地图视口：宽固定的世界单位，镜头只在地图范围内移动
 */
public class MapViewport extends FillViewport {

    private final int mapWidth;
    private final int mapHeight;

    public MapViewport(int mapWidth, int mapHeight, float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight, new OrthographicCamera());
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        focusOn(false, viewportWidth / 2, viewportHeight / 2);
    }

    /** 镜头移到 (x, y)，不超出地图边界；animate 为 false 时立即到位 */
    public void focusOn(boolean animate, float x, float y) {
        float halfW = getWorldWidth() / 2;
        float halfH = getWorldHeight() / 2;
        // When the map is narrower than the view, max makes both bounds halfW, so the camera stays
        // at halfW; e.g. view 400 wide and map 300 wide always give x = 200.
        float tx = MathUtils.clamp(x, halfW, Math.max(halfW, mapWidth - halfW));
        float ty = MathUtils.clamp(y, halfH, Math.max(halfH, mapHeight - halfH));
        if (animate) {
            // 每次移动剩余距离的一部分，逐帧靠近
            tx = getCamera().position.x + (tx - getCamera().position.x) * 0.2f;
            ty = getCamera().position.y + (ty - getCamera().position.y) * 0.2f;
        }
        getCamera().position.set(tx, ty, 0);
        getCamera().update();
    }
}
