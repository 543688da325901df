/*
 * A scene2d actor that draws one texture loaded from internal assets, sized to the texture and
 * stretched by the actor's scale.
 */
package cn.garrotro.miao.love.map.actor.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 以一张图（assets 下的路径）绘制的部件，大小即图片大小
 */
public class TextureActor extends Actor {

    protected Texture texture;

    public TextureActor(String path) {
        setTexture(new Texture(Gdx.files.internal(path)));
    }

    /**
     * Replacing a texture disposes the previous one, so this actor owns whichever texture it
     * holds.
     */
    protected void setTexture(Texture texture) {
        if (this.texture != null) {
            this.texture.dispose();
        }
        this.texture = texture;
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
        }
    }

    /** 在指定位置绘制（不随所在角色移动的附件） */
    public void drawAt(Batch batch, float x, float y) {
        if (texture != null) {
            // Draws at the texture's own pixel size, ignoring the actor's position, size and
            // scale.
            batch.draw(texture, x, y);
        }
    }

    /**
     * After dispose both draw methods draw nothing, because texture is null.
     */
    public void dispose() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }
}
