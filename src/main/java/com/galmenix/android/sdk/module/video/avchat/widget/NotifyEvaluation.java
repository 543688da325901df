/*
 * A bottom-sheet dialog takes the user through an evaluation in stages: a question with two
 * answers, a confirmation with a tick, a star rating with optional text, and a thanks screen. The
 * static notify factory builds the dialog and inflates the layout, which wires the views and the
 * CommentVM callbacks. It then passes the question, order and doctor data to the view-model, shows
 * the dialog and fills in the question texts. The CommentVM callbacks endCreate and endSatisfy
 * move the dialog between stages, and each stage switch posts mAutoClose on a main-looper Handler;
 * cancelTask removes that pending close. dismiss() runs a slide-down fade, and only when it ends
 * does the real Dialog dismissal happen and the end listener fire.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.video.avchat.data.Question;
import com.galmenix.android.sdk.module.video.avchat.viewModel.CommentVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.HHCommentEndListener;
import com.galmenix.android.sdk.module.video.avchat.viewModel.HHCommentProcessListener;
import com.galmenix.android.sdk.uikit.widget.HHCircleTickView;
import com.galmenix.android.sdk.uikit.widget.ratingbar.HHBaseRatingBar;
import com.galmenix.android.sdk.uikit.widget.ratingbar.HHScaleRatingBar;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评价界面
 */
public class NotifyEvaluation extends Dialog {
    //VM
    private CommentVM mCommentVM;

    /**
     * Root of the inflated layout. Both animations run on it and finishDismiss posts to it, so
     * dismiss() does nothing until setContentView has set it.
     */
    private View mContentView;
    /**
     * Set true when the slide-down starts and false when it ends. dismiss() returns early while it
     * is true, so a close tap during the auto-close animation cannot start a second slide-down.
     */
    private boolean mIsAnimating = false;
    /**
     * Length in milliseconds of both the slide-up and the slide-down.
     */
    private static final int mAnimationDuration = 200;

    //事件监听
    private HHCommentEndListener mEndListener;

    //标题
    private TextView mTitleLabel;
    //第一阶段
    private LinearLayout mTipHospitalLayout;
    private TextView mContentLabel;
    private Button mAnswerOneBtn;
    private Button mAnswerTwoBtn;

    //第二阶段
    private LinearLayout mTipBetterLayout;
    private HHCircleTickView mTipBetterTickView;

    //第三阶段
    private LinearLayout mRatingLayout;
    private EditText mRatingTxt;
    private TextView mRatingTip;

    //完成阶段
    private LinearLayout mThanksLayout;
    private HHCircleTickView mThanksTickView;

    /**
     * Created in onCreate on the context's main looper. The stage switches and cancelTask use it,
     * so they rely on onCreate having run, which show() triggers.
     */
    private Handler mHandler;
    /**
     * Posted with a delay after the second stage and the completion stage. It calls the overridden
     * dismiss(), so the auto-close also slides down.
     */
    private Runnable mAutoClose = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Private, so instances come from notify(), which sets the layout before the data and show.
     */
    private NotifyEvaluation(@NonNull Context context) {
        super(context, R.style.HHUI_BottomSheet);
        mCommentVM = new CommentVM(context);
    }

