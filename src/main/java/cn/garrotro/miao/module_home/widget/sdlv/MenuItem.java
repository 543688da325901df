package cn.garrotro.miao.module_home.widget.sdlv;

import android.graphics.drawable.Drawable;

/**
 * One button of a {@link Menu}: its width, background and text. Direction -1 puts it at the
 * row's right end, shown by sliding the row to the left.
 */
public class MenuItem {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    int width;
    Drawable background;
    String text;
    int textColor;
    int textSize;
    int direction = DIRECTION_RIGHT;

    public static class Builder {
        private final MenuItem item = new MenuItem();

        public Builder setWidth(int width) {
            item.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            item.background = background;
            return this;
        }

        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            item.textColor = textColor;
            return this;
        }

        /** The colour drawn on the button; the buttons here show text, so it is the text's (setTextColor after it wins). */
        public Builder setForegroundColor(int color) {
            item.textColor = color;
            return this;
        }

        public Builder setTextSize(int textSize) {
            item.textSize = textSize;
            return this;
        }

        public Builder setDirection(int direction) {
            item.direction = direction;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
