/*
 * A bottom-sheet dialog that asks the user to confirm a stored phone number or type a new one, and
 * reports the result through OnSetPhone. notify() creates the dialog, loads the saved number
 * through setPhone, and inflates the layout. setContentView(int) then runs parserView, which finds
 * the views, wires the click handlers and picks the starting panel. Three panels (existing number,
 * edit, success) take turns by sliding sideways over 320 ms, while the whole sheet slides up on
 * show and down on dismiss over 200 ms. Dismissal is deferred: dismiss() only starts the
 * slide-down, and the real Dialog.dismiss runs after it ends.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.user.UserPhoneHelper;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotifyPhoneCall extends Dialog {

    /**
     * The existing-number, edit and success panels; the animations below move one out and another
     * in, ending with a single one visible.
     */
    private View mHaveView, mUpdateView, mSuccessView;
    /**
     * Null when there is no usable number; decides which panel parserView shows first and which
     * wording the success tip uses.
     */
    private String mPhone;
    private EditText mEditText;
    private OnSetPhone mListener;
    private View mBackView;
    private View mContentView;
    private TextView mCancelView;
    /**
     * Set while the slide-down runs so repeated dismiss() calls during it are ignored.
     */
    private boolean mIsAnimating;
    private TextView mSuccessTips;
    /**
     * Duration in milliseconds of the sideways panel swaps; the next constant is the duration for
     * the whole sheet opening and closing.
     */
    private static final int VIEW_ANIMATION = 320;
    private static final int mAnimationDuration = 200;

    /**
     * Private, so instances come from notify(), which also sets the phone and layout in the order
     * parserView needs.
     */
    private NotifyPhoneCall(Context context) {
        super(context, R.style.HHUI_BottomSheet);
        mIsAnimating = false;
    }

    /**
     * Runs for back-press and outside-touch cancels: the listener hears onCancel first, then
     * dismiss() goes through the animated override below.
     */
    private void onDialogCancel(DialogInterface dialog) {
        try {
            if (mListener != null) mListener.onCancel();
            dialog.dismiss();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Moves the sheet down by its own height (Y from 0 to 1.0 of self) while fading alpha from 1
     * to 0; fillAfter keeps it hidden in that end state until the window is gone.
     */
    private void animateDown() {
        if (mContentView == null) {
            return;
        }

        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.addAnimation(alpha);
        animation.setInterpolator(new DecelerateInterpolator());

        animation.setDuration(mAnimationDuration);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                NotifyPhoneCall.this.mIsAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NotifyPhoneCall.this.mIsAnimating = false;

                // Posting runs the real dismissal on a later message-loop pass, outside this
                // animation callback.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissSuper();
                    }
                });
            }

            // Calls Dialog.dismiss directly; calling this class's dismiss() here would just start
            // another slide-down.
            private void dismissSuper() {
                try {
                    NotifyPhoneCall.super.dismiss();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });

        mContentView.startAnimation(animation);
    }

    /**
     * The reverse of animateDown: the sheet starts one full height below and transparent, and ends
     * in place and opaque.
     */
    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.addAnimation(alpha);
        animation.setInterpolator(new DecelerateInterpolator());

        animation.setDuration(mAnimationDuration);
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
    }

    /**
     * Each click handler follows the same pattern: it does the work first, then records the click
     * with the Sensors Data tracker.
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        doBackClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUsePhoneClick(View view) {
        doUsePhone();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        doCancelClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Back from the edit panel: the edit panel slides out right, the existing-number panel slides
     * back in from the left, and the keyboard and back button are hidden.
     */
    private void doBackClick() {
        resumeInit();
        hiddenKeyboard(mEditText);
        mBackView.setVisibility(View.GONE);
    }

    /**
     * Pressing cancel does not fire the dialog's cancel listener, so onCancel is called here once
     * before the animated dismiss.
     */
    private void doCancelClick() {
        if (mListener != null) mListener.onCancel();
        dismiss();
    }

    /**
     * Toggles the soft keyboard with SHOW_IMPLICIT; a missing service or any exception is only
     * logged.
     */
    private void doOpenKeyboard() {
        try {
            InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null) {
                m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    /**
     * Only a lower length bound is checked: "12345" shows the toast and stops, while "123456" or
     * any longer text goes through.
     */
    private void doUpdateClick() {
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text) || text.length() < 6) {
            errorTips("请输入6-11位电话号码");
            return;
        }
        hiddenKeyboard(mEditText);
        // INVISIBLE rather than GONE, so the back button keeps its space in the layout.
        mBackView.setVisibility(View.INVISIBLE);
        // The wording must be chosen before mPhone is overwritten two lines below. An empty
        // previous number gives the "added" text, and otherwise the "changed" text; after the
        // assignment the first branch could never be chosen.
        if (TextUtils.isEmpty(mPhone)) {
            mSuccessTips.setText(getContext().getString(R.string.hh_notify_success_tips_text, "添加手机号码成功，"));
        } else {
            mSuccessTips.setText(getContext().getString(R.string.hh_notify_success_tips_text, "修改号码成功，"));
        }
        mPhone = text;
        // Only notifies the listener; this method does not switch to the success panel itself.
        if (mListener != null) mListener.onPhone(mPhone);
    }

    /**
     * Confirms the number already held, with an empty prefix in the success tip, and passes mPhone
     * to the listener unchanged.
     */
    private void doUsePhone() {
        mSuccessTips.setText(getContext().getString(R.string.hh_notify_success_tips_text, ""));
        if (mListener != null) mListener.onPhone(mPhone);
    }

    @SensorsDataInstrumented
    private void onUpdateClick(View view) {
        doUpdateClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a short toast centred on screen; an empty message is skipped.
     */
    private void errorTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        Toast toast = Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Slides the existing-number panel left by the parent's width, then sets it GONE. Because
     * fillAfter is false, it does not stay shifted; it is simply removed.
     */
    private void hiddenHome() {
        if (mHaveView == null) return;
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(VIEW_ANIMATION);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    mHaveView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mHaveView.startAnimation(animation);
    }

    /**
     * A view that is not attached has no window token, so nothing is hidden in that case.
     */
    private void hiddenKeyboard(View v) {
        try {
            if (v == null || v.getWindowToken() == null) {
                return;
            }
            InputMethodManager m = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null) {
                m.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * direction is a fraction of the parent's width: 1 slides the edit panel out to the right
     * (resumeInit) and -1 to the left (showSuccessView).
     */
    private void hiddenUpdate(final float direction) {
        if (mUpdateView == null) return;
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, direction, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(VIEW_ANIMATION);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    mUpdateView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
        mUpdateView.startAnimation(animation);
    }

    /**
     * setPhone runs before setContentView because parserView reads mPhone to choose the panel and
     * texts. If show() throws, listener.onCancel is called, so listener must be non-null. The
     * dialog is returned either way.
     */
    public static NotifyPhoneCall notify(Context context, OnSetPhone listener) {
        NotifyPhoneCall call = new NotifyPhoneCall(context);
        call.setPhone(UserPhoneHelper.getPhone(context));
        call.setContentView(R.layout.hh_notify_phone_view);
        call.setListener(listener);
        try {
            call.show();
        } catch (Exception e) {
            listener.onCancel();
        }
        return call;
    }

    /**
     * Needs mContentView to be inflated already. A non-empty phone fills the number into both
     * texts and keeps the layout's default panels. An empty one shows the edit panel and hides the
     * existing-number panel instead.
     */
    private void parserView() {
        mBackView = mContentView.findViewById(R.id.hh_notify_back);
        mEditText = mContentView.findViewById(R.id.hh_edit_phone);
        mHaveView = mContentView.findViewById(R.id.hh_notify_view);
        mUpdateView = mContentView.findViewById(R.id.hh_update_layout);
        mSuccessView = mContentView.findViewById(R.id.hh_success_layout);
        mCancelView = mContentView.findViewById(R.id.hh_notify_cancel);
        mSuccessTips = mContentView.findViewById(R.id.hh_notify_success_text);

        mContentView.findViewById(R.id.hh_phone_update).setOnClickListener(v -> onPhoneUpdateClick(v));
        mBackView.setOnClickListener(v -> onBackClick(v));
        mContentView.findViewById(R.id.hh_use_phone).setOnClickListener(v -> onUsePhoneClick(v));
        mCancelView.setOnClickListener(v -> onCancelClick(v));
        mContentView.findViewById(R.id.hh_update_btn).setOnClickListener(v -> onUpdateClick(v));
        if (!TextUtils.isEmpty(mPhone)) {
            ((TextView) mContentView.findViewById(R.id.hh_notify_have_text)).setText(getContext().getString(R.string.hh_notify_phone_text, mPhone));
            ((TextView) mContentView.findViewById(R.id.hh_notify_text)).setText(getContext().getString(R.string.hh_notify_update_phone_tips, mPhone));
        } else {
            mUpdateView.setVisibility(View.VISIBLE);
            mHaveView.setVisibility(View.GONE);
            ((TextView) mContentView.findViewById(R.id.hh_notify_text)).setText(R.string.hh_notify_new_phone_tips);
        }
    }

    /**
     * Makes the existing-number panel visible and slides it in from one parent width to the left,
     * while hiddenUpdate(1) slides the edit panel out to the right. Both end callbacks set the
     * edit panel GONE.
     */
    private void resumeInit() {
        hiddenUpdate(1);
        if (mHaveView == null) return;
        mHaveView.setVisibility(View.VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                -1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(VIEW_ANIMATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    mUpdateView.setVisibility(View.GONE);
                    Logger.e("animation end");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        mHaveView.startAnimation(animation);
    }

    /**
     * Adds another catch around doOpenKeyboard, which already logs its own exceptions.
     */
    private void showKeyboard() {
        try {
            doOpenKeyboard();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Makes the success panel visible and slides it in from one parent width to the right;
     * fillAfter keeps it at its final position.
     */
    private void successViewAnimation() {
        if (mSuccessView == null) return;
        mSuccessView.setVisibility(View.VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(VIEW_ANIMATION);
        animation.setFillAfter(true);

        mSuccessView.startAnimation(animation);
    }

    /**
     * Same entrance as the success panel, used when switching from the existing-number panel to
     * editing.
     */
    private void updateViewAnimation() {
        if (mUpdateView == null) return;
        mUpdateView.setVisibility(View.VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(slide);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(VIEW_ANIMATION);
        animation.setFillAfter(true);

        mUpdateView.startAnimation(animation);
    }

    /**
     * Ignored while the slide-down is running; otherwise animateDown starts it, and its end
     * callback performs the real dismissal.
     */
    @Override
    public void dismiss() {
        if (mIsAnimating) {
            return;
        }
        animateDown();
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Stretches the window to full width at the bottom, with zero decor padding and wrap-content
     * height, and routes outside touches and back presses to onDialogCancel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(true);

        setOnCancelListener(dialog -> onDialogCancel(dialog));
    }

    /**
     * Inflates with a null parent so parserView can find views and attach listeners before the
     * view joins the window. mListener may still be null here; handlers read it only at click
     * time.
     */
    @Override
    public void setContentView(int layoutResID) {
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        parserView();
        super.setContentView(mContentView);
    }

    void setListener(OnSetPhone listener) {
        mListener = listener;
    }

    /**
     * Empty input, and values starting with "hh" or "kb" in any case, leave mPhone null: "KB123"
     * gives null, while "0123456789" is kept.
     */
    void setPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mPhone = null;
            return;
        }
        try {
            if (phone.toLowerCase().startsWith("hh") || phone.toLowerCase().startsWith("kb")) {
                mPhone = null;
            } else {
                mPhone = phone;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            mPhone = null;
        }
    }

    /**
     * The first super.show() also runs onCreate. With no number, the keyboard is requested 100 ms
     * later through a post on the content view.
     */
    @Override
    public void show() {
        super.show();
        animateUp();
        if (TextUtils.isEmpty(mPhone)) {
            if (mContentView != null)
                mContentView.postDelayed(() -> showKeyboard(), 100);
        }
    }

    /**
     * Requires the views found by parserView, i.e. that setContentView(int) was used; otherwise
     * the first line throws. It hides the other panels and the cancel button at once, then plays
     * the success panel's entrance and the other panels' exits to the left.
     */
    public void showSuccessView() {
        mSuccessView.setVisibility(View.VISIBLE);
        mHaveView.setVisibility(View.GONE);
        mUpdateView.setVisibility(View.GONE);
        mCancelView.setVisibility(View.INVISIBLE);
        hiddenHome();
        successViewAnimation();
        hiddenUpdate(-1);
    }

    /**
     * Stores the view without running parserView, so the view fields and click handlers stay unset
     * with this overload.
     */
    @Override
    public void setContentView(@NonNull View view) {
        this.mContentView = view;
        super.setContentView(view);
    }

    /**
     * Focuses the edit field, slides the existing-number panel out left and the edit panel in from
     * the right, opens the keyboard and shows the back button.
     */
    @SensorsDataInstrumented
    private void onPhoneUpdateClick(View view) {
        mEditText.requestFocus();
        hiddenHome();
        updateViewAnimation();
        showKeyboard();
        mBackView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * onPhone receives the number entered or confirmed; onCancel is called for the cancel button,
     * dialog cancels and a failed show().
     */
    public interface OnSetPhone {
        void onPhone(String phone);

        void onCancel();
    }
}
