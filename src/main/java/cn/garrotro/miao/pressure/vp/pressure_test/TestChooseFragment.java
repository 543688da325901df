/*
 * Shows one pressure-test step as a pair of images, each with a radio button, and reports the
 * picked option back to the hosting PressureTestActivity. newInstance packs the step index and
 * question into arguments, and onCreate reads them back. onCreateView picks one image URL per
 * option, and the images load when the page becomes visible, or at once for step 0. Each check
 * records answer 0 or 1 through the activity; on step 5 the OK button appears once the activity
 * reports every step answered, and its click submits. setActivity must be called before any of
 * these callbacks, since activity is used without a check.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.TestContent;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * One step of the pressure test: shows two images and lets the user pick one of them.
 * Use the {@link TestChooseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestChooseFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_INDEX = "index";
    private static final String ARG_QUEST = "quest";
    /**
     * Zero-based position of this step: 0 loads images at once, 0 to 4 each pick a statistics
     * event, and 5 controls the OK button.
     */
    private int stepIndex;
    private TestContent.QBean question;

    private ImageView imageOne,imageTwo;
    private RadioButton optionOne,optionTwo;
    /**
     * Submit control that matters only on step 5; every other step hides it when it becomes
     * visible.
     */
    private View okButton;
    private PressureTestActivity activity;
    private boolean isVisibleToUser = false;
    /**
     * Guards onBecomeVisible, which can be called before onCreateView has bound the views.
     */
    private boolean isViewCreated = false;
    /**
     * Chosen in onCreateView and only loaded later by lazyLoad.
     */
    private String imageUrlOne,imageUrlTwo;



    public TestChooseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index index of the step
     * @param quest question shown on this step
     * @return A new instance of fragment TestChooseFragment.
     */
    public static TestChooseFragment newInstance(int index,TestContent.QBean quest) {
        TestChooseFragment fragment = new TestChooseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        // The question travels as a Serializable so it comes back with the arguments when the
        // fragment is recreated from them.
        args.putSerializable(ARG_QUEST, quest);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from setUserVisibleHint and does nothing until the view exists. On step 5 it shows
     * the OK button when all answers are in; on other steps it hides it. It then loads the two
     * images.
     */
    protected void onBecomeVisible(){
        if(isViewCreated){
            if(stepIndex == 5){
                if(activity.isAllAnswered()){
                    okButton.setVisibility(View.VISIBLE);
                }
            }else {
                okButton.setVisibility(View.GONE);
            }
            lazyLoad();
        }
    }

    /**
     * 可见时加载图片
     */
    protected void lazyLoad() {

        // Both images use the same drawable as placeholder and as error image, so a failed URL
        // still leaves each slot filled.
        ImageLoader.with(getActivity()).url(imageUrlOne).placeHolder(R.mipmap.press_ic_test).error(R.mipmap.press_ic_test).into(imageOne);
        ImageLoader.with(getActivity()).url(imageUrlTwo).placeHolder(R.mipmap.press_ic_test).error(R.mipmap.press_ic_test).into(imageTwo);
    }

    protected void onBecomeHidden(){}

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Only a button becoming checked records an answer; an uncheck passes b as false and
        // records nothing.
        if(b){
            if(compoundButton == optionOne){
                // The first button maps to answer 0 and the second to answer 1, matching the order
                // of question.getOption() that supplied their images.
                activity.recordAnswer(question,stepIndex,0);
            }

            if(compoundButton == optionTwo){
                activity.recordAnswer(question,stepIndex,1);
            }

            // Steps 0 to 4 each send their own statistics event; step 5 sends none here.
            if(stepIndex == 0){
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(R.string.test_step_1),"压力测试第一步");
            }else if(stepIndex == 1){
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(R.string.test_step_2),"压力测试第二步");
            }else if(stepIndex == 2){
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(R.string.test_step_3),"压力测试第三步");
            }else if(stepIndex == 3){
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(R.string.test_step_4),"压力测试第四步");
            }else if(stepIndex == 4){
                StatisticsUtil.statisticsOnEvent(getActivity(),getString(R.string.test_step_5),"压力测试第五步");
            }
        }

        if(b){
            // On the last step each new check re-evaluates isAllAnswered, so the OK button appears
            // as soon as the final missing choice is made.
            if(stepIndex == 5){
                if(activity.isAllAnswered()){
                    okButton.setVisibility(View.VISIBLE);
                }else {
                    okButton.setVisibility(View.GONE);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance; onCreateView dereferences question, so it must
        // have been supplied here.
        if (getArguments() != null) {
            stepIndex = getArguments().getInt(ARG_INDEX);
            question = (TestContent.QBean) getArguments().getSerializable(ARG_QUEST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pressure_fragment_test_choose, container, false);
        imageOne = view.findViewById(R.id.im1);
        imageTwo = view.findViewById(R.id.im2);
        optionOne = view.findViewById(R.id.rd1);
        optionTwo = view.findViewById(R.id.rd2);
        okButton = view.findViewById(R.id.tvok);
        // Set before onViewCreated, so a visibility change arriving from now on loads the images.
        isViewCreated = true;
        // Needs at least two options. Each option_name is a comma-separated list, and one entry is
        // picked at random. For "a,b,c" the length is 3, Math.random()*3 lies in [0,3), and the
        // cast gives index 0, 1 or 2 with equal chance.
        String optionsOne = question.getOption().get(0).getOption_name();
        String optionsTwo = question.getOption().get(1).getOption_name();
        String[] optionArrayOne = optionsOne.split(",");
        String[] optionArrayTwo = optionsTwo.split(",");
        String urlOne = optionArrayOne[(int)(Math.random()*optionArrayOne.length)];
        String urlTwo = optionArrayTwo[(int)(Math.random()*optionArrayTwo.length)];
        // Stored rather than loaded now, so the image fetch waits until the page is shown.
        imageUrlOne = urlOne;
        imageUrlTwo = urlTwo;

        return view;
    }
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AutoUtils.setSize(getActivity(),false,750,1334);
        AutoUtils.auto(view);
        // Each button gets the checked listener, which records answers, and the click listener,
        // which only reports the click to analytics.
        optionOne.setOnCheckedChangeListener(this);
        optionTwo.setOnCheckedChangeListener(this);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Submitting is gated again on isAllAnswered, so a click while a step is still
                // open only gets tracked.
                if(activity.isAllAnswered()){
                    activity.submitAnswers();
                    StatisticsUtil.statisticsOnEvent(getActivity(),getString(R.string.test_step_6_ok),"压力测试完成按钮");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // onBecomeVisible skips loading while isViewCreated is false, so step 0, the adapter's
        // first page, loads its images here instead.
        if(stepIndex == 0){
            lazyLoad();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }



    /**
     * Must be called before the page is shown or touched, because onBecomeVisible,
     * onCheckedChanged and the OK button all call into activity.
     */
    public void setActivity(PressureTestActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //对用户是否可见的回调方法
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            this.isVisibleToUser = true;
            onBecomeVisible();
        }else {
            this.isVisibleToUser = false;
            onBecomeHidden();
        }

        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

}
