/*
 * Immutable description of one image load, built by ConfigBuilder. into fills in the target,
 * freezes the builder's values into a SingleConfig and hands it to the global loader. Width and
 * height stay 0 unless widthHeight is called, which PicassoLoader treats as no resize.
 */
package cn.garrotro.brisavan.sport.imageload.config;

import android.content.Context;
import android.widget.ImageView;

/**
 * 一次加载：地址、目标大小、目标视图
 */
public class SingleConfig {
    private final Context context;
    private final String url;
    private final int width;
    private final int height;
    private final ImageView target;

    private SingleConfig(ConfigBuilder b) {
        context = b.context;
        url = b.url;
        width = b.width;
        height = b.height;
        target = b.target;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageView getTarget() {
        return target;
    }

    public static class ConfigBuilder {
        private final Context context;
        private String url;
        private int width;
        private int height;
        private ImageView target;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** 以 dp 计 */
        public ConfigBuilder widthHeight(int widthDp, int heightDp) {
            float d = context.getResources().getDisplayMetrics().density;
            // Converts dp to pixels rounding to nearest: 45 dp at density 1.5 is 67.5, plus 0.5
            // gives 68.
            this.width = (int) (widthDp * d + 0.5f);
            this.height = (int) (heightDp * d + 0.5f);
            return this;
        }

        /** 加载到 view；未 init 时不加载 */
        public void into(ImageView view) {
            this.target = view;
            if (GlobalConfig.getLoader() != null) {
                // The builder is copied into a new config, so later builder calls do not change
                // this request.
                GlobalConfig.getLoader().request(new SingleConfig(this));
            }
        }
    }
}
