// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served AAR decodes GIFs in a native library that
// can't load under Robolectric on Arm or x86. This one shows the GIF's first frame, decoded by BitmapFactory; it
// does not animate. The members the app calls.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, first(res, id));
        running = true;
    }

    private static Bitmap first(Resources res, int id) throws IOException {
        Bitmap b = BitmapFactory.decodeResource(res, id);
        if (b == null) {
            throw new IOException("not an image: resource " + id);
        }
        return b;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void recycle() {
        running = false;
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            getBitmap().recycle();
        }
    }
}
