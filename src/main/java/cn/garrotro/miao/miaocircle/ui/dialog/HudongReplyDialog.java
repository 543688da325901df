/*
 * Builds a bottom-sheet reply box for answering one interaction item. The Builder inflates the
 * reply layout, pins the window full-width to the screen bottom, and wires a text watcher and a
 * send button. A send trims the text, requires at least 10 characters, and passes the item's
 * article id and id to CircleViewModel.comment while an MLoading spinner shows. Success hands the
 * trimmed text to the CallBack, an error is posted as a toast event on LiveEventBus, and both
 * close the dialog. The dialog also closes itself on a comment-success bus event, but only if a
 * LifecycleOwner was given before build().
 */
package cn.garrotro.miao.miaocircle.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.garrotro.domain.interactor.UseCaseComment;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.List;

/**
 * Records whatever content view was last set, and closes on comment-success events once it has
 * started with a lifecycle owner.
 */
public class HudongReplyDialog extends Dialog {

    /**
     * Every setContentView overload stores its view here before delegating to the platform Dialog.
     */
    private View contentView;
    /**
     * Stays null unless setLifecycleOwner is called, and while it is null onStart subscribes to
     * nothing.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Uses the BottomDialog theme; build() creates its dialogs through this constructor.
     */
    public HudongReplyDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is tied to the owner's lifecycle, so it stops receiving events once that
        // owner is destroyed.
        if (lifecycleOwner != null) {
            LiveEventBus.get().with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                    .observe(lifecycleOwner, new Observer<EventCommentArticle>() {
                        @Override
                        public void onChanged(EventCommentArticle article) {
                            // The isShowing check stops a success event that arrives after the
                            // dialog has closed from dismissing it a second time.
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with a null parent, so the inflater does not apply the root tag's
        // layout_ attributes.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }


    /**
     * Call this before the dialog starts, or onStart will not subscribe; the Builder calls it in
     * build() with its owner field.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public HudongReplyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);


    }

    protected HudongReplyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(@NonNull View contentView, ViewGroup.LayoutParams params) {
        this.contentView = contentView;
        super.setContentView(contentView, params);
    }

    @Override
    public void setContentView(@NonNull View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }


    /**
     * Receives the trimmed text after the server accepts the reply.
     */
    public interface CallBack {
        void onOk(String content);
    }


    /**
     * build() reads owner and outSideCancelable only once, so set them before calling it; the
     * dismiss listener is read at dismiss time and can be set later.
     */
    public static class Builder<T> {
        /**
         * A new spinner is created on each send tap, and the dismiss listener hides whichever one
         * is current.
         */
        private MLoading loading;
        private HudongReplyDialog dialog;
        private OnDismissListener dismissListener;
        private LifecycleOwner owner;
        private boolean outSideCancelable = true;
        private Context context;
        private CircleViewModel viewModel;
        /**
         * The comment target is copied from the item in the constructor and sent unchanged with
         * every reply.
         */
        private long articleId;
        private int commentId;


        private CallBack callBack;

        HudongVO.ListBean hudongItem;


        /**
         * item must be non-null, because its articalId and id are read here and its userName is
         * read later in build().
         */
        public Builder(Context context, CircleViewModel viewModel,
                       List<HudongVO.ListBean> list, HudongVO.ListBean item,
                       MutableLiveData liveData, CallBack callback) {
            this.context = context;
            this.viewModel = viewModel;
            this.articleId = item.articalId;
            this.commentId = item.id;
            this.callBack = callback;
            hudongItem = item;
        }

        public HudongReplyDialog build() {
            // Logs an analytics event each time a dialog is built, before the user has typed
            // anything.
            StatisticsUtil.statisticsOnEvent(context, "89_00_06", "妙圈评论按钮");
            this.dialog = new HudongReplyDialog(context);
            dialog.setLifecycleOwner(this.owner);
            View view = View.inflate(context, R.layout.dialog_reply_circle, null);
            EditText et = view.findViewById(R.id.et);
            TextView btn = view.findViewById(R.id.tv_post);
            TextView overFlowTv = view.findViewById(R.id.tv_over_flow);
            Window window = this.dialog.getWindow();

            // getWindow can return null; in that case styling is skipped, but the content and
            // listeners are still attached.
            if (window != null) {
                // Clearing the decor padding and using a MATCH_PARENT width let the sheet reach
                // both screen edges, and WRAP_CONTENT keeps it as tall as its content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.picker_view_slide_anim);

                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
            }

            // In the platform Dialog, false blocks both the back key and outside touches from
            // cancelling; the default is true.
            dialog.setCancelable(outSideCancelable);
            // This goes through the overridden two-argument setContentView, so the dialog's
            // contentView field ends up holding this view.
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Hides the loading indicator, then runs the caller's listener on every
                    // dismissal.
                    if (loading != null) loading.dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }

                }
            });


            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String string = s.toString();
                    // This counts raw length, while the send check trims first: "abcde" followed
                    // by five spaces is 10 characters and looks active, but it trims to 5 and is
                    // refused.
                    int size = string.length();
                    overFlowTv.setVisibility(View.GONE);
                    // the post button only looks active from 10 characters on
                    if (size < 10) {
                        btn.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_15corners));
                    } else {
                        btn.setBackground(context.getResources().getDrawable(R.drawable.discuss_fa_bu_bg));
                    }

                }
            });

            // The hint names the user being replied to, taken from the item's userName.
            et.setHint("回复@" + hudongItem.userName);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = et.getText().toString();
                    // Blank and too-short text are refused with a toast, and no request is sent;
                    // for example, "  hello  " trims to 5 characters and is refused.
                    if (content.trim().isEmpty()) {
                        Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (content.trim().length() < 10) {
                        Toast.makeText(context, "大于10个字可发送", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The same trimmed string is sent to the server and later passed to the
                    // callback.
                    viewModel.comment(articleId, content.trim(), commentId, new UseCase.UseCaseCallback<UseCaseComment.Response>() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            // Errors are not shown here; they go out as a toast event on the bus,
                            // and the dialog closes, discarding the typed text.
                            LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).post(new SimpleEvent(CircleViewModel.EVENT_TOAST, msg));
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(UseCaseComment.Response data) {
                            callBack.onOk(content.trim());
                            dialog.dismiss();
                        }
                    });
                    // The spinner is created after the request has started and is hidden by the
                    // dialog's dismiss listener.
                    loading = new MLoading(context);
                    loading.show();
                }
            });
            return dialog;
        }

        /**
         * Setting this is what makes a built dialog close itself on comment-success bus events.
         */
        public Builder owner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }


    }
}
