/*
 * Downloads an image from a URL with OkHttp without blocking the caller, then crops it to a
 * centred square, masks it to a circle and returns it as PNG bytes. The bytes passed to
 * FrescoBitmapCallback are null when the request fails, the response is not successful or the data
 * does not decode. The object is a lazily created singleton, and it creates its OkHttpClient on
 * the first request and reuses it after that.
 */
package cn.garrotro.miao.love.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FrescoLoadUtil {
    private static FrescoLoadUtil instance;

    private OkHttpClient httpClient;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static FrescoLoadUtil getInstance() {
        if (instance == null) {
            instance = new FrescoLoadUtil();
        }
        return instance;
    }

    /**
     * 加载图片并回调处理后的图片数据
     */
    public final void loadBitmap(final String url, FrescoBitmapCallback callback) {
        // For a null or empty URL nothing is requested and the callback is never called. An
        // exception thrown while the request is being set up is reported as a null result.
        if (!TextUtils.isEmpty(url)) {
            try {
                requestBitmap(url, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                callback.bitmapCallback(url, null);
            }
        }
    }

    /**
     * 通过OkHttp请求图片数据
     */
    private void requestBitmap(final String url, final FrescoBitmapCallback callback) throws Exception {
        // A single client is kept and reused for every later request.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder().get().url(url).build();
        // enqueue runs the request on OkHttp's own threads, so bitmapCallback is called off the
        // main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.bitmapCallback(url, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // decodeStream returns null for data that is not an image, and that is
                        // passed on as a null byte array.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        if (callback != null)
                            callback.bitmapCallback(url, bitmap == null ? null : toRoundedPng(bitmap));
                    } else {
                        if (callback != null)
                            callback.bitmapCallback(url, null);
                    }
                } finally {
                    // The response is closed in finally, so the connection is released even if
                    // decoding or the callback throws.
                    response.close();
                }
            }
        });
    }

    /**
     * 将Bitmap转为圆形图片，返回PNG数据
     */
    private byte[] toRoundedPng(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rectLeft = 0;
        int rectRight = 0;
        int rectBotton = 0;
        int rectcircle = 0;
        float floatleft = 0.0f;
        float floattop = 0.0f;
        float floatRectRight = 0.0f;
        float floatRectBottom = 0.0f;

        // A tall image keeps its top width-by-width square. A wide image keeps the centred square:
        // 400x300 gives rectLeft 50, rectRight 350, a 300x300 canvas and a radius of 150.
        if (width <= height) {
            rectLeft = 0;
            rectRight = width;
            rectBotton = width;
            rectcircle = width / 2;
            floatleft = rectLeft;
            floatRectRight = width;
            floatRectBottom = width;
            height = width;
        } else {
            rectLeft = (width - height) / 2;
            rectRight = width - rectLeft;
            rectBotton = height;
            rectcircle = height / 2;
            floatleft = rectLeft;
            floatRectRight = height;
            floatRectBottom = height;
            width = height;
        }
        // 以（0,0）（h,w）建立新的画布，并建立画笔
        Bitmap clipBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipBitmap);
        Paint paint = new Paint();

        // 定义原bitmap矩形区域
        Rect src = new Rect((int) floatleft, (int) floattop, rectRight, rectBotton);
        // 定义新画布矩形区域
        Rect dst = new Rect((int) floattop, (int) floattop, (int) floatRectRight, (int) floatRectBottom);
        // 定义圆角矩形区域
        RectF rectF = new RectF(dst);

        // 抗锯齿
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so the corners outside the circle stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 先在画布上画一个圆角矩形
        canvas.drawRoundRect(rectF, rectcircle, rectcircle, paint);
        // 取两层绘制的交集，显示上层。src_in
        // 即在已有的圆角矩形画布上，绘制原图
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG keeps the transparent corners; the quality value of 100 has no effect for PNG.
        clipBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public interface FrescoBitmapCallback {

        void bitmapCallback(String pictureUrl, byte[] bitmap);
    }
}
