/*
 * Bottom bar for a circle post with like, comment, comment-input and two share buttons, inflated
 * from circle_discuss_item into this FrameLayout. Both constructors call initViews, which caches
 * the child views. The setters then attach caller listeners to those views and render the like and
 * comment counts, hiding a count at zero and capping it at 99+.
 */
package cn.garrotro.miao.lib.webview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

/**
 * [圈子帖子评论，点赞，分享View]<br>
 */
public class CircleDiscussView extends FrameLayout {

    private TextView tvDianZan;
    private TextView tvDiscuss;

    private ImageView ivDianZan;
    private ImageView ivDiscussInput;
    private ImageView tvShare;
    private ImageView tvWeiXinShare;

    private RelativeLayout bottomDiscussInput;

    public CircleDiscussView(Context context) {
        super(context);
        initViews();
    }

    public CircleDiscussView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Because the inflater gets no parent, the layout root's own size attributes are not
        // applied, and the added child takes this FrameLayout's default layout parameters.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.circle_discuss_item, null));

        ivDiscussInput = (ImageView) findViewById(R.id.ivDiscussInput);
        ivDianZan = (ImageView) findViewById(R.id.ivDianZan);
        tvDiscuss = (TextView) findViewById(R.id.tvDiscuss);
        tvDianZan = (TextView) findViewById(R.id.tvDianZan);
        tvShare = (ImageView) findViewById(R.id.tvShare);
        tvWeiXinShare = (ImageView) findViewById(R.id.tvWeiXinShare);

        bottomDiscussInput = findViewById(R.id.rl_h5_bottom);
    }

    public RelativeLayout getBottomDiscussInput() {
        return bottomDiscussInput;
    }

    public ImageView getIvDiscussInput() {
        return ivDiscussInput;
    }

    /**
     * Only swaps the stored reference; the inflated view stays in the hierarchy, and
     * getBottomDiscussInput returns the replacement.
     */
    public void setBottomDiscussInput(RelativeLayout bottomDiscussInput) {
        this.bottomDiscussInput = bottomDiscussInput;
    }

    /**
     * The listener goes on the llDianZan container, looked up on each call, so a tap anywhere in
     * it counts as a like tap.
     */
    public void setDianZanClickListener(OnClickListener listener) {
        findViewById(R.id.llDianZan).setOnClickListener(listener);
    }

    /**
     * A negative count is ignored and leaves the previous text; 0 hides the label, 1 to 99 show
     * the number, and anything above shows 99+: 7 gives 7, 150 gives 99+.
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

    /**
     * 0 selects the discuss_dianzan image; any other value, negatives included, selects
     * discuss_dianzan_yes.
     */
    public void setDianZanState(int dianZanState) {
        if (dianZanState == 0) {
            ivDianZan.setImageResource(R.mipmap.discuss_dianzan);
        } else {
            ivDianZan.setImageResource(R.mipmap.discuss_dianzan_yes);
        }
    }

    /**
     * Attached to the flDiscuss container, looked up on each call.
     */
    public void setDiscussClick(OnClickListener listener) {
        findViewById(R.id.flDiscuss).setOnClickListener(listener);
    }

    /**
     * Same rules as setDianZanCount, applied to the comment label despite the parameter name.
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

    /**
     * Replacing the reference affects only later setIvDiscussInputClick calls; a listener already
     * set stays on the old view.
     */
    public void setIvDiscussInput(ImageView ivDiscussInput) {
        this.ivDiscussInput = ivDiscussInput;
    }

    public void setIvDiscussInputClick(OnClickListener listener) {
        ivDiscussInput.setOnClickListener(listener);
    }

    public void setOnShareListener(OnClickListener listener) {
        tvShare.setOnClickListener(listener);
    }

    public void setOnWeiXinShareListener(OnClickListener listener) {
        tvWeiXinShare.setOnClickListener(listener);
    }
}
