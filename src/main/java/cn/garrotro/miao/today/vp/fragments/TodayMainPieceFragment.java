/*
 * Shows the user's star-piece progress and the gift those pieces can be exchanged for.
 * onViewCreated looks up the views, sets a click handler that logs an event and then routes to
 * login or to the star page depending on login state, and calls updatePieceInfo(null) so the card
 * starts hidden. Callers later pass a TodayPromptBean to updatePieceInfo, which sets the piece
 * row, the gift countdown and the gift icon from it. The fields are only assigned in
 * onViewCreated, so updatePieceInfo must not run before the view exists. The lifecycle overrides
 * pass visibility and resume events on to the Sensors analytics helper.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.TodayPromptBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.OssImageUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TodayMainPieceFragment extends Fragment {

    /**
     * View references that onViewCreated fills from today_main_layout_piece; updatePieceInfo reads
     * them and does not look them up again.
     */
    private View pieceGroup;
    private View pieceInfoBg;
    private TextView pieceHintText;
    private TextView pieceLabel;
    private TextView pieceCount;
    private TextView pieceSuffix;
    private TextView giftCountText;
    private ImageView giftIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.today_main_layout_piece, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pieceGroup = view.findViewById(R.id.today_piece_group);
        pieceInfoBg = view.findViewById(R.id.today_piece_info_bg);
        pieceHintText = (TextView) view.findViewById(R.id.today_piece_txt);
        pieceLabel = (TextView) view.findViewById(R.id.today_piece_txt1);
        pieceCount = (TextView) view.findViewById(R.id.today_piece_count);
        // Applies the shared number font to the count view once, when it is looked up, so later
        // setText calls keep that font.
        CommonUtils.settingCommonNumberFonts(getContext(), pieceCount);
        pieceSuffix = (TextView) view.findViewById(R.id.today_piece_txt2);

        giftCountText = (TextView) view.findViewById(R.id.today_piece_gift_count);
        giftIcon = (ImageView) view.findViewById(R.id.today_piece_gift_icon);

        ((View) pieceInfoBg.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The event is logged on every click, before the login check decides where the
                // click goes.
                StatisticsUtil.statisticsOnEvent(getContext(), "22-01-06", "今日点击集碎片换豪礼");
                // Logged-out users are sent to the login route instead of the star page; both
                // branches report the click to Sensors after the jump.
                if (!UserManager.getInstance(getContext()).isLogin()) {//未登录
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://login");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://new_seven_star");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        // Starts from the no-data state (group, gift text and icon hidden) until real prompt data
        // arrives.
        updatePieceInfo(null);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Renders one prompt: null hides the whole card; otherwise the piece row and the gift area are
     * filled in. For example, if need_pieces is 10 and user_pieces is 7, then diff is 3 and the
     * text asks for 3 more pieces; a diff of 0 shows the "collected" text; a missing gift_content
     * leaves diff at -1 and the countdown text is hidden.
     */
    public void updatePieceInfo(TodayPromptBean promptData) {
        // A detached fragment has no context, and the image and size helpers below need one, so
        // nothing is updated in that case.
        if (getContext() == null) {
            return;
        }
        // The second background is used only when data is present and star_pieces is exactly 0;
        // null data and any non-zero count use the first background.
        pieceInfoBg.setBackgroundResource(promptData != null && promptData.getStar_pieces() == 0 ? R.mipmap.today_piece_bg_status_2 : R.mipmap.today_piece_bg_status_1);

        // The hint text defaults to hidden, and only the zero-pieces branch below turns it back
        // on.
        pieceHintText.setVisibility(View.GONE);
        if (promptData != null) {
            // With no pieces pending, the label, count and suffix texts are set from total_pieces,
            // but their parent row is hidden and the hint text is shown in its place.
            if (promptData.getStar_pieces() == 0) {
                pieceLabel.setText("明天可收集");
                pieceCount.setText("" + promptData.getTotal_pieces());
                pieceSuffix.setText("个碎片");
                ((View) pieceLabel.getParent()).setVisibility(View.GONE);
                pieceHintText.setVisibility(View.VISIBLE);
            } else {
                ((View) pieceLabel.getParent()).setVisibility(View.VISIBLE);
                // Clears the label because the pending-count layout shows only the number and the
                // suffix.
                pieceLabel.setText("");
                pieceCount.setText("" + promptData.getStar_pieces());
                pieceSuffix.setText("个碎片待收集");
            }
            pieceGroup.setVisibility(View.VISIBLE);
        } else {
            ((View) pieceLabel.getParent()).setVisibility(View.GONE);
            pieceGroup.setVisibility(View.GONE);
        }

        // Null data returns early here, so the gift text and icon code below always has a non-null
        // promptData.
        if (promptData == null) {//没碎片数据的时候隐藏所有
            giftCountText.setVisibility(View.GONE);
            giftIcon.setVisibility(View.GONE);
            pieceGroup.setVisibility(View.GONE);
            return;
        } else {
            pieceGroup.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
        }

        // 碎片数
        int diff = -1;
        // diff stays -1 when gift_content is missing, and a negative diff hides the countdown
        // text.
        if (promptData != null && promptData.getGift_content() != null) {
            diff = promptData.getGift_content().getNeed_pieces()
                    - promptData.getGift_content().getUser_pieces();
        }
        if (diff >= 0) {
            giftCountText.setVisibility(View.VISIBLE);
            if (diff > 0) {
                giftCountText.setText(String.format("还差%d个碎片\n即可兑换", diff));
            } else {
                giftCountText.setText("碎片已集齐\n立即领取");
            }
        } else {
            giftCountText.setVisibility(View.GONE);
        }

        // 图片
        String iconUrl = null;
        if (promptData != null && promptData.getGift_content() != null
                && !TextUtils.isEmpty(promptData.getGift_content().getImage_url())) {
            // The image path is passed through OssImageUtil together with the target view and a
            // 140dp width converted to pixels.
            iconUrl = OssImageUtil.handleImagePath(giftIcon,
                    promptData.getGift_content().getImage_url(), DensityUtil.dip2px(getContext(), 140));
        }
        // The icon loads only for a non-empty resolved address that does not equal the literal the
        // code compares it against; otherwise it is made invisible.
        if (!TextUtils.isEmpty(iconUrl) && !"http://noicon".equals(iconUrl)) {
            giftIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext())
                    .url(iconUrl)
                    .asCircle(0xFFF)
                    .into(giftIcon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the gift text
            // does not shift when there is no image.
            giftIcon.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * This override and the two below call super first, then report the state change to the
     * Sensors helper for page tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