    /**
     * Replaces the immediate dismissal with the slide-down. The real Dialog.dismiss runs in
     * finishDismiss once the animation has ended.
     */
    @Override
    public void dismiss() {
        if (mIsAnimating) {
            return;
        }
        animateDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the decor padding and using full width, wrap-content height and bottom gravity
        // turns the window into a full-width sheet at the bottom of the screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Outside touches and back cannot close the sheet; only the close button or the auto-close
        // runnable dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mHandler = new Handler(getContext().getMainLooper());
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with no parent and kept in mContentView for the animations and view lookups.
        // initUI runs immediately, so every view is wired before show().
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView);
        initUI();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the already attached content slides up into place.
        animateUp();
    }

    private void animateDown() {
        if (mContentView == null) {
            return;
        }
        // The Y offset goes from 0 to 1 of the view's own height, moving it fully below its
        // resting place while alpha goes from 1 to 0.
        TranslateAnimation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(ta1);
        animationSet.addAnimation(aa1);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        //如果不添加次句代码，动画结束后，页面会闪回
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // Posted to the view's queue so the window is removed after this animation
                // callback has returned, not from inside it.
                mContentView.post(() -> finishDismiss());
            }

            private void finishDismiss() {
                // If super.dismiss throws, the error is only logged and the end listener is not
                // called.
                try {
                    NotifyEvaluation.super.dismiss();
                    if(mEndListener != null) {
                        mEndListener.end();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
        mContentView.startAnimation(animationSet);
    }

    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        // The mirror of the slide-down: it starts one own height below and fades in to its resting
        // place.
        TranslateAnimation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(ta1);
        animationSet.addAnimation(aa1);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        //如果不添加次句代码，动画结束后，页面会闪回
        animationSet.setFillAfter(true);

        mContentView.startAnimation(animationSet);
    }

    private void initUI() {
        // Close goes through doCloseClick, which cancels any pending auto-close before the
        // slide-down.
        mContentView.findViewById(R.id.close).setOnClickListener(view -> onCloseClick(view));
        //标题
        mTitleLabel = (TextView) mContentView.findViewById(R.id.title);
        //第一阶段
        mTipHospitalLayout = (LinearLayout) mContentView.findViewById(R.id.tip_hospital_layout);
        mContentLabel = (TextView) mContentView.findViewById(R.id.content);
        mAnswerOneBtn = (Button) mContentView.findViewById(R.id.answerOne);
        mAnswerTwoBtn = (Button) mContentView.findViewById(R.id.answerTwo);
        mAnswerOneBtn.setOnClickListener(view -> onClickAnswer(view));
        mAnswerTwoBtn.setOnClickListener(view -> onClickAnswer(view));
        // The first-stage button and ratingButton2 in the second stage both open the rating stage.
        mContentView.findViewById(R.id.ratingButton).setOnClickListener(view -> onClickToRating(view));
        //第二阶段
        mTipBetterLayout = (LinearLayout) mContentView.findViewById(R.id.better_layout);
        mTipBetterTickView = (HHCircleTickView) mContentView.findViewById(R.id.tickView);
        mContentView.findViewById(R.id.ratingButton2).setOnClickListener(view -> onClickToRating(view));
        //第三阶段
        mRatingLayout = (LinearLayout) mContentView.findViewById(R.id.rating_layout);
        HHScaleRatingBar scaleRatingBar = (HHScaleRatingBar) mContentView.findViewById(R.id.ratingbar);
        // Each rating change is stored in the view-model and refreshes the tip text.
        scaleRatingBar.setOnRatingChangeListener((bar, rating) -> onRatingChanged(bar, rating));
        mRatingTxt = (EditText) mContentView.findViewById(R.id.rating_txt);
        mRatingTip = (TextView) mContentView.findViewById(R.id.rating_tip);
        mContentView.findViewById(R.id.rating_btn).setOnClickListener(view -> onRatingCommitClick(view));
        //完成阶段
        mThanksLayout = (LinearLayout) mContentView.findViewById(R.id.evaluate_complete_layout);
        mThanksTickView = (HHCircleTickView) mContentView.findViewById(R.id.thanks_tick);

        // The view-model reports when each submission has finished, and these callbacks advance
        // the visible stage.
        mCommentVM.setListener(new HHCommentProcessListener() {
            @Override
            public void endCreate() {
                //第一阶段结束，进入第二阶段
                answerSwitchView();
            }

            @Override
            public void endSatisfy() {
                //第三阶段结束，进入完成阶段
                ratingCompleteSwitchView();
            }
        });
        setLocalTitle(R.string.hh_comment_main_title);
        // Shows the tip for the view-model's current rating before the user touches the bar.
        setRatingTip();
    }

    private void setEndListener(HHCommentEndListener listener) {
        mEndListener = listener;
    }

    @SensorsDataInstrumented
    private void onClickAnswer(View view) {
        // The answer text comes from whichever of the two buttons was tapped and is sent to the
        // view-model.
        int id = view.getId();
        String selectAnswer = null;
        if(id == R.id.answerOne) {
            selectAnswer = mCommentVM.getAnswerOne();
        } else if(id == R.id.answerTwo) {
            selectAnswer = mCommentVM.getAnswerTwo();
        }
        // Marks the chosen button as selected so the choice stays visible until the stage
        // switches.
        view.setSelected(true);
        mCommentVM.create(selectAnswer);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickToRating(View view) {
        // Hides both earlier stages and shows the rating stage. cancelTask stops a pending
        // stage-two auto-close so the dialog stays open while the user rates.
        mTipHospitalLayout.setVisibility(View.GONE);
        mTipBetterLayout.setVisibility(View.GONE);
        mRatingLayout.setVisibility(View.VISIBLE);
        setLocalTitle(R.string.hh_comment_satisfaction_title);
        cancelTask();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRatingCommitClick(View view) {
        onClickRatingCommit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRatingChanged(HHBaseRatingBar bar, float rating) {
        // The rating is cast to int before it is stored, so 3.5 becomes 3, and the tip is read
        // back from the stored value.
        mCommentVM.setRating((int)rating);
        setRatingTip();
    }

    private void onClickRatingCommit() {
        String txt = mRatingTxt.getText().toString();
        // Submits only with a rating above zero; at zero a commit tap does nothing. The comment
        // text may be empty.
        if(mCommentVM.getRating() > 0) {
            mCommentVM.satisfy(txt);
        }
    }

    /**
     * Runs after the first answer is accepted: the tick plays and the dialog closes itself after
     * 3000 ms unless the user opens the rating, which cancels the close.
     */
    private void answerSwitchView() {
        mTipHospitalLayout.setVisibility(View.GONE);
        mTipBetterLayout.setVisibility(View.VISIBLE);
        mTipBetterTickView.startTick();
        mHandler.postDelayed(mAutoClose, 3000);
    }

    /**
     * Runs after the rating is submitted: it hides the second and rating stages, plays the thanks
     * tick and closes after 2000 ms.
     */
    private void ratingCompleteSwitchView() {
        mTipBetterLayout.setVisibility(View.GONE);
        mRatingLayout.setVisibility(View.GONE);
        mThanksLayout.setVisibility(View.VISIBLE);
        mThanksTickView.startTick();
        mHandler.postDelayed(mAutoClose, 2000);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        doCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The pending auto-close is removed first, so it cannot fire during or after the slide-down.
     */
    private void doCloseClick() {
        cancelTask();
        dismiss();
    }

    private void cancelTask() {
        mHandler.removeCallbacks(mAutoClose);
    }

    private void setupData() {
        // When the view-model holds no question, the buttons and content keep their layout texts.
        if(mCommentVM.getQuestion() == null)
            return;
        mAnswerOneBtn.setText(mCommentVM.getAnswerOne());
        mAnswerTwoBtn.setText(mCommentVM.getAnswerTwo());
        mContentLabel.setText(mCommentVM.getQuestionContent());
    }

    private void setLocalTitle(int resId) {
        mTitleLabel.setText(resId);
    }

    private void setRatingTip() {
        mRatingTip.setText(mCommentVM.getRatingTip(mCommentVM.getRating()));
    }

    /**
     * Returns null without showing anything when the question is null. setContentView must run
     * first because initUI builds the views that setupData fills after show.
     */
    public static NotifyEvaluation notify(Context ctx, Question question, String orderId, String doctorId, HHCommentEndListener endListener) {
        if(question == null)
            return null;
        NotifyEvaluation notifyEvaluation = new NotifyEvaluation(ctx);
        notifyEvaluation.setContentView(R.layout.hh_comment_main);
        // The factory's context is handed to the view-model again, along with the question, order
        // and doctor data that the submissions use.
        notifyEvaluation.mCommentVM.setContext(ctx);
        notifyEvaluation.mCommentVM.setQuestion(question);
        notifyEvaluation.mCommentVM.setOrderId(orderId);
        notifyEvaluation.mCommentVM.setDoctorId(doctorId);
        notifyEvaluation.setEndListener(endListener);
        // If showing or filling the data throws, the end listener is still called so the caller
        // learns the flow ended, and the dialog is returned anyway.
        try {
            notifyEvaluation.show();
            notifyEvaluation.setupData();
        } catch (Exception ex) {
            if(endListener != null) {
                endListener.end();
            }
        }
        return notifyEvaluation;
    }
}
