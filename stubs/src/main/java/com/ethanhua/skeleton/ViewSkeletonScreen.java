// Stand-in for Skeleton's view screen (com.ethanhua:skeleton, not served by Maven Central): show()
// puts the skeleton layout where the view stands in its parent, hide() puts the view back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen {
    private final View actual;
    private final int layoutId;
    private View skeleton;

    private ViewSkeletonScreen(Builder builder) {
        actual = builder.view;
        layoutId = builder.layoutId;
    }

    void show() {
        ViewGroup parent = (ViewGroup) actual.getParent();
        if (parent == null || layoutId == 0) {
            return;
        }
        skeleton = LayoutInflater.from(actual.getContext()).inflate(layoutId, parent, false);
        int index = parent.indexOfChild(actual);
        ViewGroup.LayoutParams lp = actual.getLayoutParams();
        parent.removeView(actual);
        parent.addView(skeleton, index, lp);
    }

    public void hide() {
        if (skeleton == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeleton);
            parent.removeView(skeleton);
            parent.addView(actual, index, skeleton.getLayoutParams());
        }
        skeleton = null;
    }

    public static class Builder {
        private final View view;
        private int layoutId;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Ignored in this stub, so the skeleton never shimmers, whereas the library animates a
         * shimmer over it unless this is false.
         */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
