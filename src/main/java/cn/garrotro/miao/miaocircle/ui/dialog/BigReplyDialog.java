/*
 * Full-screen bottom dialog for writing a comment on a circle post, built by the nested Builder.
 * build() inflates the layout and makes the window fill the screen from the bottom. It recolors
 * the publish button as the text changes. On publish it checks that the trimmed text is 1 to 140
 * characters, calls CircleViewModel.comment and shows a loading indicator. On success the Callback
 * receives the text and the dialog closes; on error the dialog closes and posts the message as a
 * toast event.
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
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.statistis.StatisticsUtil;

/**
 * 长段回复弹框
 */

public class BigReplyDialog extends Dialog {
    /**
     * Holds whichever view was set last through any of the three setContentView overrides.
     */
    private View contentView;
    private LifecycleOwner lifecycleOwner;

    public BigReplyDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    public BigReplyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BigReplyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without an owner no bus observer is registered; when there is one, the owner's lifecycle
        // limits how long the observer stays active.
        if (lifecycleOwner != null) {
            LiveEventBus.get().with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                    .observe(lifecycleOwner, new Observer<EventCommentArticle>() {
                        @Override
                        public void onChanged(EventCommentArticle eventCommentArticle) {
                            // The isShowing check makes the event harmless when the dialog is
                            // already closed.
                            if (isShowing()) {
                                BigReplyDialog.this.dismiss();
                            }
                        }
                    });
        }
    }



    @Override
    public void setContentView(@NonNull View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View contentView, ViewGroup.LayoutParams params) {
        this.contentView = contentView;
        super.setContentView(contentView, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // view is stored so contentView stays in step.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }


    /**
     * owner() and setOutSideCancelable() only take effect if called before build(). The dismiss
     * listener is read when the dialog closes, so it can also be set later.
     */
    public static class Builder<T> {
        private boolean outSideCancelable = true;
        private DialogInterface.OnDismissListener dismissListener;
        private Context context;
        private BigReplyDialog replyDialog;
        private CircleViewModel viewModel;
        private long postId;
        private int parentId;
        private Callback callback;
        private MLoading loadingDialog;
        private LifecycleOwner lifecycleOwner;

        /**
         * Keeps the post id and the callback; parentId is fixed at -1 for every comment sent from
         * this builder.
         */
        public Builder(Context context, CircleViewModel viewModel, PostListVo.ListBean post, CommentVos.ListBean comment, MutableLiveData commentsLiveData, Callback callback) {
            this.context = context;
            this.viewModel = viewModel;
            postId = post.id;
            parentId = -1;
            this.callback = callback;
        }

        public BigReplyDialog build() {
            StatisticsUtil.statisticsOnEvent(context, "89_00_06", "妙圈评论按钮");
            replyDialog = new BigReplyDialog(context);
            replyDialog.setLifecycleOwner(lifecycleOwner);
            View contentView = View.inflate(context, R.layout.dialog_reply_circle_big, null);
            EditText et = contentView.findViewById(R.id.et);
            TextView tv_publish = contentView.findViewById(R.id.tv_publish);
            // The close button only dismisses; the dismiss listener set below still runs.
            contentView.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyDialog.dismiss();
                }
            });
            Window window = replyDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams;
                // Clearing the decor padding lets the MATCH_PARENT width and height reach the
                // screen edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            replyDialog.setCancelable(outSideCancelable);
            // This goes through the overriding setContentView, so the dialog also records
            // contentView.
            replyDialog.setContentView(contentView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            replyDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The loading indicator exists only after a publish attempt; closing the
                    // dialog by any path also closes it.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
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
                public void afterTextChanged(Editable editable) {
                    // The color follows the untrimmed length: 0 and over 140 get the first color,
                    // 1 to 140 the other. Publish checks the trimmed length, so 139 letters plus
                    // two trailing spaces (141) show the first color but are still accepted.
                    int len = editable.toString().length();
                    //变色
                    if (len == 0) {
                        tv_publish.setTextColor(0xFFC7C7C7);
                    } else if (len > 0 && len <= 140) {
                        tv_publish.setTextColor(0xFF987DE6);
                    } else if (len > 140) {
                        tv_publish.setTextColor(0xFFC7C7C7);
                    }
                }
            });
            //发布
            tv_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = et.getText().toString();
                    // Text made only of whitespace counts as empty.
                    if (content.trim().isEmpty()) {
                        Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content.trim().length() > 140) {
                        Toast.makeText(context, "评论内容过长", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The trimmed text is both what is sent and what the callback receives.
                    viewModel.comment(postId, content.trim(), parentId, new UseCase.UseCaseCallback<UseCaseComment.Response>() {
                        @Override
                        public void onSuccess(UseCaseComment.Response data) {
                            if (callback != null) {
                                callback.onReplyok(content.trim());
                            }
                            replyDialog.dismiss();
                        }

                        @Override
                        public void onError(int errCode, String msg) {
                            replyDialog.dismiss();
                            // Any EVENT_TOAST observer, such as SearchActivity while resumed,
                            // shows the message; the dialog itself shows nothing for the error.
                            LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).post(new SimpleEvent(CircleViewModel.EVENT_TOAST, msg));
                        }
                    });
                    // Shown after comment() is called; the dialog's dismiss listener closes it
                    // once either result closes the dialog.
                    loadingDialog = new MLoading(context);
                    loadingDialog.show();
                }
            });
            return replyDialog;
        }

        public Builder owner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }
    }

    /**
     * Gets the trimmed text after a successful comment, just before the dialog closes.
     */
    public interface Callback {
        void onReplyok(String content);
    }

    /**
     * Read in onStart, so it must be set before the dialog is shown; Builder.build() sets it from
     * the value given to owner().
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
