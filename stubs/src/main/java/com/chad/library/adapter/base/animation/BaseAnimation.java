// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper, JitPack only): the members the app calls.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** The animators an adapter plays on an item view as it first shows. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
