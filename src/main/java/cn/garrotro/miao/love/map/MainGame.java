/*
 * Entry point for the libGDX map game hosted inside an Android activity. The constructor attaches
 * the game to the activity's view. create() then loads the tiled map, sizes the viewport and
 * renderer from it, shows a MapScreen and asks the host to load data through CommonLoadCallback.
 * The map, viewport, renderer and screen are built once, in that order, and exposed through
 * getters, so actors such as SelfActor read sizes, level, context and the ready flag from this
 * object. setLevel pushes level changes into the screen, resume() triggers another data load and
 * dispose() frees the screen and the map.
 */
package cn.garrotro.miao.love.map;

import android.content.Context;

import cn.garrotro.miao.love.util.MapRenderer;
import cn.garrotro.miao.utils.LogUtil;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

/**
 * 游戏主入口
 */
public class MainGame extends Game{

    public static final String LOG_TAG = "MainGame";

    private MapRenderer renderer;
    private MapViewport viewport;

    /**
     * Set from outside this class; SelfActor's constructor reads it to decide whether the marker
     * starts visible.
     */
    private boolean ready;

    private TiledMap tiledMap;
    private Context context;
    private CommonLoadCallback loadCallback;

    /**
     * Size of the world_bg image in map units, raised in loadMap to at least the viewport size.
     */
    private int mapWidth;
    private int mapHeight;
    /**
     * Visible world area: the width is fixed at 600 and the height follows the screen's aspect
     * ratio (see loadMap).
     */
    private float viewportWidth;
    private float viewportHeight;

    private MapScreen mapScreen;
    private int level;//当前级别

    /**
     * Set in loadMap from the screen width and read through getScale().
     */
    private float scale = 1f;//比例系数

    public MainGame(Context context,CommonLoadCallback callback){
        this.context = context;
        this.loadCallback = callback;
        // initializeForView hooks the game into the Android backend; for any other context only an
        // error is logged and the game is not attached to a view.
        if (context instanceof AndroidApplication){
            ((AndroidApplication)context).initializeForView(this);
        }else{
            LogUtil.error("创建MainGame必须先继承AndroidApplication");
        }

    }

    /**
     * 很多资源需要OpenGL ES上下文，所以只有当我们的windows创建成功后才能进行初始化
     * 这个方法等同Activity生命周期中的onCreate()方法
     */
    @Override
    public void create() {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // loadMap sets the sizes that createRenderers needs, and both run before MapScreen is
        // built, so getRenderer() and getViewport() are already set when the screen is
        // constructed.
        loadMap();
        createRenderers();
        mapScreen = new MapScreen(this);
        setScreen(mapScreen);
        // Runs after setScreen, so mapScreen is non-null by the time the host starts loading data.
        loadCallback.loadData();
    }


    /** 加载地图资源 */
    private void loadMap(){
        viewportWidth = 600;
        // Keeps the screen's aspect ratio at a fixed 600-unit width; for example, a 1080x1920
        // screen gives 1920*600/1080 ≈ 1066.7.
        viewportHeight = Gdx.graphics.getHeight() * viewportWidth / Gdx.graphics.getWidth();
        tiledMap = new TmxMapLoader().load("data/map_logic/love_world.tmx");
        //获取地图的实际尺寸
        TextureRegion tr = ((TiledMapImageLayer)tiledMap.getLayers().get("world_bg")).getTextureRegion();
        mapWidth = tr.getRegionWidth();
        mapHeight = tr.getRegionHeight();//加载地图尺寸

        //(地图不得小于规定的最小值)
        if(mapWidth<viewportWidth){
            mapWidth = (int)viewportWidth;
        }
        if(mapHeight < viewportHeight){
            mapHeight = (int)viewportHeight;
        }

        //设置与1080p的比例
        if (Gdx.graphics.getWidth() > 1080){
            scale = Gdx.graphics.getWidth()/1080f;
        }else if (Gdx.graphics.getWidth() >= 720){
            scale = 0.85f;
        }else{
            scale = 0.7f;
        }

        System.out.println("当前屏幕"+Gdx.graphics.getWidth() + "，比例系数为：" + scale);

    }

    private void createRenderers(){
        viewport = new MapViewport(mapWidth, mapHeight, viewportWidth, viewportHeight);
        renderer = new MapRenderer(viewport, mapWidth, mapHeight);
    }

    public MapRenderer getRenderer(){
        return renderer;
    }

    public MapViewport getViewport(){
        return viewport;
    }

    public TiledMap getTiledMap(){
        return tiledMap;
    }

    public float getViewportWidth(){
        return viewportWidth;
    }

    public float getViewportHeight(){
        return viewportHeight;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(int mapWidth) {
        this.mapWidth = mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
    }

    public MapScreen getMapScreen(){
        return mapScreen;
    }

    public Context getContext(){
        return this.context;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getLevel() {
        return level;
    }

    /** 设置当前级别 */
    public void setLevel(int level) {
        this.level = level;
        // Before create() there is no screen yet, so the level is only stored.
        if (mapScreen != null){
            mapScreen.refresh();
        }
    }

    /**
     * 自适应不同屏幕
     */
    public float getScale(){
        // Values under 0.7 are reported as 1 instead of being passed through.
        if(scale<0.7){
            return 1;
        }
        return scale;
    }
    /**
     * 应用程序销毁时触发该方法，释放界面和地图资源
     */
    @Override
    public void dispose() {
        // Each resource is nulled after disposal, so a second dispose() call skips both.
        if (mapScreen != null){
            mapScreen.dispose();
            mapScreen = null;
        }
        if(tiledMap !=null){
            tiledMap.dispose();
            tiledMap =null;
        }
    }

    /**
     * 当启动时候也会被触发该方法，该方法等同Activity生命周期中的onResume函数
     */
    @Override
    public void resume() {
        super.resume();

        //重新加载数据
        loadCallback.loadData();
    }

    /**
     * Implemented by the host to fetch map data; the game calls it from create() and resume().
     */
    public interface CommonLoadCallback{
        void loadData();
    }
}
