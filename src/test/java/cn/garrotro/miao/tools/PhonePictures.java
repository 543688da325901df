package cn.garrotro.miao.tools;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The phone's picture picker, which answers a screen's request for pictures (the system's ACTION_GET_CONTENT or
 * ACTION_PICK of images, as Matisse's stand-in asks): the Driver's step pick hands the screen the phone's one picture,
 * a photo of a paper report (a white sheet, a title bar, lines of text), a JPEG among the phone's pictures, as the
 * picture store's content address (PhonePictureStore). Robolectric has no picker of its own: it drops such a request.
 */
final class PhonePictures {

    private PhonePictures() {
    }

    /** Whether the intent asks the system for pictures (it names no screen of the app). */
    static boolean asksForPictures(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CHOOSER.equals(action)) {
            // the phone's chooser of the apps that answer it (the department logo's 选择图片): the gallery chosen
            Intent asked = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return asked != null && asksForPictures(asked);
        }
        String type = intent.getType();
        return (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action))
                && (type == null || type.startsWith("image/") || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData()));
    }

    /** The result the picker hands back: the picture's address in the phone's picture store. */
    static Intent picked(Context context) throws IOException {
        File pictures = new File(context.getExternalFilesDir(null), "Pictures");
        if (!pictures.isDirectory() && !pictures.mkdirs()) {
            throw new IOException("no room for pictures: " + pictures);
        }
        File file = new File(pictures, "report.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(report());
        }
        PhonePictureStore.picture = file;
        Robolectric.setupContentProvider(PhonePictureStore.class, MediaStore.AUTHORITY);
        return new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
    }

    /** A sheet of paper as a phone photographs it, 960 by 1280. */
    private static byte[] report() throws IOException {
        int w = 960;
        int h = 1280;
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(120, 110, 100));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(60, 60, w - 60, h - 60, paint);
        paint.setColor(Color.rgb(40, 90, 160));
        canvas.drawRect(110, 110, w - 110, 200, paint);
        paint.setColor(Color.rgb(70, 70, 70));
        for (int y = 260; y < h - 140; y += 70) {
            canvas.drawRect(110, y, y % 140 == 0 ? w - 300 : w - 110, y + 24, paint);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
        return jpeg.toByteArray();
    }
}
