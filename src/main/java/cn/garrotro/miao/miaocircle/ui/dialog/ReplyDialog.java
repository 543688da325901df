/*
 * Builds a bottom-sheet dialog for writing either a comment on a post or a reply to one of that
 * post's comments. The Builder inflates the reply layout and pins the window full-width to the
 * bottom. It focuses the input so the keyboard opens with the dialog and shows a negative overflow
 * count past 140 characters. A send trims the text, refuses empty or over-140 input, and calls
 * CircleViewModel.comment with the post id and either -1 or the replied comment's id while an
 * MLoading spinner shows. Success hands the trimmed text to the Callback, an error posts a toast
 * event on LiveEventBus, and both close the dialog.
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

import cn.garrotro.domain.interactor.UseCaseComment;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.List;

/**
 * Records the last content view set and, once started with a lifecycle owner, closes itself on
 * comment-success bus events.
 */
public class ReplyDialog extends Dialog {

    private View contentView;
    private LifecycleOwner lifecycleOwner;
    /**
     * onStart runs each time the dialog is shown again, so this flag keeps the bus observer to one
     * per dialog instance.
     */
    private boolean observerAdded;

    public ReplyDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is tied to the owner's lifecycle and stops once that owner is destroyed;
        // with no owner set, nothing subscribes.
        if (lifecycleOwner != null && !observerAdded) {
            observerAdded = true;
            LiveEventBus.get().with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                    .observe(lifecycleOwner, article -> {
                        // The isShowing check keeps a late success event from dismissing a dialog
                        // that has already closed.
                        if (isShowing()) {
                            dismiss();
                        }
                    });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with a null parent, so the root tag's layout_ attributes are not
        // applied by the inflater.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }


    /**
     * Must be set before the first show for onStart to subscribe; the Builder does this in
     * build().
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void show() {
        // open the soft keyboard together with the dialog
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.show();
    }

    public ReplyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);


    }

    protected ReplyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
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
     * Receives the trimmed text once the server accepts the comment or reply.
     */
    public interface Callback {
        void onReplyok(String content);
    }


    /**
     * owner and outSideCancelable are read only inside build(), so set them first; the dismiss
     * listener is looked up when the dialog closes.
     */
    public static class Builder<T> {
        private MLoading loading;
        private ReplyDialog dialog;
        private OnDismissListener dismissListener;
        private LifecycleOwner owner;
        private boolean outSideCancelable = true;
        private Context context;

        private CircleViewModel viewModel;
        List<CommentVos.ListBean> comments;

        /**
         * Must be non-null when the user sends, because its id is read on every send.
         */
        private PostDetailVO postDetail;
        /**
         * Null means a top-level comment on the post; otherwise its id becomes the reply target
         * and its profileNickname becomes the hint.
         */
        private CommentVos.ListBean replyTo;
        private MutableLiveData liveData;

        private Callback callback;


        public Builder(Context context, CircleViewModel viewModel, PostDetailVO postDetail,
                       List<CommentVos.ListBean> list, CommentVos.ListBean item,
                       MutableLiveData liveData, Callback callback) {
            this.context = context;
            this.viewModel = viewModel;
            this.postDetail = postDetail;
            this.replyTo = item;
            this.liveData = liveData;
            this.comments = list;
            this.callback = callback;
        }

        public ReplyDialog build() {
            // Logs an analytics event each time a dialog is built.
            StatisticsUtil.statisticsOnEvent(context, "89_00_06", "妙圈评论按钮");
            this.dialog = new ReplyDialog(context);
            dialog.setLifecycleOwner(this.owner);
            View view = View.inflate(context, R.layout.dialog_reply_circle, null);
            EditText et = view.findViewById(R.id.et);
            TextView btn = view.findViewById(R.id.tv_post);
            TextView overFlowTv = view.findViewById(R.id.tv_over_flow);
            Window window = this.dialog.getWindow();

            // getWindow can return null; in that case styling is skipped, but the content and
            // listeners are still set.
            if (window != null) {
                // Clearing the padding and using a MATCH_PARENT width make the sheet span the
                // screen, and WRAP_CONTENT keeps it as tall as its content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.picker_view_slide_anim);

                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
            }

            // When this is false, both back-key and outside-touch cancellation are blocked; the
            // default is true.
            dialog.setCancelable(outSideCancelable);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnDismissListener(dialogInterface -> {
                // Hides the loading indicator, then runs the caller's listener on every dismissal.
                if (loading != null) loading.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }

            });


            // Focusing the input before showing, together with SOFT_INPUT_STATE_VISIBLE in show(),
            // brings up the keyboard on the input field.
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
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
                    int size = string.length();
                    overFlowTv.setVisibility(View.GONE);
                    // show how many characters are over the 140 limit
                    if (size > 140) {
                        // For 150 characters this gives 140 - 150 = -10, so the label reads "-10";
                        // at exactly 140 the label stays hidden.
                        int overFlowSize = 140 - size;
                        overFlowTv.setText(String.valueOf(overFlowSize));
                        overFlowTv.setVisibility(View.VISIBLE);
                    }

                }
            });
            if (this.replyTo != null) {
                et.setHint("回复@" + replyTo.profileNickname);
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = et.getText().toString();
                    if (content.trim().isEmpty()) {
                        Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Trimmed length is checked here while the overflow label counts raw length,
                    // so 145 characters ending in 6 spaces shows "-5" and is still accepted as
                    // 139.
                    if (content.trim().length() > 140) {
                        Toast.makeText(context, "评论内容过长", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Built once and shared by both branches below, so comments and replies get
                    // the same success and error handling.
                    UseCase.UseCaseCallback useCaseCallback = new UseCase.UseCaseCallback<UseCaseComment.Response>() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            // Errors go out as a toast event on the bus rather than being shown
                            // here, and the dialog closes, discarding the typed text.
                            LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).post(new SimpleEvent(CircleViewModel.EVENT_TOAST, msg));
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(UseCaseComment.Response data) {
                            // The callback gets the same trimmed string that was sent to the
                            // server.
                            callback.onReplyok(content.trim());
                            dialog.dismiss();
                        }
                    };

                    // -1 marks a comment on the post itself rather than a reply
                    if (replyTo == null) {
                        viewModel.comment(postDetail.id, content.trim(), -1, useCaseCallback);
                    } else {
                        viewModel.comment(postDetail.id, content.trim(), replyTo.id, useCaseCallback);
                    }
                    // The spinner is created after the request starts and is replaced on each tap;
                    // the dismiss listener hides the current one.
                    loading = new MLoading(context);
                    loading.show();
                }
            });
            return dialog;
        }

        /**
         * Without an owner, the built dialog will not close on comment-success bus events.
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
