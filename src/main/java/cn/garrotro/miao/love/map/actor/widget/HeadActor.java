/*
 * A picture part that starts with a bundled image and can swap in one downloaded from a URL. The
 * download and decoding run on a new thread, and only texture creation is posted to the render
 * thread.
 */
package cn.garrotro.miao.love.map.actor.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 头像：先显示默认头像，loadImage 下载网络头像后在渲染线程换上
 */
public class HeadActor extends TextureActor {

    public HeadActor(String path) {
        super(path);
    }

    public void loadImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure in opening, reading or decoding is logged, and the current picture
                // stays in place.
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    final byte[] bytes = out.toByteArray();
                    final Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // A Texture has to be made on the GL thread; setTexture frees the
                            // previous texture and resizes the actor to the new one.
                            setTexture(new Texture(pixmap));
                            pixmap.dispose();
                        }
                    });
                } catch (Exception e) {
                    Gdx.app.error("HeadActor", "load " + url, e);
                }
            }
        }).start();
    }
}
