/*
 * Lays out up to ten floating tag bubbles, each drifting in a random looping motion, and makes
 * tags of type 1 tappable links. The caller must supply the list with setTags before the view is
 * built, because onViewCreated reads it only once. The caller must also supply the PageContainer,
 * because the tap handler hides it after jumping. onViewCreated hides all ten slots and then fills
 * them in list order, while startItemAnimation and its two factory methods supply the motion.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.R;
import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.miao.today.widget.dscollview.PageContainer;

import java.util.List;
import java.util.Random;

public class TodayTagFragment extends Fragment {
    /**
     * Set by casting getActivity() in onViewCreated, so the host must be a MiaoActivity or the
     * cast throws.
     */
    private MiaoActivity activity;
    private List<TodayTagBean> tags;
    private PageContainer pageContainer;
    /**
     * Slot container ids that line up with tagViewIds by index. Both arrays hold ten entries, and
     * the setup loop indexes both by this array's length.
     */
    private int[] frameLayoutIds = new int[]{
            R.id.fl_position1,
            R.id.fl_position2,
            R.id.fl_position3,
            R.id.fl_position4,
            R.id.fl_position5,
            R.id.fl_position6,
            R.id.fl_position7,
            R.id.fl_position8,
            R.id.fl_position9,
            R.id.fl_position10
    };
    /**
     * Filled from frameLayoutIds in onViewCreated, and its length caps how many tags can appear.
     */
    private FrameLayout[] frameLayouts = new FrameLayout[frameLayoutIds.length];
    private int[] tagViewIds = new int[]{
            R.id.tv01,
            R.id.tv02,
            R.id.tv03,
            R.id.tv04,
            R.id.tv05,
            R.id.tv06,
            R.id.tv07,
            R.id.tv08,
            R.id.tv09,
            R.id.tv10
    };
    private TextView[] textViews = new TextView[tagViewIds.length];

    /**
     * Creates the fragment with no arguments; the tags and the container come later through the
     * setters.
     */
    public static TodayTagFragment newInstance() {
        TodayTagFragment fragment = new TodayTagFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.today_main_layout_tag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScreenAdapter.adapt(getActivity(), true, 750, 1334);
        ScreenAdapter.adapt(view);

        // Every slot starts out GONE, so slots that get no tag stay hidden.
        for (int i = 0; i < frameLayoutIds.length; i++) {
            frameLayouts[i] = (FrameLayout) view.findViewById(frameLayoutIds[i]);
            frameLayouts[i].setVisibility(View.GONE);
            textViews[i] = (TextView) view.findViewById(tagViewIds[i]);
            // Adds ten dp of padding on every side of each tag text, converted to pixels for the
            // screen density.
            textViews[i].setPadding(DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10));
        }

        activity = (MiaoActivity) getActivity();
        View llContent = view.findViewById(R.id.llContent);
        // Sets the content's top padding to the value the host's getStatusHeight returns.
        llContent.setPadding(0,activity.getStatusHeight(getContext()),0,0);
        // With no tags, all slots stay hidden. setTags only stores the list, so tags set after
        // this point appear only when the view is created again.
        if (tags == null) {
            return;
        }

        // Shows at most ten tags. A null entry stops the loop, so later tags stay hidden even if
        // they are not null.
        for (int i = 0; i < Math.min(tags.size(), frameLayouts.length); i ++) {
            final FrameLayout frameLayout = frameLayouts[i];
            final TodayTagBean tag = tags.get(i);
            if (tag == null){
                break;
            }
            frameLayout.setVisibility(View.VISIBLE);
            String tagName = tag.getTag();
            if (TextUtils.isEmpty(tagName)){
                textViews[i].setText("");
            }else{
                // A name longer than six characters shrinks the text by 3 px from its current
                // size, with a floor of 0; for example, 30 px becomes 27 px. A name of six or
                // fewer characters keeps the layout size.
                float textSize = textViews[i].getTextSize();
                if ( tagName.length() > 6){
                    textSize -= 3;
                    if (textSize < 0){
                        textSize = 0;
                    }
                    textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                }
                textViews[i].setText(tagName);
            }

            final String url = tag.getUrl();
            startItemAnimation(frameLayout,i);
            // A slot that is at scale 0 grows to full size over 1000 ms after a 500 ms delay. Any
            // other slot keeps its current scale.
            if (frameLayout.getScaleX() == 0){
                frameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameLayout.animate().scaleX(1f).scaleY(1f).setDuration(1000).start();
                    }
                },500);
            }
            // Only type 1 gets a click handler; any other type gets the item background and no tap
            // action.
            if (tag.getType() ==1){
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // An empty url makes the tap do nothing, not even the pulse.
                        if (TextUtils.isEmpty(url)){
                            return;
                        }
                        // Pulses to 1.1x in 100 ms and back in 100 ms, then jumps to the url and
                        // hides pageContainer 200 ms later. pageContainer must already be set, or
                        // the hide call throws NullPointerException.
                        view.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(new DecelerateInterpolator()).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.animate().scaleX(1f).scaleY(1f).setInterpolator(new AccelerateInterpolator()).setDuration(100).withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        ModuleJumpUtil_New.toJump(getContext(),url);
                                        pageContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pageContainer.hide();
                                            }
                                        },200);


                                    }
                                }).start();
                            }
                        }).start();
                    }
                });
            }else {
                frameLayout.setBackgroundResource(R.drawable.today_tag_item_bg);
            }
        }

    }

    public void setTags(List<TodayTagBean> tags) {
        this.tags = tags;

    }

    public PageContainer getPageContainer() {
        return pageContainer;
    }

    public void setPageContainer(PageContainer pageContainer) {
        this.pageContainer = pageContainer;
    }


    /**
     * Combines a random horizontal drift with a random vertical drift, each set to repeat forever
     * in reverse mode. Durations grow by 100 ms per slot, so slot 3 gets 2300 ms horizontally and
     * 3300 ms vertically, and neighbouring slots move out of step.
     */
    private void startItemAnimation(View view,int index){
        //闪移动动画
        Random random = new Random();
        TranslateAnimation animation1 = createHorizontalAnimation(random.nextInt(2));
        TranslateAnimation animation2 = createVerticalAnimation(random.nextInt(2));
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation1);
        set.addAnimation(animation2);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setDuration(2000 + index * 100);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setRepeatMode(Animation.REVERSE);
        animation2.setDuration(3000 + index * 100);
        view.startAnimation(set);

    }
    /**
     * Type 0 moves from x 20 to 0 pixels and type 1 from 0 to -20. Any other value behaves like
     * type 0, but nextInt(2) only ever gives 0 or 1.
     */
    public TranslateAnimation createHorizontalAnimation(int type){
        TranslateAnimation ta = null;
        switch (type){
            case  0:
                ta = new TranslateAnimation(20, 0,0,0);
                break;
            case  1:
                ta = new TranslateAnimation(0, -20,0,0);
                break;
            default:
                ta = new TranslateAnimation(20, 0,0,0);
                break;

        }
        return ta;
    }

    /**
     * Type 0 moves from y 0 to 20 pixels and type 1 from -20 to 0; any other value behaves like
     * type 0.
     */
    public TranslateAnimation createVerticalAnimation(int type){
        TranslateAnimation ta = null;

        switch (type){
            case  0:
                ta = new TranslateAnimation(0, 0,0,20);

                break;
            case  1:
                ta = new TranslateAnimation(0, 0,-20,0);

                break;
            default:
                ta = new TranslateAnimation(0, 0,0,20);

                break;

        }
        return ta;
    }
}
