/*
 * A bubble picture drawn at a given spot with the index number written on it; nothing is drawn
 * while it is inactive.
 */
package cn.garrotro.miao.love.map.actor.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * 剩余距离气泡：静止在地图上时显示，移动中不显示（setActive(false)）
 */
public class DistanceTip extends TextureActor {

    private boolean active = true;
    private int index;
    private BitmapFont font;

    public DistanceTip(String path) {
        super(path);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void drawAt(Batch batch, float x, float y) {
        if (!active) {
            return;
        }
        super.drawAt(batch, x, y);
        if (font == null) {
            // The font is created on first draw, on the render thread, and dispose frees it so a
            // later draw makes a new one.
            font = new BitmapFont();
        }
        // The number is drawn 12 units right of the bubble's left edge and 10 units below its top.
        font.draw(batch, String.valueOf(index), x + 12, y + getHeight() - 10);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (font != null) {
            font.dispose();
            font = null;
        }
    }
}
