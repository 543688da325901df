/*
 * Plays a scripted intro in which lines are typed out and images swapped one step at a time, each
 * step posted through a single main-thread Handler. When a typed line finishes,
 * onTextDisplaySuccess posts the next step; the scrolling-image step instead posts its follow-up
 * when its animator ends. Meanwhile a five-second countdown turns the jump label into a working
 * skip. Start, or a working skip, fetches the user's questionnaires, opens the first-time one as a
 * web page and closes this screen. again() drops every pending step and replays from the title,
 * and onDestroy stops all timers, typing and animation.
 */
package cn.garrotro.miao.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.today.FirstLookEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.view.DelayTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shizhefei.view.largeimage.LargeImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

@Route(path = "/ui/TodayGuideActivity")
public class TodayGuideActivity extends MiaoActivity implements DelayTextView.DelayListener {

    /**
     * Intent extra key read in initView; when the extra is absent it counts as true, which hides
     * the return button.
     */
    public static String IS_GUIDE_START_KEY = "is_guide_start_key";

    /**
     * Label format for the countdown, filled with the seconds left, so 3 gives 3秒.
     */
    private String countdownFormat = "%s秒";
    /**
     * Step ids run from 0 to 5. Being final and set from constant expressions makes them
     * compile-time constants, which the handler's switch needs for its case labels.
     */
    private final int msgShowDesc = 0;
    private final int msgShowConsult = msgShowDesc + 1;
    private final int msgShowButtons = msgShowConsult + 1;
    private final int msgShowQuestion = msgShowButtons + 1;
    private final int msgShowDialog = msgShowQuestion + 1;
    private final int msgShowTitle = msgShowDialog + 1;
    /**
     * This value lies well outside 0 to 5, so a countdown tick never matches a step case.
     */
    private final int msgCountdown = 10086;
    private DelayTextView titleView;
    private DelayTextView descView;
    private TextView jumpView;
    private View returnView;
    private LargeImageView largeImageView;
    /**
     * Holds the animated offset already applied; each frame scrolls only by the difference from
     * it.
     */
    private Integer scrollOffset = 0;
    private LinearLayout buttonGroup;
    private ImageView aniView;
    private LinearLayout dialogLayout;
    //第一次引导动画的文字内容
    String introText = "我是小妙，来自妙星球，是您的专属AI健康顾问，想知道10年后您的身体状况吗？";
    //顾问卡片内容
    String consultText = "作为您的专属顾问，需要对您目前的身体状况有足够的了解～";
    //初次建档时，游戏人询问用户是否要做初测
    String questionText = "要不要来测一下您的H值？";
    String explainText = "通过您的回答，已经对您的健康综合指数“H值”有所了解，同时为您量身定制了一套健康养成计划。";
    /**
     * Seconds still to show before the label becomes 跳过. It is set back to 5 once it reaches 0.
     */
    private int countdownValue = 5;
    private ValueAnimator scrollAnimator;

    /**
     * 重新引导
     */
    public void again() {
        descView.cancel();
        titleView.cancel();
        // Typing is cancelled and every pending step and tick is dropped first, so an old run
        // cannot interleave with the new one.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.sendEmptyMessageDelayed(msgShowTitle, 100);
        // The countdown resumes at once from the current countdownValue instead of waiting a
        // second.
        messageHandler.sendEmptyMessage(msgCountdown);
    }

    public void execDelayText() {
        titleView = (DelayTextView) findViewById(R.id.dv_title);
        descView = (DelayTextView) findViewById(R.id.dv_desc);
        // The message is handled on a later main-thread pass, so both listeners are already set
        // when the title finishes typing.
        messageHandler.sendEmptyMessage(msgShowTitle);
        titleView.setDelayListener(this);
        descView.setDelayListener(this);
    }

