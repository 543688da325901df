// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the evaluation after a call
// (NotifyEvaluation's view model). The HH service that would receive it is not in reach: the chosen answer, the
// rating (1-5 stars) and the comment are kept here, and the listener is told each is taken.
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;

import com.galmenix.android.sdk.module.video.avchat.data.Question;

public class CommentVM {
    private static final String[] RATING_TIPS = {"请为本次服务评分", "非常不满意", "不满意", "一般", "满意", "非常满意"};

    private Context context;
    private HHCommentProcessListener listener;
    private Question question;
    private String orderId;
    private String doctorId;
    private String answer;
    private int rating;
    private String comment;

    public CommentVM(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(HHCommentProcessListener listener) {
        this.listener = listener;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getQuestionContent() {
        return question == null ? null : question.content;
    }

    public String getAnswerOne() {
        return question == null ? null : question.answerOne;
    }

    public String getAnswerTwo() {
        return question == null ? null : question.answerTwo;
    }

    public void create(String answer) {
        this.answer = answer;
        if (listener != null) {
            listener.endCreate();
        }
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(5, rating));
    }

    public String getRatingTip(int rating) {
        return RATING_TIPS[Math.max(0, Math.min(5, rating))];
    }

    public void satisfy(String comment) {
        this.comment = comment;
        if (listener != null) {
            listener.endSatisfy();
        }
    }
}
