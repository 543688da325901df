/*
 * Shows an image downloaded from a URL in a zoomable image view, with a horizontal progress bar in
 * its place until the download ends. setUrl starts an ImageLoadTask, which reads the stream on a
 * background thread through a progress-reporting wrapper and publishes percentages to the bar.
 * When the task finishes, a decoded image is shrunk, redrawn into an ARGB_4444 bitmap and shown,
 * or a fallback drawable is shown if nothing decoded. Both constructors run initViews first,
 * because the task writes to the image view and progress bar that initViews creates.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.utils.CommonImageUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlTouchImageView extends RelativeLayout {

    /**
     * Created by initViews and updated later by ImageLoadTask on the UI thread; the image view
     * stays GONE until onPostExecute swaps the two views' visibility.
     */
    protected ProgressBar progressBar;
    protected TouchImageView imageView;
    protected Context context;

    public UrlTouchImageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    protected void initViews(){
        // Create the ImageView
        imageView = new TouchImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        addView(imageView);
        // Hidden until the download finishes, so only the progress bar shows in the meantime.
        imageView.setVisibility(GONE);

        // Create the Progressbar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and vertically centred; the side margins of 30 are raw pixels, not
        // density-scaled.
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(CENTER_VERTICAL);

        params2.setMargins(30, 0, 30, 0);
        progressBar.setLayoutParams(params2);
        // Determinate with a maximum of 100, so the 0–100 values published by the task map
        // straight onto the bar.
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        addView(progressBar);
    }

    /**
     * Renders a view at its natural size through the drawing cache and rescales it so its width
     * becomes 2/19 of screenWidth. Example: screenWidth 1080 and a 200x100 view give scale =
     * 1080*2/19/200 ≈ 0.568, so the result is about 113x56.
     */
    public Bitmap convertViewToBitmap(View view, int screenWidth){
        // UNSPECIFIED on both axes lets the view take the size it asks for; layout has to follow
        // measuring before the drawing cache holds the content.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        double viewWidth = view.getMeasuredWidth();
        double viewHeight = view.getMeasuredHeight();
        // both sides are scaled by the same factor
        double scale = screenWidth * 2.0 / 19.0 / viewWidth;
        return Bitmap.createScaledBitmap(bitmap, (int)(viewWidth * scale), (int)(viewHeight * scale), true);
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    /**
     * Each call starts its own task, and the URL reaches doInBackground as args[0].
     */
    public void setUrl(String url){
        new ImageLoadTask().execute(url);
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>{

        @Override
        protected Bitmap doInBackground(String... args) {
            String url = args[0];
            Bitmap bitmap = null;
            try {
                URL imageUrl = new URL(url);
                URLConnection ucon = imageUrl.openConnection();
                ucon.connect();
                InputStream is = ucon.getInputStream();
                // URLConnection returns -1 here when the server sends no length, and that value is
                // passed on to the wrapper as the total.
                final int length = ucon.getContentLength();

                InputStreamWrapper isw = new InputStreamWrapper(is, 8192, length);
                // The wrapper reports progress as a fraction; this listener scales it to the bar's
                // 0–100 range (0.42 becomes 42), and publishProgress delivers it to
                // onProgressUpdate on the UI thread.
                isw.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
                    @Override
                    public void onProgress(float progressValue, long bytesLoaded, long bytesTotal){
                        publishProgress((int)(progressValue * 100));
                    }
                });

                // decodeStream returns null if the bytes are not a decodable image, which also
                // leads to the fallback branch.
                bitmap = BitmapFactory.decodeStream(isw);
                isw.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {//如果bitmap为空,设置默认图片
                // Fallback path: the placeholder drawable is shown centred without scaling.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.doctor_pic);
                imageView.setImageBitmap(bm);

            } else {
                // MATRIX draws the image through the view's image matrix instead of fitting it to
                // the bounds.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                // Both size bounds are 300dp converted to pixels for the current screen density.
                result=CommonImageUtil.zoomBitmap(result, DensityUtil.dip2px(context,300),DensityUtil.dip2px(context,300));
                //将Bitmap转为Config.ARGB_4444
                Bitmap old=result;
                // The shrunk bitmap is drawn at the origin onto a same-sized ARGB_4444 bitmap, and
                // that copy is what the view receives.
                result=Bitmap.createBitmap(old.getWidth(), old.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas=new Canvas(result);
                canvas.drawBitmap(old, 0,0, null);
                imageView.setImageBitmap(result);
            }
            // The visibility swap runs in both branches, so the progress bar is hidden even when
            // loading failed.
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the latest percentage published from the wrapper's listener.
            progressBar.setProgress(values[0]);
        }
    }

}
