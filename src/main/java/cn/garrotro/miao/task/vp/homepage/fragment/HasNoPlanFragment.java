/*
 * Shows a star panel, a number value and a small image-with-tips area in a fragment built from
 * four arguments, and sends taps to other screens. newInstance packs the value, star count, image
 * URL and tips text into arguments. onCreate copies them into fields, and onViewCreated binds them
 * to the views that onCreateView inflated. updatePices and refreshPices let a holder change the
 * image and tips later, and refreshPices touches views only once a view exists. While the image
 * area is attached to a window, every window focus change stores that area's position in
 * ContainerHomeFragment.
 */
package cn.garrotro.miao.task.vp.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.custom.AnimTextView;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.R;
import cn.garrotro.miao.task.vp.healthplan.ChangePlanActivity;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;
import cn.garrotro.miao.task.widget.TaskDialogCardView;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.utils.CommonUtils;

/**
 *
 * desc   : 七星榜处理
 */
public class HasNoPlanFragment extends Fragment{

    /**
     * These three are set in onViewCreated and stay null before it runs; refreshPices reads
     * tipsView and imageView only when getView() is non-null.
     */
    private TextView tipsView;
    private ImageView imageView;
    private View picesLayout;

    /**
     * These fields are copied from the arguments in onCreate and stay 0 or null when no arguments
     * were set; updatePices also overwrites imageUrl and tipsText.
     */
    private int mValue;
    private int stars;
    private String imageUrl;
    private String tipsText;
    /**
     * Held from onViewCreated so the card click handler reads the account state at click time
     * through this one instance.
     */
    private AccountManager accountManager;

    /**
     * 初始化
     */
    public static HasNoPlanFragment newInstance(int mvalue, int stars, String url, String tipsText) {
        // Fragment arguments are kept when the framework re-creates the fragment, unlike
        // constructor parameters; the keys written here must match the keys onCreate reads back.
        HasNoPlanFragment fragment = new HasNoPlanFragment();
        Bundle args = new Bundle();
        args.putInt("mvalue", mvalue);
        args.putInt("stars", stars);
        args.putString("picesImg", url);
        args.putString("picesTips", tipsText);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing int keys fall back to 0, and missing string keys give null, which
            // refreshPices treats as empty.
            mValue = getArguments().getInt("mvalue", 0);
            stars = getArguments().getInt("stars", 0);
            imageUrl = getArguments().getString("picesImg");
            tipsText = getArguments().getString("picesTips");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.task_fragment_none_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TaskDialogCardView dialogCardView = (TaskDialogCardView) view.findViewById(R.id.main);
        StarsView starsView = (StarsView) view.findViewById(R.id.star_views);
        AnimTextView animTextView = (AnimTextView) view.findViewById(R.id.tv_m_value);
        // Applies the shared number font to the value text before the value is set below.
        CommonUtils.settingCommonNumberFonts(getActivity(), animTextView);
        MViewNew mViewNew = (MViewNew) view.findViewById(R.id.mview);
        tipsView = (TextView) view.findViewById(R.id.tv_pices_tips);
        imageView = (ImageView) view.findViewById(R.id.im_fragment);
        picesLayout = view.findViewById(R.id.rl_pices);


        picesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on every tap, not when the listener is set, so logging in or
                // out later changes where the tap leads.
                if (AccountManager.getInstance(getContext()).isLogin()) {
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://new_seven_star");
                } else {
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://login");
                }

            }
        });

        // showStars may wait until the star view has finished initializing, so the stars can
        // appear after the rest of the panel.
        showStars(starsView, stars);
        animTextView.setText(String.valueOf(mValue), false);
        mViewNew.updateProgressValue(mValue);
        accountManager = AccountManager.getInstance(getContext());

        dialogCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChangePlanActivity only when the account has a non-empty charactor and a
                // charactor state other than 3 or 0. For example, state 0 sends the user to
                // ActivityTypeinInfo with both guide flags set instead.
                if (!TextUtils.isEmpty(accountManager.getCharactor()) && 3 != accountManager.getCharactorState() && 0 != accountManager.getCharactorState() && !TextUtils.isEmpty("" + accountManager.getHeight()) && !TextUtils.isEmpty("" + accountManager.getWeight())) {
                    /**形象是否为空，区分老用户*/
                    Intent intent = new Intent(getActivity(), ChangePlanActivity.class);
                    intent.putExtra("showCharactor", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityTypeinInfo.class);
                    intent.putExtra("is_newer_guide", true);
                    intent.putExtra("isSecondCollection", true);
                    startActivity(intent);
                }

            }
        });

        // Applies whatever image and tips the fields hold at this point, including values stored
        // by updatePices after onCreate.
        refreshPices(imageUrl, tipsText);
        // The position is read on each focus change, after layout, rather than here in
        // onViewCreated, where the view has not been laid out yet.
        final ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {
                int[] targetLocation = new int[2];
                picesLayout.getLocationInWindow(targetLocation);
                ContainerHomeFragment.setPicesLocation(targetLocation);
            }
        };
        // The listener is added on attach and removed on detach, so it sits on the tree observer
        // of the current window and does not stay registered after the view leaves it.
        picesLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            }
        });
    }


    /**
     * 更新
     *
     * @param src
     * @param content
     */
    public void updatePices(String src, String content) {
        // The fields change even when no view exists, so a later onViewCreated applies these
        // values. A call made before onCreate is overwritten there by the arguments.
        imageUrl = src;
        tipsText = content;
        refreshPices(src, content);
    }

    /**
     * 填充七星榜，视图未就绪时 100ms 后重试
     *
     * @param starsView
     * @param stars
     */
    private void showStars(final StarsView starsView, final int stars) {
        // Ends the retry chain once the fragment is detached, so pending retries stop refreshing a
        // panel that is gone.
        if (isDetached()) {
            return;
        }
        // Checks again every 100 ms until the star view reports it is initialized. Each retry
        // posts one new Runnable, and the chain goes on until one of these checks returns.
        if (!starsView.isInited()) {
            starsView.postDelayed(new Runnable() {
                public void run() {
                    showStars(starsView, stars);
                }
            }, 100L);
            return;
        }
        // Reads the field, not the parameter; the two hold the same value because onViewCreated
        // passes the field in.
        starsView.freshIcon(this.stars);
    }

    /**
     * 刷新七星绑小图
     *
     * @param src
     * @param content
     */
    public void refreshPices(String src, String content) {
        // While the fragment has no view, this method changes no views.
        if (getView() != null) {
            // TextUtils.isEmpty treats null and "" alike. The tips are hidden only when both are
            // empty, and the image view is left as it was. With an image but no text, the image
            // loads and the tips view is shown with empty text.
            if (TextUtils.isEmpty(src) && TextUtils.isEmpty(content)) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                // src may be empty here when only content is present.
                ImageLoader.with(getContext()).load(src).into(imageView);
                tipsView.setText(content);
            }
        }
    }

}
