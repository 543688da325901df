/*
 * Shows a list of character tags as animated rows in a horizontal scroll view. setCharacter cuts
 * the list into rows of at most ten. addTagRow inflates one row layout per slice, fills its slots
 * and starts a floating animation on each filled slot; two seconds after setCharacter, the scroll
 * view glides right. completeAnimate spins, shrinks and fades the whole scroll view away.
 * onViewCreated must have run before either public method, since both use the views it looks up.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;

import java.util.Arrays;

public class PopCharacterFragment extends BaseInputFragment {
    private LinearLayout tagContainer;
    private HorizontalScrollView tagScrollView;
    Handler handler = new Handler();

    public static PopCharacterFragment newInstance() {
        PopCharacterFragment fragment = new PopCharacterFragment();
        return fragment;
    }

    public PopCharacterFragment() {
        this.nextBtnVisibility = View.VISIBLE;
    }

    /**
     * All four animators start together. Alpha reaches 0 after 800 ms and the scales after 1000
     * ms, while the rotation keeps turning toward 540 degrees until 2000 ms, after the view is
     * already invisible.
     */
    public void completeAnimate(){
        AnimatorSet as = new AnimatorSet();
        as.playTogether(
                ObjectAnimator.ofFloat(tagScrollView, "scaleX", 1, 0).setDuration(1000),
                ObjectAnimator.ofFloat(tagScrollView, "scaleY", 1, 0).setDuration(1000),
                ObjectAnimator.ofFloat(tagScrollView, "alpha", 1, 0).setDuration(800),
                ObjectAnimator.ofFloat(tagScrollView, "rotation", 0, 540).setDuration(2000)

        );
        as.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_pop_character, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagContainer = (LinearLayout) view.findViewById(R.id.ll_tags);
        tagScrollView = (HorizontalScrollView) view.findViewById(com.lihang.R.id.scrollView);
    }

    public void setCharacter(String[] characterList) {
        int num = characterList.length;
        // Makes rows of ten with the remainder in a last, shorter row. With 23 tags, x = 3 and y =
        // 2, giving rows [0,10) and [10,20), then [20,23). With 20 tags there are exactly two
        // rows, and an empty array adds none.
        int x = num % 10;
        if (x == 0) { // 能被整除
            int y = num / 10;
            for (int i = 0; i < y; i++) {
                String[] currentChildren = Arrays.copyOfRange(characterList, i * 10, 10 * (i + 1));
                addTagRow(currentChildren);
            }
        } else { // 不能整除
            int y = num / 10;
            for (int i = 0; i < y; i++) {
                String[] currentChildren = Arrays.copyOfRange(characterList, i * 10, 10 * (i + 1));
                addTagRow(currentChildren);
            }
            String[] rest = Arrays.copyOfRange(characterList, num - x, num);
            addTagRow(rest);
        }

        // Waits two seconds, then smoothly scrolls to an x offset equal to the scroll view's own
        // width.
        tagScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int len = tagScrollView.getWidth();
                tagScrollView.smoothScrollTo(len, 0);
            }
        }, 2000);

    }

    /**
     * Expects at most ten tags, since the row layout has ten text slots; setCharacter never passes
     * more.
     */
    private void addTagRow(String[] tags) {
        // Sets the AutoUtils design size before auto scales the freshly inflated row.
        AutoUtils.setSize(getActivity(), true, 750, 1334);
        LayoutInflater reInflater = LayoutInflater.from(getActivity());
        View view = reInflater.inflate(R.layout.task_input_tag, null); // tag的布局
        AutoUtils.auto(view);
        TextView tag1 = (TextView) view.findViewById(R.id.desc_02);
        TextView tag2 = (TextView) view.findViewById(R.id.desc_03);
        TextView tag3 = (TextView) view.findViewById(R.id.desc_04);
        TextView tag4 = (TextView) view.findViewById(R.id.tv04);
        TextView tag5 = (TextView) view.findViewById(R.id.tv05);
        TextView tag6 = (TextView) view.findViewById(R.id.tv06);
        TextView tag7 = (TextView) view.findViewById(R.id.tv07);
        TextView tag8 = (TextView) view.findViewById(R.id.tv08);
        TextView tag9 = (TextView) view.findViewById(R.id.tv09);
        TextView tag10 = (TextView) view.findViewById(R.id.tv10);
        TextView[] textViews = new TextView[]{tag1, tag2, tag3, tag4, tag5, tag6, tag7, tag8, tag9, tag10};
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        // The row is inflated with no parent and appended here with wrap-content width and
        // match-parent height, so each call adds one more row to tagContainer.
        tagContainer.addView(view, params); // 加入视图

        FrameLayout fl = (FrameLayout) view.findViewById(R.id.fr_container);

        // Child i of fr_container and textViews[i] are treated as the same slot. Only the first
        // tags.length children are made visible and animated; the rest stay as the layout declares
        // them.
        for (int i = 0; i < tags.length; i++) {
            fl.getChildAt(i).setVisibility(View.VISIBLE);
            textViews[i].setText(tags[i]);
            // 依次给父视图里面的textview加动画
            startTagAnimation(fl.getChildAt(i));
        }

    }

    /**
     * Builds two endlessly reversing 20 px drifts, sideways over 3 s and downward over 4 s.
     * Because the periods differ, the combined motion keeps changing instead of retracing one
     * line.
     */
    private void startTagAnimation(View view) {
        TranslateAnimation tranAnim1 = new TranslateAnimation(0, 20, 0, 0);
        TranslateAnimation tranAnim2 = new TranslateAnimation(0, 0, 0, 20);

        AnimationSet anim = new AnimationSet(true);
        anim.addAnimation(tranAnim1);
        anim.addAnimation(tranAnim2);

        tranAnim1.setRepeatCount(Animation.INFINITE);
        tranAnim1.setRepeatMode(Animation.REVERSE);
        tranAnim1.setDuration(3000);

        tranAnim2.setRepeatCount(Animation.INFINITE);
        tranAnim2.setRepeatMode(Animation.REVERSE);
        tranAnim2.setDuration(4000);

        view.startAnimation(anim);
    }

}
