package net.velsaro.app.widget;

import android.content.Context;
import android.view.View;

/**
 * The "new" badge over a tab: the given view, shown or hidden.
 */
public class TabBadge {

    private final View badge;

    public TabBadge(Context context, View badge) {
        this.badge = badge;
    }

    public boolean isShown() {
        return badge.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        badge.setVisibility(View.GONE);
    }
}