    @Override
    public void initView() {
        StatisticsUtil.trackPageEvent("动画视频播放");
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true, so without the extra the return button stays hidden; passing false
            // shows it.
            boolean guideStart = intent.getBooleanExtra(IS_GUIDE_START_KEY, true);
            View view = titleBarView.getLeftViewAt(titleBarView.getLeft());
            view.setVisibility(View.INVISIBLE);
            returnView = findViewById(R.id.rl_return);
            if (guideStart) {
                returnView.setVisibility(View.INVISIBLE);
            } else {
                returnView.setVisibility(View.VISIBLE);
            }

        }
        titleBarView.setBackgroundColor(Color.BLACK);
        setStatusBarBackgroundColor(Color.BLACK);
        titleBarView.setVisibility(View.VISIBLE);
        largeImageView = (LargeImageView) findViewById(R.id.image);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        largeImageView.setEnabled(false);
        aniView = (ImageView) findViewById(R.id.iv_ani);
        // The frame animation is started in a posted task, so it runs after the current setup,
        // once the view is attached.
        aniView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) aniView.getBackground();
                if (!animationDrawable.isRunning())
                    animationDrawable.start();
            }
        });
        buttonGroup = (LinearLayout) findViewById(R.id.ll_button_group);
        jumpView = (TextView) findViewById(R.id.tv_jump);
        // The first tick comes one second after setup, and each tick after that schedules the next
        // one itself.
        messageHandler.sendEmptyMessageDelayed(msgCountdown, 1000);
        //设置延迟文字效果
        execDelayText();
        findViewById(R.id.rl_jump);
        View start = findViewById(R.id.btn_start);
        View again = findViewById(R.id.btn_again);
        jumpView.setOnClickListener(this);
        returnView.setOnClickListener(this);
        start.setOnClickListener(this);
        again.setOnClickListener(this);

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.btn_again:
                again();
                StatisticsUtil.trackViewAppClick(v,"动画视频播放_再次观看");
                StatisticsUtil.statisticsOnEvent(context,"to_gui_repl", "今日页_引导页_再次观看");
                break;
            case R.id.tv_jump:
                // 倒计时结束前点击无效，结束后按开始体验处理
                if (!"跳过".equals(jumpView.getText().toString().trim())) {
                    break;
                }
                StatisticsUtil.statisticsOnEvent(context,"to_gui_skip", "今日页_引导页_跳过");
            // The skip case has no break, so a working skip falls through to here. It is then
            // handled like the start button and also logs the start events.
            case R.id.btn_start:
                getQnIdAndStart();
                StatisticsUtil.trackViewAppClick(v,"动画视频播放_开始体验");
                StatisticsUtil.statisticsOnEvent(context,"to_gui_sta", "今日页_引导页_开始体验");
                break;
            // Return just closes this screen, without fetching any questionnaire.
            case R.id.rl_return:
                StatisticsUtil.trackViewAppClick(v,"动画视频播放_跳过");
                finish();
                break;
        }
    }

    /**
     * Fetches the questionnaire list asynchronously. Both error callbacks only log, so on failure
     * the guide stays open.
     */
    public void getQnIdAndStart() {
        AppNetModel.getInstance().getUserHealthQuestionList(new ProgressSuscriber<List<FirstLookEntity>>() {
            @Override
            protected void onErro(int errCode, String errMsg) {
                super.onErro(errCode, errMsg);
                CommonLog.d("getQnIdAndStart onErro code : " + errCode + " msg : " + errMsg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("onError e : " + e.getMessage());
            }

            @Override
            public void onNext(List<FirstLookEntity> firstLookEntities) {
                super.onNext(firstLookEntities);
                CommonLog.d("getQnId : " + firstLookEntities);
                // A null list ends the callback and the screen stays.
                if (firstLookEntities == null) {
                    return;
                }
                for (FirstLookEntity entity : firstLookEntities) {
                    // Only the entry coded h_first_time_question goes further. Its URL and its
                    // middle profile id, turned into a string, build the web address to open, and
                    // then this screen finishes. With no match the guide remains.
                    if ("h_first_time_question".equals(entity.getQuestionCode())) {
                        //新用户建档跳转到初测问卷
                        StatisticsUtil.trackPageEvent("初次见面对话");
                        ModuleJumpUtil_New.toJump(TodayGuideActivity.this, H5Urls.getValueHQuestionYouUrl(entity.getQuestionUrl(),entity.getMiddleProfileId()+""));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_today_guide;
    }

    /**
     * It is built without a Looper argument while the activity is created, so it uses that
     * thread's looper and every step touches views there. The steps run in order: title, intro,
     * consult, image scroll, question dialog, buttons.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgShowDesc:
                    descView.setVisibility(View.VISIBLE);
                    descView.setDelayText(introText);
                    break;
                case msgShowConsult:
                    titleView.setVisibility(View.GONE);
                    descView.setDelayText(consultText);
                    largeImageView.setImage(R.mipmap.item_guide_1);
                    break;
                // This step hides the dialog and scrolls the tall guide image. What follows it
                // comes from the animator's end listener, not from typed text.
                case msgShowButtons:
                    dialogLayout.setVisibility(View.GONE);
                    largeImageView.setImage(R.mipmap.item_large_guide);
                    startScrollAnimation();
                    break;
                // Last step: shows the start and again buttons once the question has typed out.
                case msgShowQuestion:
                    buttonGroup.setVisibility(View.VISIBLE);
                    break;
                case msgShowDialog:
                    dialogLayout.setVisibility(View.VISIBLE);
                    descView.setDelayText(questionText);
                    break;
                // Entry step, also used by again(); it hides any buttons left from a previous run.
                case msgShowTitle:
                    buttonGroup.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setDelayText("HI 大家好！");
                    largeImageView.setImage(R.mipmap.item_guide_0);
                    break;
                case msgCountdown:
                    CommonLog.d("countDownCount : " + countdownValue);
                    // Trace from 5: the ticks show 5秒, 4秒, 3秒, 2秒 and 1秒 one second apart. The
                    // sixth tick finds 0, shows 跳过, stops scheduling and resets the value to 5.
                    if (countdownValue == 0) {
                        jumpView.setText("跳过");
                        countdownValue = 5;
                    } else {
                        jumpView.setText(String.format(countdownFormat, countdownValue));
                        countdownValue--;
                        sendEmptyMessageDelayed(msgCountdown, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onTextDisplaySuccess(View v) {
        // A finished title queues the intro after 500 ms. A finished desc queues the step that
        // matches the text it just showed.
        if (v.equals(titleView)) {
            messageHandler.sendEmptyMessageDelayed(msgShowDesc, 500);
        } else if (v.equals(descView)) {
            // One descView shows every line, so its text is compared with each script string; text
            // that matches none queues nothing.
            if (descView.getText().toString().equals(introText)) {
                messageHandler.sendEmptyMessageDelayed(msgShowConsult, 500);
            }
            if (descView.getText().toString().equals(consultText)) {
                messageHandler.sendEmptyMessageDelayed(msgShowButtons, 500);
            }
            if (descView.getText().toString().equals(questionText)) {
                messageHandler.sendEmptyMessageDelayed(msgShowQuestion, 200);
            }
        }
    }

    // 通过反射读取大图的内容高度
    private int getImageContentHeight() {
        Class<? extends LargeImageView> clazz = largeImageView.getClass();
        try {
            // getDeclaredMethod looks only at the exact runtime class, not at its superclasses,
            // and setAccessible allows a non-public method to be called.
            Method method = clazz.getDeclaredMethod("getContentHeight");
            method.setAccessible(true);
            Object height = method.invoke(largeImageView);
            CommonLog.d("getContentHeight : " + height);
            return (int) height;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure yields 0.
        return 0;
    }

    private void startScrollAnimation() {
        CommonLog.d("scrollAnimator : " + largeImageView.getScale() + " height : " + largeImageView.getHeight() + " getFitScale : " + largeImageView.getFitScale());
        // Animates from 0 to content height minus view height, the distance that brings the bottom
        // of the image into view. For example, content 3000 and view 1200 run from 0 to 1800 over
        // 5000 ms. A height read of 0 makes the end value negative.
        scrollAnimator = ValueAnimator.ofInt(0, getImageContentHeight() - largeImageView.getHeight());
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset so that a later run starts its deltas from zero; the end then moves the
                // script on to the question dialog.
                scrollOffset = 0;
                messageHandler.sendEmptyMessage(msgShowDialog);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer offset = (Integer) animation.getAnimatedValue();
                // scrollBy moves by a relative amount, so only the change since the last frame is
                // applied, and the deltas add up to the final animated value.
                largeImageView.scrollBy(0, offset - scrollOffset);
                scrollOffset = offset;
            }
        });
        scrollAnimator.setDuration(5000);
        scrollAnimator.start();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling a running ValueAnimator also calls onAnimationEnd, which posts msgShowDialog.
        // Clearing the handler afterwards drops that message too.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (descView != null) {
            descView.cancel();
        }
        if (titleView != null) {
            titleView.cancel();
        }
        // Drops every pending step and tick so that none of them runs against a destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
