package cn.garrotro.miao.guidelibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide over a screen: the screen is dimmed except around the views named, and each
 * view's guide picture shows below it. With oneByOne the views are shown one after another, a tap
 * moving on; otherwise all at once.
 */
public class Guide {

    public enum State {
        ROUND_RECT
    }

    /** One highlighted view: its shape, the guide picture, the corner radius and the picture's offset below it. */
    public static class ViewParams {
        public final View view;
        public State state = State.ROUND_RECT;
        public int guideRes;
        public float radius;
        public int offY;

        public ViewParams(View view) {
            this.view = view;
        }
    }

    private final Activity activity;
    private final GuideBackground background;

    private Guide(Builder builder) {
        activity = builder.activity;
        background = new GuideBackground(activity, builder.backgroundColor, builder.guideViews,
                builder.oneByOne, builder.outsideTouchable);
    }

    public void setGuideListener(GuideBackground.GuideListener listener) {
        background.setGuideListener(listener);
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (background.getParent() == null) {
            decor.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static class Builder {
        private final Activity activity;
        private int backgroundColor = 0x99000000;
        private boolean oneByOne;
        private boolean outsideTouchable;
        private final List<ViewParams> guideViews = new ArrayList<>();
        private int from;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder oneByOne(boolean oneByOne) {
            this.oneByOne = oneByOne;
            return this;
        }

        public Builder outsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder guideViews(List<ViewParams> views) {
            guideViews.clear();
            guideViews.addAll(views);
            return this;
        }

        /** The screen the guide is shown on, as its caller numbers them. */
        public Builder from(int from) {
            this.from = from;
            return this;
        }

        public Guide build() {
            return new Guide(this);
        }
    }
}
