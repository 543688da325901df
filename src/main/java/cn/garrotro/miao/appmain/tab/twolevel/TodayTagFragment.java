/*
 * Shows one set of today's tags in a SoulPlanetsView. The list must be given through
 * onTodayTagDataBack before the view is created. onViewCreated then wraps it in a UserTagAdapter
 * with auto-scroll mode 1, or leaves the planet view without an adapter when no list was given.
 * The lifecycle overrides forward to Sensors analytics tracking.
 */
package cn.garrotro.miao.appmain.tab.twolevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.twolevel.adapter.UserTagAdapter;

import com.example.circleview.view.SoulPlanetsView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Random;

public class TodayTagFragment extends Fragment {

    private SoulPlanetsView planetView;
    /**
     * Set by onTodayTagDataBack and read only in onViewCreated, so a list set after the view
     * exists is not shown.
     */
    private List<TodayTagBean> tagList;

    /**
     * 漂浮动画
     * @param textView
     * @param sequence
     */
    private void startFloatAnimation(View textView,int sequence){
        int rX = new Random().nextInt(2);
        int rY = new Random().nextInt(2);
        TranslateAnimation animationX = getRandomAnimX(rX);
        TranslateAnimation animationY = getRandomAnimY(rY);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animationX);
        animationSet.addAnimation(animationY);
        animationX.setRepeatCount(Animation.INFINITE);
        animationX.setRepeatMode(Animation.REVERSE);
        animationX.setDuration(2000 + 100 * sequence);

        animationY.setRepeatCount(Animation.INFINITE);
        animationY.setRepeatMode(Animation.REVERSE);
        animationY.setDuration(3000 +100 *sequence);
        textView.startAnimation(animationSet);
    }
    /**
     * Attaches no arguments bundle; the data arrives separately through onTodayTagDataBack.
     */
    public static TodayTagFragment newInstance(){
        TodayTagFragment gameFragment = new TodayTagFragment();
        return gameFragment;
    }

    /**
     * Uses absolute pixel offsets. rnd 1 slides from the origin to 20 px left. Any other value,
     * including the 0 that nextInt(2) can return, falls to default and slides from 20 px right
     * back to the origin.
     */
    public TranslateAnimation getRandomAnimX(int rnd){
        TranslateAnimation animation = null;
        switch (rnd){
            default:
                animation = new TranslateAnimation(20, 0,0,0);
                break;
            case 1:
                animation = new TranslateAnimation(0, -20,0,0);
                break;
        }
        return animation;
    }

    /**
     * rnd 1 slides from 20 px above back to the origin. Any other value falls to default and
     * slides from the origin to 20 px down.
     */
    public TranslateAnimation getRandomAnimY(int rnd){
        TranslateAnimation animation = null;
        switch (rnd){
            default:
                animation = new TranslateAnimation(0, 0,0,20);
                break;
            case 1:
                animation = new TranslateAnimation(0, 0,-20,0);
                break;
        }
        return animation;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.today_main_layout_tag,container,false);
        return inflate;
    }

    /**
     * This and the hidden-state and visibility overrides below only add Sensors tracking on top of
     * the default fragment behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public void onTodayTagDataBack(List<TodayTagBean> list){
        tagList = list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        planetView = view.findViewById(R.id.planetView);
        // The early return still reports view creation to analytics, so both paths end with the
        // same tracking call.
        if (tagList == null){
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);  return ;
        }
        planetView.setAutoScrollMode(1);
        final UserTagAdapter adapter = new UserTagAdapter(tagList);
        planetView.setAdapter(adapter);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 是否被看到了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
