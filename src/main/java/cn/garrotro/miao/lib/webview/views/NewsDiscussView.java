/*
 * Bottom bar for a news item with like, comment, collect and share buttons, plus an optional
 * comment input row. The constructors call initViews, which inflates common_discuss_item and
 * caches the children; the setters attach caller listeners and render counts capped at 99+.
 * onDiscussViewShow shows the input row and ties its height to the text field's focus: 100 dp
 * while typing, 45 dp otherwise. Sending hides the keyboard, hands the EditText to the send
 * listener, clears the field and moves focus to the row so it shrinks back.
 */
package cn.garrotro.miao.lib.webview.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * [资讯评论，点赞，收藏，分享View]<br>
 */
public class NewsDiscussView extends FrameLayout {

    private TextView tvDianZan;
    private TextView tvDiscuss;

    private ImageView ivDianZan;
    private ImageView ivDiscussInput;
    private ImageView ivDiscuss;
    private ImageView tvShare;
    private ImageView tvWeiXinShare;

    private EditText etBottom;
    private Button btnBottomConfirm;

    /**
     * Stored by setCollectState; only 0 versus any other value affects the collect icon.
     */
    private int collectState;

    private RelativeLayout bottomDiscussInput;

    /**
     * Receives etBottom as its view argument when the confirm button sends non-empty text.
     */
    private OnClickListener sendContentListener;

    public NewsDiscussView(Context context) {
        super(context);
        initViews();
    }

    public NewsDiscussView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.common_discuss_item, null));

        ivDiscussInput = (ImageView) findViewById(R.id.ivDiscussInput);
        ivDiscuss = (ImageView) findViewById(R.id.ivDiscuss);
        ivDianZan = (ImageView) findViewById(R.id.ivDianZan);
        tvDiscuss = (TextView) findViewById(R.id.tvDiscuss);
        tvDianZan = (TextView) findViewById(R.id.tvDianZan);
        tvShare = (ImageView) findViewById(R.id.tvShare);
        tvWeiXinShare = (ImageView) findViewById(R.id.tvWeiXinShare);

        bottomDiscussInput = findViewById(R.id.rl_h5_bottom);
        etBottom = findViewById(R.id.et_bottom_h5);
        btnBottomConfirm = findViewById(R.id.btn_bottom_confirm);
    }

    public RelativeLayout getBottomDiscussInput() {
        return bottomDiscussInput;
    }

    public ImageView getIvDiscussInput() {
        return ivDiscussInput;
    }

    /**
     * Each call registers the focus and confirm listeners again, replacing earlier ones; only the
     * hint changes between calls.
     */
    public void onDiscussViewShow(String hint) {
        bottomDiscussInput.setVisibility(View.VISIBLE);
        findViewById(R.id.llShow).setVisibility(View.VISIBLE);
        etBottom.setHint(hint);

        // Gaining focus hides llShow and grows the input row to 100 dp; losing focus shows llShow
        // and shrinks the row to 45 dp.
        etBottom.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                findViewById(R.id.llShow).setVisibility(View.GONE);
                // The cast to FrameLayout.LayoutParams requires the input row's parent to give it
                // parameters of that type.
                LayoutParams layoutParams = (LayoutParams) bottomDiscussInput.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(getContext(), 100);
                bottomDiscussInput.setLayoutParams(layoutParams);
            } else {
                findViewById(R.id.llShow).setVisibility(View.VISIBLE);
                LayoutParams layoutParams = (LayoutParams) bottomDiscussInput.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(getContext(), 45);
                bottomDiscussInput.setLayoutParams(layoutParams);
                etBottom.clearFocus();
            }
        });

        btnBottomConfirm.setOnClickListener(view -> {
            // Missing or empty text skips sending entirely; only the click tracking below still
            // runs.
            if (etBottom != null && etBottom.getText() != null && !TextUtils.isEmpty(etBottom.getText().toString())) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                inputMethodManager.hideSoftInputFromWindow(etBottom.getWindowToken(), 0);
                if (sendContentListener != null) {
                    // The listener runs before the field is cleared, so it must read etBottom's
                    // text inside onClick.
                    sendContentListener.onClick(etBottom);
                }
                etBottom.setText("");

                // Making the row focusable and requesting focus takes focus away from etBottom,
                // which fires the focus-lost branch and shrinks the row back to 45 dp.
                bottomDiscussInput.setFocusable(true);
                bottomDiscussInput.setFocusableInTouchMode(true);
                bottomDiscussInput.requestFocus();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void setBottomDiscussInput(RelativeLayout bottomDiscussInput) {
        this.bottomDiscussInput = bottomDiscussInput;
    }

    /**
     * The collect icon lives on the tvWeiXinShare view: 0 shows news_collect_normal, and any other
     * value shows news_collect.
     */
    public void setCollectState(int collectState) {
        this.collectState = collectState;
        if (collectState == 0) {
            tvWeiXinShare.setImageResource(R.mipmap.news_collect_normal);
        } else {
            tvWeiXinShare.setImageResource(R.mipmap.news_collect);
        }
    }

    public void setDianZanClickListener(OnClickListener listener) {
        findViewById(R.id.llDianZan).setOnClickListener(listener);
    }

    /**
     * A negative count is ignored; 0 hides the label, and anything above 99 shows 99+: 100 gives
     * 99+.
     */
    public void setDianZanCount(int dianZanCount) {
        if (dianZanCount >= 0) {
            if (dianZanCount == 0) {
                tvDianZan.setVisibility(View.GONE);
            } else {
                tvDianZan.setVisibility(View.VISIBLE);
            }
            String dianZan = dianZanCount > 99 ? "99+" : "" + dianZanCount;
            tvDianZan.setText(dianZan);
        }
    }

    public void setDianZanState(int dianZanState) {
        if (dianZanState == 0) {
            ivDianZan.setImageResource(R.mipmap.discuss_dianzan);
        } else {
            ivDianZan.setImageResource(R.mipmap.discuss_dianzan_yes);
        }
    }

    /**
     * Attached to the ivDiscuss image only.
     */
    public void setDiscussClick(OnClickListener listener) {
        ivDiscuss.setOnClickListener(listener);
    }

    /**
     * Same rules as setDianZanCount, applied to the comment label.
     */
    public void setDiscussCount(int dianZanCount) {
        if (dianZanCount >= 0) {
            if (dianZanCount == 0) {
                tvDiscuss.setVisibility(View.GONE);
            } else {
                tvDiscuss.setVisibility(View.VISIBLE);
            }
            String dianZan = dianZanCount > 99 ? "99+" : "" + dianZanCount;
            tvDiscuss.setText(dianZan);
        }
    }

    public void setIvDiscussInput(ImageView ivDiscussInput) {
        this.ivDiscussInput = ivDiscussInput;
    }

    public void setIvDiscussInputClick(OnClickListener listener) {
        ivDiscussInput.setOnClickListener(listener);
    }

    /**
     * Collect taps come from the same tvWeiXinShare view whose icon setCollectState changes.
     */
    public void setOnCollcetListener(OnClickListener listener) {
        tvWeiXinShare.setOnClickListener(listener);
    }

    public void setOnSendContentClick(OnClickListener listener) {
        this.sendContentListener = listener;
    }

    public void setOnShareListener(OnClickListener listener) {
        tvShare.setOnClickListener(listener);
    }


}
