/*
 * Static bitmap helpers for decoding images from files, the media store or streams, resizing them,
 * rounding their corners and writing them out as PNG bytes or JPEG files. Decoding tries full size
 * first and, on OutOfMemoryError, retries with growing sample sizes through decodeStreamSampled.
 * createImageThumbnail chains the pieces: getBitmapByPath decodes, scaleImageSize fits the size
 * within a limit, zoomBitmap resizes and saveImageToSD writes the result.
 */
package cn.garrotro.brisavan.sport.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Each OutOfMemoryError retries with double the sample size, so 2 becomes 4 and then 8,
     * halving each side of the result per retry. A failed rewind returns null.
     */
    private static Bitmap decodeStreamSampled(InputStream is, int sampleSize) {
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        try {
            // The failed decode before this one has read the stream, so it is rewound first.
            if (is instanceof FileInputStream) {
                ((FileInputStream) is).getChannel().position(0);
            } else {
                is.reset();
            }
            //修改图片缩放比例
            opts.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            bitmap = decodeStreamSampled(is, sampleSize * 2);
        }
        return bitmap;
    }

    // bmp转成数据流
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled only
        // after compress, because a recycled bitmap can no longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        final byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void createImageThumbnail(Context context, String largeImagePath,
                                            String thumbfilePath, int size, int quality) throws IOException {
        // A null decode, from a missing file or from running out of memory, writes no thumbnail
        // and throws nothing.
        final Bitmap pic = getBitmapByPath(largeImagePath);
        if (null != pic) {
            final int[] sourceSize = new int[2];
            sourceSize[0] = pic.getWidth();
            sourceSize[1] = pic.getHeight();

            // create thumbnail
            final int[] targetSize = scaleImageSize(sourceSize, size);
            saveImageToSD(thumbfilePath, zoomBitmap(pic, targetSize[0], targetSize[1]), quality);
        }
    }

    /**
     * Returns null when the file is missing or decoding runs out of memory, and the stream is
     * closed in finally either way. A FileInputStream lets the sampled retry rewind through its
     * channel.
     */
    public static Bitmap getBitmapByPath(String absolutePath) {
        // get inputString stream
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            final File file = new File(absolutePath);
            is = new FileInputStream(file);
            bitmap = getImageDecodeStream(is);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (final Exception e) {
            }

        }

        return bitmap;
    }

    public static Bitmap getImageDecodeStream(InputStream is) {
        Bitmap bitmap;
        try {
            // Only on OutOfMemoryError does this fall back to sampled decoding, starting at half
            // size per side.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError e) {
            bitmap = decodeStreamSampled(is, 2);
        }
        return bitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // A radius of half the width turns a square bitmap into a circle.
        return getRoundedCornerBitmap(bitmap, bitmap.getWidth() / 2);
    }

    /**
     * 根据视图生成的文件名加载位图
     *
     * @param name
     *            文件名
     * @param kind
     *            种类
     * @return
     */
    public static Bitmap loadImgThumbnail(final Activity activity, final String name, final int kind) {
        // Column 0 is _ID, which getInt(0) reads from the first row whose display name matches;
        // with no match the result stays null.
        final String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME };

        final Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                proj, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{ name }, null);

        Bitmap bitmap = null;

        if ((null != cursor) && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            final ContentResolver cr = activity.getContentResolver();
            final int id = cursor.getInt(0);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, id, kind, options);
        }

        return bitmap;
    }

    public static void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException {
        if (null != bitmap) {
            // The image is compressed into memory first and then written in one call, and the file
            // is closed even if the write throws. A null bitmap creates no file.
            final FileOutputStream out = new FileOutputStream(filePath);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            try {
                out.write(baos.toByteArray());
            } finally {
                out.close();
            }
        }

    }

    /**
     * 按照比例缩图
     *
     * @param originalSize
     * @param maxSize
     * @return
     */
    public static int[] scaleImageSize(final int[] originalSize, final int maxSize) {
        // A maxSize of -1 means no limit and returns the input array itself, as does an image
        // already within maxSize on both sides.
        if (maxSize == -1) {
            return originalSize;
        }
        if ((originalSize[0] > maxSize) || (originalSize[1] > maxSize)) {
            final int[] result = new int[2];
            double ratio;

            // Both sides are scaled by maxSize over the longer side, keeping the aspect ratio:
            // 3000x1500 with maxSize 1000 gives ratio 1/3 and 1000x500, with fractions truncated
            // by the int cast.
            ratio = (double) maxSize / Math.max(originalSize[0], originalSize[1]);
            result[0] = (int) (originalSize[0] * ratio);
            result[1] = (int) (originalSize[1] * ratio);
            return result;
        }
        return originalSize;
    }

    public static Bitmap zoomBitmap(final Bitmap bitmap, final int w, final int h) {
        Bitmap newbmp = null;
        if (null != bitmap) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final Matrix matrix = new Matrix();
            // Width and height scale independently, so the aspect ratio can change: 200x100 zoomed
            // to 50x50 uses factors 0.25 and 0.5.
            final float scaleWidht = ((float) w / width);
            final float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    public static Bitmap getRoundedCornerBitmap(
            final Bitmap bitmap, final float roundPx) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // An opaque rounded rectangle is drawn as a mask on a transparent canvas. SRC_IN then
        // draws the source only where the mask has pixels, leaving the corners transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    // 根据文件路径加载并缩放位图
    public static Bitmap loadImgThumbnail(String Path, int width, int height) {
        Bitmap bitmap = null;
        // Decodes at full size, then stretches to exactly width by height regardless of aspect
        // ratio; returns null when decoding fails.
        bitmap = getBitmapByPath(Path);
        if (bitmap != null) {
            final Bitmap bm = zoomBitmap(bitmap, width, height);

            return bm;
        }

        return null;

    }
}
