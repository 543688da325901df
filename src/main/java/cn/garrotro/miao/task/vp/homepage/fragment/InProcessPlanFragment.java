/*
 * Shows the in-progress plan panel: an M value progress bar and number, a row of stars with drop,
 * rise and other animations plus sounds, a highlighted plan title, a daily pieces tile and an
 * optional reward line. Initial values come from the arguments bundle built by newInstance and are
 * read in onCreate. onViewCreated binds the views and calls initData to apply them. Later updates
 * arrive through refresh, updatePieceInfo and onCrashBeanBack, which the host may call at various
 * times, so most of them first check whether the views exist. Star animations wait, by polling on
 * a main-thread Handler, until the star view reports it is initialized, and pending polls are
 * cleared when the view is destroyed.
 */
package cn.garrotro.miao.task.vp.homepage.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.CrashBackBean;
import cn.garrotro.data.entity.homepage.TaskPlanBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privaro.manager.TaskClientManager;

import java.io.IOException;

/**
 * Implements both media player callbacks itself, so the rising and falling sound players share one
 * onPrepared, which starts playback as soon as asynchronous preparation ends.
 */
public class InProcessPlanFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Bundle keys shared by newInstance and onCreate; changing a key on only one side loses that
     * value.
     */
    private static final String KEY_NEXT_PLAN_NAME = "nextPlanName";//下一次计划名字

    private static final String KEY_PIECES_IMG = "picesImg";//碎片
    private static final String KEY_PIECES_TIPS = "picesTips";//碎片tip

    private static final String KEY_RATING = "rating";//星星

    private static final String KEY_COMPLETE_ONE_DAY_FRAGMENT = "CompleteOneDayFragment";
    private static final String KEY_IS_REDUCE_STAR = "is_reduce_star";//星星掉

    private static final String KEY_MVALUE = "MVALUE";//M值
    private static final String KEY_CLOUD_TIPS_URL = "ARG_CLOUD_TIPS_URL";

    private  int spareCount;
    /**
     * Animation code read by dispatchAnimState: 1 drop, 2 rise, 3 redraw only, 4 redraw plus the
     * maqueen animation; any other value changes nothing.
     */
    private  int reduceStar;
    private int mValue;
    /**
     * Last M value written to mValueText. It starts at 0, so an M value of 0 never overwrites the
     * text the layout already shows.
     */
    private int lastMValue;
    /**
     * Star count; the drop animation accepts 0 to 7 and the rise animation 1 to 7.
     */
    private int rating;
    private String planName;

    private ImageView piecesImage;
    private ImageView piecesAnimView;
    private StarsView starsView;
    private LinearLayout homeEntryLayout;//任务主页入口
    /**
     * Main-thread handler that carries the dispatchAnimState retries; onDestroyView clears it.
     */
    private Handler handler;
    private View tipsView;
    private TextView mValueText;//M值文本显示
    private View forwardImage;
    private MViewNew progressView;
    private TextView tipText;
    private View piecesLayout;
    private TextView piecesTipsText;
    private TextView crashText;
    private LinearLayout crashBackLayout;
    private String piecesImg;
    private String piecesTips;
    private TaskPlanBean.PlanBean planBean;
    private Context context;

    private int pendingState;

    /**
     * Each player is created on first use in playStarSound, reused afterwards and released in
     * onDestroy.
     */
    private MediaPlayer risingPlayer;//星星升起音频
    private MediaPlayer downPlayer;
    /**
     * Kept so onDestroyView can remove the same listener instance that was added.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;

    public InProcessPlanFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the initial state into the arguments so it survives fragment re-creation; the reduce
     * code becomes reduceStar and decides the first star update.
     */
    public static InProcessPlanFragment newInstance(String nextPlanName, int rating,int MVALUE,int reduce,String picesImg,String piecesTips) {
        InProcessPlanFragment fragment = new InProcessPlanFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NEXT_PLAN_NAME, nextPlanName);
        args.putString(KEY_PIECES_IMG, picesImg);
        args.putInt(KEY_MVALUE, MVALUE);
        args.putString(KEY_PIECES_TIPS, piecesTips);
        args.putInt(KEY_RATING, rating);
        args.putInt(KEY_IS_REDUCE_STAR, reduce);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    /**
     * Shows the reward line only when the switch status is 1 and tomorrow's reward is non-zero,
     * dividing the reward by 100 before display. It must be called after onViewCreated, because
     * crashBackLayout and crashText are bound there.
     */
    public void onCrashBeanBack(CrashBackBean backBean){
        if(backBean.getSwitch_status()==1){
            crashBackLayout.setVisibility(View.VISIBLE);
            crashText.setText("明日可领 ¥" +backBean.getTomorrow_reward()/100 );
            // Set again on every call, replacing the previous listener.
            crashText.setOnClickListener(v -> {
                StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-01","m值区域，健康返现点击量");
                ModuleJumpUtil_New.toJump(getContext(), H5Urls.getDailyReturn());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Checked after the layout was made visible, so a zero reward still ends hidden even
            // with the switch on.
            if(backBean.getTomorrow_reward()==0){
                crashBackLayout.setVisibility(View.GONE);
            }
        }else{
            crashBackLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so dispatchAnimState can post retries as soon as
        // initData runs.
        handler = new Handler(Looper.getMainLooper());
        if (getArguments() != null) {
            planName = getArguments().getString(KEY_NEXT_PLAN_NAME);
            piecesImg = getArguments().getString(KEY_PIECES_IMG);
            mValue =  getArguments().getInt(KEY_MVALUE);
            piecesTips =  getArguments().getString(KEY_PIECES_TIPS);
            rating = getArguments().getInt(KEY_RATING,0);
            // These defaults apply only when a key is absent: rating 0 and code 3, which just
            // redraws the stars. With no arguments at all, reduceStar stays 0 and initData
            // dispatches no star update.
            reduceStar = getArguments().getInt(KEY_IS_REDUCE_STAR,3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_inprocess_plan, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here rather than in onDestroyView, so the players live as long as the fragment
        // instance, across view re-creation.
        if(risingPlayer!=null){
            risingPlayer.release();
        }
        if(downPlayer!=null){
            downPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending dispatchAnimState retries so none of them runs against a destroyed star
        // view.
        handler.removeCallbacksAndMessages(null);
        // piecesLayout is non-null only after onViewCreated ran, which is also when the listener
        // was added.
        if (piecesLayout != null) {
            // The view has left its window by now, so the listener goes from the window's observer.
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once per player after prepareAsync; later plays skip preparation and call start
        // directly.
        mp.start();
    }


    /**
     * Plays the rising sound when isRisingUp is true and the falling sound otherwise. The first
     * call for each sound builds its player from a raw resource and prepares it asynchronously,
     * with onPrepared starting it. Every later call restarts the same player with start(), which
     * replays a completed track from the beginning.
     */
    private void playStarSound(boolean isRisingUp){
        if(isRisingUp){
           if(risingPlayer==null){
               risingPlayer = new MediaPlayer();
               AssetFileDescriptor afd=null;
               afd= getResources().openRawResourceFd(R.raw.task_star_rising);
               try {
                   risingPlayer.setDataSource(afd.getFileDescriptor(),
                           afd.getStartOffset(),
                           afd.getLength()); //设置文件
                   risingPlayer.setOnCompletionListener(this);
                   risingPlayer.setOnPreparedListener(this);
                   risingPlayer.prepareAsync(); //准备控制音乐播放
                   afd.close();
                   risingPlayer.setVolume(0.5f,0.5f);
                   risingPlayer.setLooping(false);
               } catch (IOException e) {
                   // ignored
               }
           }else{
               risingPlayer.start();
           }
       }else{

            if(downPlayer==null){
                AssetFileDescriptor afd=null;
                downPlayer = new MediaPlayer();
                afd = getResources().openRawResourceFd(R.raw.task_star_down);
                try {
                    downPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength()); //设置文件
                    downPlayer.setOnCompletionListener(this);
                    downPlayer.setOnPreparedListener(this);
                    downPlayer.prepareAsync(); //准备控制音乐播放
                    afd.close();
                    downPlayer.setVolume(0.5f,0.5f);
                    downPlayer.setLooping(false);
                } catch (IOException e) {
                    // ignored
                }
            }else{
                downPlayer.start();
            }
       }
    }
    /**
     * 星星掉落动画
     */
    private void playDownAnimation(){

        // Draws one extra star before the drop so the animation starts from the previous count:
        // rating 3 gives freshIcon(4) and then DownAnim(3). Ratings outside 0 to 7 play nothing,
        // not even the sound.
        if(rating<=7&&rating>=0){
            starsView.freshIcon(rating+1);
            starsView.DownAnim(rating);
            playStarSound(false);
        }
    }
    /**
     * 星星升起动画
     */
    private void playUpAnimation(){
        // Rating 0 has nothing to raise; for rating 5, upAnim receives 4.
        if(rating<=7&&rating>0){
            starsView.upAnim(rating-1);
            playStarSound(true);
        }
    }

    private void playMaqueenAnimation(){
        // Reuses the rising sound and, unlike the drop and rise animations, has no rating check.
        playStarSound(true);
        starsView.maqueen();
    }
    private void refreshIcon(){
        starsView.freshIcon(rating);
    }






    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        starsView = (StarsView) view.findViewById(R.id.starview);
        progressView = (MViewNew) view.findViewById(R.id.mview);
        tipsView =  view.findViewById(R.id.ll_tips);
        homeEntryLayout = (LinearLayout) view.findViewById(R.id.ll_to_taskhome);
        mValueText = (TextView) view.findViewById(R.id.tv_m_value);
        forwardImage =  view.findViewById(R.id.img_forward);
        tipText = (TextView)view.findViewById(R.id.tv_tips);
        crashText = (TextView)view.findViewById(R.id.tv_crash);
        crashBackLayout = (LinearLayout)view.findViewById(R.id.ll_crash_back);
        // Applies the number font before initData writes any M value.
        CommonUtils.settingCommonNumberFonts2(context,mValueText);
        piecesTipsText = (TextView)view.findViewById(R.id.tv_pices_tips);
        piecesImage = (ImageView)view.findViewById(R.id.im_fragment);
        piecesAnimView = (ImageView)view.findViewById(R.id.im_fragment_animate);
        piecesLayout = view.findViewById(R.id.rl_pices);
        piecesTipsText.setText("每天可集6个碎片");
        piecesLayout.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "59-00-19",
                    "点击“完成100M值，赢豪礼碎片”按钮");
            // Users who are not logged in go to the login route instead of the pieces page.
            if(!UserManager.getInstance(getContext()).isLogin()){
                ModuleJumpUtil_New.toJump(getContext(),"mjk://login");
            }else{
                ModuleJumpUtil_New.toJump(getContext(),"mjk://new_seven_star");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Runs only after every view above is bound, since initData uses most of them and starts
        // the first star dispatch.
        initData();
        piecesLayout.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                int[] location = new int[2];
                piecesLayout.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
            }
        });
        tipText.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "56-00-01", "M值达到100时点击");
            ModuleJumpUtil_New.toJump(context, "mjk://task");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Reports the created view to the analytics helper once all bindings are done.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void showUnCompltetePlanState(){

    }
    public void showCompletePlanState(){

    }

    /**
     * Applies the state read in onCreate, or stored by an earlier refresh, to the freshly bound
     * views: M progress and number, the star update, the title, the click routes and the pieces
     * tile.
     */
    private void initData(){
        //M值
        progressView.updateProgressValue(mValue);
        if(lastMValue!=mValue){
            lastMValue = mValue;
            mValueText.setText(mValue+"");
        }
        //更新星星
       dispatchAnimState(reduceStar);
        //设置标题
        setTipText(planName);
        tipsView.setOnClickListener(v -> {
            TaskClientManager.getInstance().jumpToTipUrl(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        homeEntryLayout.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "56-00-01", "M值达到100时点击");
            ModuleJumpUtil_New.toJump(context, "mjk://task");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updatePieceInfo(piecesImg,piecesTips);

    }

    /**
     * Stores the new state first, so a later onViewCreated can apply it through initData. When the
     * view is not yet bound, the M value and star update are skipped here and happen there
     * instead. planBean must not be null because its M value is read at once, and startFlag takes
     * the same codes as reduceStar.
     */
    public void refresh(int startFlag,int rating,String planName, TaskPlanBean.PlanBean planBean, String picesImg, String piecesTips){
        this.planName = planName;
        this.reduceStar = startFlag;
        this.rating = rating;
        this.mValue = planBean.getMValue();
        this.planBean = planBean;
        //设置标题
        setTipText(planName);
        //更新M值
        if(progressView!=null){
            progressView.updateProgressValue(mValue);
            // The progress bar is updated every time, but the number text changes only when the
            // value differs from the last one shown.
            if(lastMValue!=mValue){
                lastMValue = mValue;
                mValueText.setText(mValue+"");
            }
               dispatchAnimState(startFlag);
        }
        this.piecesImg = picesImg;
        this.piecesTips = piecesTips;
        updatePieceInfo(picesImg,piecesTips);
    }

    /**
     * Chooses between the animated placeholder and a loaded image. If both arguments are empty, it
     * shows the default tip with the animation. If the image is empty and a tip is given, it shows
     * the animation with that tip. If an image is given, it loads it into piecesImage and hides
     * the animation. It returns early when the fragment is not added and does nothing before the
     * views are bound.
     */
    public void updatePieceInfo(String picesImg,String piecesTips){
        if(!isAdded()) {
            return;
        }
        if(TextUtils.isEmpty(picesImg)&&TextUtils.isEmpty(piecesTips)){
            if(piecesTipsText!=null){
                piecesTipsText.setText("每天可集6个碎片");
                piecesAnimView.setVisibility(View.VISIBLE);
                piecesImage.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) piecesAnimView.getDrawable()).start();
            }
        }else {
            if(piecesTipsText!=null) {
                if (TextUtils.isEmpty(picesImg)) {
                    piecesAnimView.setVisibility(View.VISIBLE);
                    piecesImage.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) piecesAnimView.getDrawable()).start();
                } else{
                    piecesAnimView.setVisibility(View.INVISIBLE);
                    piecesImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(getContext()).url(picesImg).into(piecesImage);
                }
                piecesTipsText.setText(piecesTips);
            }
        }
    }

    /**
     * 设置标题显示
     * @param strContent
     */
    private void setTipText(String strContent){
        if(tipText!=null){
            if(!TextUtils.isEmpty(strContent)){
                // Text without '[' is shown plain. Otherwise the colour runs from the first '['
                // through the first ']' inclusive: 'ab[cd]e' gives start 2, end 5 and a span over
                // indices 2 to 5, that is '[cd]'. With no ']', end becomes the last index and the
                // colour runs to the end of the text.
                if("".equals(strContent)||!strContent.contains("[")){
                    tipText.setText(strContent);
                }else{
                    int start = strContent.indexOf("[");
                    int end = strContent.indexOf("]");
                    if(start<0){
                        start = 0;
                    }
                    if(end<0){
                        end = strContent.length()-1;
                    }
                    SpannableString spannableString = new SpannableString(strContent);
                    //设置显示文本的前景颜色（设置局部文本的前景色）
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#987de6"));
                    //对局部位置的文本进行着色
                    spannableString.setSpan(colorSpan, start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipText.setText(spannableString);
                }
            }
        }
    }
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Retries every 100 ms until starsView reports it is initialized, keeping the code passed to
     * the first call. The retries stop when onDestroyView clears the handler.
     */
    private void dispatchAnimState(final int reduceStar){
        if(!starsView.isInited()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchAnimState(reduceStar);
                }
            },100);
        }else{
            // Codes 1 and 2 animate from the current rating, 3 only redraws it, and 4 redraws and
            // then plays the maqueen animation.
            if (reduceStar == 1) {
                playDownAnimation();
            } else if (reduceStar == 2) {
                playUpAnimation();
            }else if(reduceStar==3){
                refreshIcon();
            }else if(reduceStar==4){
                refreshIcon();
                playMaqueenAnimation();
            }
        }
    }


    /**
     * Forwards visibility changes to the analytics helper after the default fragment handling.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Forwards hide and show changes to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Reports each resume to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
