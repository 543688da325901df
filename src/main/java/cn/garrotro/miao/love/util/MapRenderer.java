/*
 * Draws a tiled map through the viewport's camera; the renderer is created on the first render and
 * freed in dispose.
 */
package cn.garrotro.miao.love.util;

import cn.garrotro.miao.love.map.MapViewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * 按视口的镜头绘制地图各层（libGDX 的正交地图渲染器）
 */
public class MapRenderer {

    private final MapViewport viewport;
    private final int mapWidth;
    private final int mapHeight;
    private OrthogonalTiledMapRenderer renderer;

    public MapRenderer(MapViewport viewport, int mapWidth, int mapHeight) {
        this.viewport = viewport;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
    }

    public void render(TiledMap map) {
        // The renderer is built once, from the map passed on the first call, and kept until
        // dispose.
        if (renderer == null) {
            renderer = new OrthogonalTiledMapRenderer(map);
        }
        // apply sets the GL viewport to this viewport before the camera's view is copied into the
        // renderer.
        viewport.apply();
        renderer.setView((OrthographicCamera) viewport.getCamera());
        renderer.render();
    }

    public void dispose() {
        // The null check lets dispose run twice, and a render after dispose builds a new renderer.
        if (renderer != null) {
            renderer.dispose();
            renderer = null;
        }
    }
}
