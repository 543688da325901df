/*
 * A full-screen popup guide: the highlighted image is placed at a given top margin, and a second
 * image is shaken diagonally. show inflates the layout, shows the popup over the parent, moves
 * img1 with a ConstraintSet, wires up the click listener and starts two infinite animators;
 * dismissing the popup cancels them. The popup is created only in show.
 */
package cn.garrotro.miao.task.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MZoneGuider {

    private Context context;
    private PopupWindow popupWindow;
    /**
     * Set at the start of show and never cleared, so it stays true after dismiss.
     */
    private boolean showed = false;

    public MZoneGuider(Context context) {
        this.context = context;
    }

    /**
     * Does nothing if show has never been called, because the popup is still null then.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowed() {
        return showed;
    }

    public void show(View parent, int gift_marginTop, View.OnClickListener listener) {
        showed = true;
        View inflate = LayoutInflater.from(context).inflate(R.layout.task_m_zone_guider, null, false);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping turned off, the full-screen popup may extend past the screen bounds, for
        // example under the status bar.
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        ConstraintLayout constr = inflate.findViewById(R.id.constr);
        ConstraintSet set = new ConstraintSet();
        set.clone(constr);
        // The top margin is gift_marginTop less 17 dp. Coming from GuideUtil, that is 45 dp +
        // marginTop - 17 dp, which puts the image 28 dp plus marginTop below the top.
        set.setMargin(R.id.img1, ConstraintSet.TOP, gift_marginTop + DensityUtil.dip2px(context, -17F));
        set.applyTo(constr);

        View img2 = inflate.findViewById(R.id.img1);
        img2.setOnClickListener(listener);

        ImageLoader.with(context).res(R.mipmap.task_co_m_guider2).rectRoundCorner(7, -1).into(img2);

        View img3 = inflate.findViewById(R.id.img9);
        final List<Animator> animatorList = new ArrayList<>();
        // Each axis moves 20 px toward negative and back, 200 ms in each direction, repeating
        // forever. Run together on X and Y, the two moves give a diagonal bob.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(img3, "translationX", -20F);
        animatorX.setDuration(200);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorX.start();
        animatorList.add(animatorX);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(img3, "translationY", -20F);
        animatorY.setDuration(200);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.start();
        animatorList.add(animatorY);

        // The animators repeat forever, so they must be cancelled here or they would keep running
        // after the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (Animator animator : animatorList) {
                    animator.cancel();
                }
            }
        });
    }
}
