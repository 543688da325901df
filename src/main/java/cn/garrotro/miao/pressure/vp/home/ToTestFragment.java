/*
 * Shows either a prompt to take a pressure test or the latest test result, depending on the
 * arguments it is built with. newInstance packs the values into a Bundle, onCreate copies them
 * into fields, and onViewCreated binds the views and hides one of the two panels. In result mode
 * it picks the level image and hands the scores to setScore, which animates the score text and
 * then swaps in the level illustration. The ripple animation runs only between onResume and
 * onPause. Taps lead to the test screen or the result screen, and lifecycle and click events are
 * reported to the analytics helper.
 */
package cn.garrotro.miao.pressure.vp.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.pressure.vp.pressure_test.PressureTestActivity;
import cn.garrotro.miao.pressure.vp.pressure_test.TestResultActivity;
import cn.garrotro.miao.pressure.widget.RippleBackground;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToTestFragment extends Fragment {
    /**
     * needTest chooses between the test prompt and the result panel; over7Days only changes the
     * prompt text.
     */
    private boolean needTest, over7Days;
    /**
     * Must hold one of the five level labels matched in onViewCreated when needTest is false.
     */
    private String pressureLevel;
    private RippleBackground rippleBackground;
    private TextView rippleText;
    private TextView rippleDescText;
    private ImageView statusImage;
    private LinearLayout statusLayout;
    private LinearLayout testLayout;
    private TextView statusDescript;
    private TextView statusDate;
    private TextView statusDesc;
    /**
     * Supplies the illustration text shown after the score animation and is passed on to the
     * result screen.
     */
    private PressStateBean pressState;
    /**
     * The earlier and the latest score; setScore animates between them.
     */
    private int originScore, currentScore;
    /**
     * When true and originScore is 0, setScore skips the fade-in of the score and shows the
     * illustration at once.
     */
    private boolean fromIndex;

    /**
     * Each key written here must match the key read in onCreate, because the Bundle is the only
     * way the values reach the fields and it is kept when the fragment is recreated.
     */
    public static ToTestFragment newInstance(boolean b, String level, boolean over7days, PressStateBean
            pressStateBean, int orogin, int ncurrent, boolean isFromIndex) {
        ToTestFragment fragment = new ToTestFragment();
        Bundle args = new Bundle();
        args.putString("level", level);
        args.putBoolean("needTest", b);
        args.putBoolean("over7days", over7days);
        args.putSerializable("pressStateBean", pressStateBean);
        args.putInt("org", orogin);
        args.putInt("now", ncurrent);
        args.putBoolean("isfromindex", isFromIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: false, 0 or null.
        if (getArguments() != null) {
            needTest = getArguments().getBoolean("needTest");
            pressureLevel = getArguments().getString("level");
            over7Days = getArguments().getBoolean("over7days");
            pressState = (PressStateBean) getArguments().getSerializable("pressStateBean");
            originScore = getArguments().getInt("org");
            currentScore = getArguments().getInt("now");
            fromIndex = getArguments().getBoolean("isfromindex");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pressure_fragment_to_test, container, false);
        // Passes 750 by 1334 to AutoUtils for this activity before any view is sized;
        // AutoUtils.auto in onViewCreated then applies to the status panel.
        AutoUtils.setSize(getActivity(), false, 750, 1334);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
       // rippleBackground is assigned in onViewCreated, which the lifecycle runs before onResume
       // and onPause, so the field is already set here.
       rippleBackground.stopRippleAnimation();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        rippleBackground.startRippleAnimation();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        testLayout = (LinearLayout) view.findViewById(R.id.ll_totest);

        rippleBackground = (RippleBackground) view.findViewById(R.id.ripple);
        rippleText = (TextView) view.findViewById(R.id.tv_ripple);

        statusLayout = (LinearLayout) view.findViewById(R.id.pressure_status);
        statusImage = (ImageView) view.findViewById(R.id.pressure_status_image);
        statusDesc = (TextView) view.findViewById(R.id.pressure_status_desc);
        statusDate = (TextView) view.findViewById(R.id.pressure_status_date);
        statusDescript = (TextView) view.findViewById(R.id.pressure_status_descript);

        rippleDescText = (TextView) view.findViewById(R.id.tv_ripple_desc);

        AutoUtils.auto(statusLayout);
        // Today's date as four-digit year, two-digit month and two-digit day, separated by dots.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        statusDate.setText(dateFormat.format(new Date()));
        if (needTest) {
            statusLayout.setVisibility(View.GONE);
            // If the last test is over seven days old, the prompt shows a two-line notice that a
            // new week has begun; otherwise it is cleared.
            if (over7Days) {
                rippleDescText.setText("新的一周开始了\n请重新测试您的压力");
            } else {
                rippleDescText.setText("");

            }
        } else {
            testLayout.setVisibility(View.GONE);
            // A switch on a String throws NullPointerException when the value is null, so the
            // level must be set whenever needTest is false. A label not listed here leaves the
            // image set in the layout.
            switch (pressureLevel) {
                case "一级":
                    statusImage.setImageResource(R.mipmap.pressure_relaxed);
                    break;
                case "二级":
                    statusImage.setImageResource(R.mipmap.pressure_soft);
                    break;
                case "三级":
                    statusImage.setImageResource(R.mipmap.pressure_x);
                    break;
                case "四级":
                    statusImage.setImageResource(R.mipmap.pressure_xx);
                    break;
                case "五级":
                    statusImage.setImageResource(R.mipmap.pressure_xxx);
                    break;

            }
            // Called only in result mode, after statusDesc is bound, so the null guard in setScore
            // passes.
            setScore(originScore, currentScore);

        }
        rippleText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the test screen only when the network check passes; otherwise it shows a
                // toast. The click is reported to analytics in both cases.
                if (CommonNetUtil.chackNetStatus(getContext())) {
                    Intent intent = new Intent(getActivity(), PressureTestActivity.class);
                    startActivity(intent);
                    StatisticsUtil.statisticsOnEvent(getActivity(),
                            ToTestFragment.this.getString(R.string.music_test_in),
                            "未测压状态-测压力入口");
                } else {
                    MToast.showToast(getActivity(), "亲,网络不给力啊~");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TestResultActivity.class);
                // pressState must be Serializable to go into the Intent; the result screen reads
                // it under the key "result".
                intent.putExtra("result", pressState);
                startActivity(intent);
                StatisticsUtil.statisticsOnEvent(getActivity(),
                        ToTestFragment.this.getString(R.string.music_gradeintro_in),
                        "已测压状态-等级说明入口");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    // Animates the score from origin down to now, then fades in the level illustration text.
    public void setScore(int origin, int now) {
        // Returns silently if called before onViewCreated has bound the views.
        if (statusDesc == null) {
            return;
        }
        // Count-down branch, taken only when the score fell. Example: origin 80, now 65 counts 80
        // down to 65 over 15 × 300 = 4500 ms.
        if (origin > now && origin != 0) {
            ValueAnimator animator = ValueAnimator.ofInt(origin, now);
            // The difference is negative here, so abs turns it into a positive duration of 300 ms
            // per point.
            animator.setDuration(Math.abs((now - origin) * 300));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame shows the current integer as text.
                    statusDesc.setText(animation.getAnimatedValue() + "");
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A Handler made here binds to the looper of the thread that runs the end
                    // callback, so the delayed fade also runs on that thread after 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fades the white score text from alpha 255 down to 50 over one second
                            // before the text is replaced.
                            ValueAnimator animator1 = ValueAnimator.ofInt(255, 50);
                            animator1.setDuration(1000);
                            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    statusDesc.setTextColor(Color.argb((Integer) animation.getAnimatedValue(), 255, 255, 255));
                                    CommonLog.e("alpha", "" + (Integer) animation.getAnimatedValue());
                                    // This check has an empty body and has no effect.
                                    if ((Integer) animation.getAnimatedValue() < 80) {
                                    }
                                }
                            });
                            animator1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // pressState must be non-null here, or getIllustrate throws
                                    // inside the animator callback.
                                    statusDesc.setText(pressState.getIllustrate());


                                    // The new text starts at alpha 80, slightly brighter than the
                                    // 50 it faded to, and rises to fully opaque.
                                    ValueAnimator animator2 = ValueAnimator.ofInt(80, 255);
                                    animator2.setDuration(1000);
                                    animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            statusDesc.setTextColor(Color.argb((Integer) animation.getAnimatedValue(), 255, 255, 255));
                                        }
                                    });
                                    animator2.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            animator1.start();
                        }
                    }, 2000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else if (origin == 0 && !fromIndex) {
            statusDesc.setText(now + "");
            ValueAnimator animator2 = ValueAnimator.ofInt(0, 255);
            animator2.setDuration(2000);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    statusDesc.setTextColor(Color.argb((Integer) animation.getAnimatedValue(), 255, 255, 255));
                }
            });
            animator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After a further 2000 ms the score is replaced by the illustration, which
                    // fades from alpha 80 to 255 over one second.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusDesc.setText(pressState.getIllustrate());
                            ValueAnimator animator1 = ValueAnimator.ofInt(80, 255);
                            animator1.setDuration(1000);
                            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    statusDesc.setTextColor(Color.argb((Integer) animation.getAnimatedValue(), 255, 255, 255));

                                }
                            });
                            animator1.start();
                        }
                    }, 2000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator2.start();

        } else {
            // Any other case, such as a score that rose, stayed the same, or origin 0 with
            // fromIndex set, shows the illustration at once with no animation.
            statusDesc.setText(pressState.getIllustrate());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Reports the change in visibility to the analytics helper after the normal handling.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the visibility hint to the analytics helper as well as to the base class.
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
