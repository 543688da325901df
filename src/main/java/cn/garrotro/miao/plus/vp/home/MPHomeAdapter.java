/*
 * Binds a list of home-screen data cards, one per MPHomeBean. Each card shows a main reading and
 * an optional second reading with units, a measurement time, an optional image, and an expandable
 * bottom panel of 3 or 4 action buttons. getView fills a recycled row from its bean, then matches
 * the panel's visibility, row height and add-icon rotation to open/close flags kept on the bean,
 * because the bean outlives the view. Opening a panel first calls closeAll, which flags every
 * other open bean for an instant or animated close; notifyDataSetChanged then makes getView apply
 * those flags. Panel sizes come from initDimensions on the first add click, and setContext and
 * setListView must be called before any row is clicked, since the click handlers read both.
 */
package cn.garrotro.miao.plus.vp.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.MPHomeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.MiaoRoundImageView;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.plus.animator.MPAnimatorUtils;
import cn.garrotro.miao.plus.utils.MPJumpUtils;
import cn.garrotro.miao.plus.vp.common.voice.MPVoiceInputActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MPHomeAdapter extends BaseAdapter {

    /**
     * Set through setContext. The button handlers start screens with it, while inflation and
     * statistics use the parent's context instead, so it must be set before the first click.
     */
    private Context context;
    /**
     * Shared with the caller through setArrayList rather than copied. getView, closeAll and the
     * panel methods write open/close flags back onto these beans, so panel state survives view
     * recycling and rebinds.
     */
    private ArrayList<MPHomeBean> beans;
    /**
     * Set through setListView. The add handler reads its visible range for closeAll, and
     * openBottomPanel uses it to find the last visible row and scroll.
     */
    private ListView listView;

    /**
     * Pixel distance the bottom panel slides down, which is also the extra height of an open row.
     * It stays 0 until the first add click.
     */
    private int expandOffset;
    /**
     * Collapsed row height, measured once from the first clicked row. While it is 0, getView
     * leaves row heights and panel state untouched.
     */
    private int expandedHeight;

    public MPHomeAdapter() {
        beans = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Only views built here carry a ViewHolder tag, so any other view is re-inflated instead
        // of cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_view_home_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row gets 10 dp of top spacing. Other rows reset it to 0, because a
        // recycled first-row view would otherwise keep it.
        if (position == 0) {
            convertView.setPadding(convertView.getPaddingLeft(), DensityUtil.dip2px(parent.getContext(), 10), convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), convertView.getPaddingBottom());
        }
        final MPHomeBean bean = beans.get(position);
        holder.itemIcon.setImageResource(bean.getIcon());
        holder.itemName.setText(bean.getName());

        if (!TextUtils.isEmpty(bean.getImg_url())) {
            holder.activityImage.setVisibility(View.VISIBLE);
            ImageLoader.with(parent.getContext()).url(bean.getImg_url()).scale(2).into(holder.activityImage);
            // The listener captures this bind's bean, so it is reset on every bind to keep it from
            // jumping to the URL of a row this view showed earlier.
            holder.activityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getJump_url())) {
                        ModuleJumpUtil_New.toJump(parent.getContext(), bean.getJump_url());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.activityImage.setVisibility(View.GONE);
            // The image is hidden here, but the listener is still replaced so a recycled view
            // drops the previous row's jump handler.
            holder.activityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        CommonUtils.settingCommonNumberFonts2(parent.getContext(), holder.data1Text);
        // "--" marks a missing reading. It is shown as-is and the unit is hidden.
        if ("--".equals(bean.getData1())) {
            holder.data1Text.setText(bean.getData1());
            holder.data1CompanyText.setVisibility(View.GONE);
        } else {
            // Numeric text is rounded to at most one decimal with trailing zeros dropped, e.g.
            // "120.0" becomes "120" and "36.54" becomes "36.5". Text that fails to parse is shown
            // unchanged.
            DecimalFormat df = new DecimalFormat("#.#");
            try {
                holder.data1Text.setText(df.format(Double.valueOf(bean.getData1())));
            } catch (Throwable f) {
                holder.data1Text.setText(bean.getData1());
            }
            holder.data1CompanyText.setVisibility(View.VISIBLE);
            holder.data1CompanyText.setText(bean.getData1Company());

            // Blood pressure rows that also show an image use smaller text (24/11 dp) and 4 dp of
            // unit bottom padding. All other rows use 28/12 dp with 6 dp of padding.
            if ("bp".equals(bean.getType()) && !TextUtils.isEmpty(bean.getImg_url())) {
                holder.data1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                holder.data1CompanyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.data1CompanyText.setPadding(DensityUtil.dip2px(parent.getContext(), 5), 0, 0, DensityUtil.dip2px(parent.getContext(), 4));
            } else {
                holder.data1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                holder.data1CompanyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.data1CompanyText.setPadding(DensityUtil.dip2px(parent.getContext(), 5), 0, 0, DensityUtil.dip2px(parent.getContext(), 6));
            }
        }

        // A zero time means no measurement. Sport rows still show the "today" label; other rows
        // hide the time.
        if (bean.getMeasure_time() == 0) {
            if (bean.getType().equals("sport")) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText("今天");
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            String time = bean.getMeasure_time() + "";
            String time2 = CommonTimeUtil.getTime2(time, "yyyy-MM-dd");
            String currentTime = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");

            // Dates are compared as yyyy-MM-dd strings. Today shows "today HH:mm", the same year
            // (first four characters equal) shows "MM/dd HH:mm", and any other year shows the full
            // date.
            if (time2.equals(currentTime)) {
                String time3 = CommonTimeUtil.getTime2(time, "HH:mm");
                holder.timeText.setText("今天 " + time3);
            } else if (time2.substring(0,4).equals(currentTime.substring(0,4))) {
                String time4 = CommonTimeUtil.getTime2(time, "MM/dd HH:mm");
                holder.timeText.setText(time4);
            } else {
                String time5 = CommonTimeUtil.getTime2(time, "yyyy/MM/dd HH:mm");
                holder.timeText.setText(time5);
            }
        }

        // The second reading and its unit appear only when the value is non-empty and not the "--"
        // placeholder.
        if (!TextUtils.isEmpty(bean.getData2()) && !"--".equals(bean.getData2())) {
            holder.data2Text.setVisibility(View.VISIBLE);
            CommonUtils.settingCommonNumberFonts2(parent.getContext(), holder.data2Text);
            holder.data2Text.setText(bean.getData2());
            holder.data2CompanyText.setVisibility(View.VISIBLE);
            holder.data2CompanyText.setText(bean.getData2Company());
        } else {
            holder.data2Text.setVisibility(View.GONE);
            holder.data2CompanyText.setVisibility(View.GONE);
        }

        // This flag is set by closeAll for rows outside the visible range. Such rows collapse
        // instantly, with no animation, the next time they are bound. Both flags are cleared
        // first, so the reset happens once.
        if (bean.isBottomNeedClose2()) {
            bean.setBottomNeedClose2(false);
            bean.setBottomOpen(false);
            holder.bottomLayout.setVisibility(View.GONE);
            // Without a measured height there is no expanded size to undo, so only the visibility
            // is reset.
            if (expandedHeight > 0) {
                holder.itemLayout.getLayoutParams().height = expandedHeight;
                holder.itemLayout.requestLayout();
                holder.addIcon.setRotation(0);
            }
        }

        // A recycled view may carry another row's panel state, so it is matched to this row's.
        if (expandedHeight > 0) {
            // This runs after the instant-close branch, so that row ends collapsed. It also runs
            // before the animated-close branch, so that animation starts from the fully open
            // layout.
            boolean open = bean.isBottomOpen();
            holder.bottomLayout.setVisibility(open ? View.VISIBLE : View.GONE);
            holder.bottomLayout.setTranslationY(open ? expandOffset : 0);
            holder.itemLayout.getLayoutParams().height = open ? expandedHeight + expandOffset : expandedHeight;
            holder.itemLayout.requestLayout();
            holder.addIcon.setRotation(open ? 45 : 0);
        }

        // This flag is set by closeAll for rows in the visible range. It is cleared before closing
        // so a later rebind does not start the close animation again.
        if (bean.isBottomNeedClose()) {
            bean.setBottomNeedClose(false);
            closeBottomPanel(bean, holder);
        }

        // With 3 buttons the center-left slot is hidden, and the buttons fill the first,
        // center-right and last slots in order. With 4 buttons every slot is used. Any other count
        // leaves the slots as they are.
        if (bean.getArrayButton().size() == 3) {
            holder.centerLeftLayout.setVisibility(View.GONE);
            holder.firstButtonIcon.setImageResource(bean.getArrayButton().get(0).getIcon());
            holder.firstButtonText.setText(bean.getArrayButton().get(0).getName());
            holder.centerRightIcon.setImageResource(bean.getArrayButton().get(1).getIcon());
            holder.centerRightText.setText(bean.getArrayButton().get(1).getName());
            holder.lastButtonIcon.setImageResource(bean.getArrayButton().get(2).getIcon());
            holder.lastButtonText.setText(bean.getArrayButton().get(2).getName());
        } else if (bean.getArrayButton().size() == 4) {
            holder.centerLeftLayout.setVisibility(View.VISIBLE);
            holder.firstButtonIcon.setImageResource(bean.getArrayButton().get(0).getIcon());
            holder.firstButtonText.setText(bean.getArrayButton().get(0).getName());
            holder.centerLeftIcon.setImageResource(bean.getArrayButton().get(1).getIcon());
            holder.centerLeftText.setText(bean.getArrayButton().get(1).getName());
            holder.centerRightIcon.setImageResource(bean.getArrayButton().get(2).getIcon());
            holder.centerRightText.setText(bean.getArrayButton().get(2).getName());
            holder.lastButtonIcon.setImageResource(bean.getArrayButton().get(3).getIcon());
            holder.lastButtonText.setText(bean.getArrayButton().get(3).getName());
        }

        // Final copy so the click handler can reach this bind's views.
        final ViewHolder clickHolder = holder;
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dimensions are captured before animating, so the first click already has a
                // collapsed height and an offset to work from.
                initDimensions(parent.getContext(), clickHolder.itemLayout);
                if (bean.isBottomOpen()) {
                    closeBottomPanel(bean, clickHolder);
                } else {
                    // Any open row is flagged first. Visible ones animate closed and off-screen
                    // ones snap closed, which happens in getView after the rebind. Then this row's
                    // panel opens.
                    if (closeAll(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition())) {
                        notifyDataSetChanged();
                    }
                    openBottomPanel(bean, clickHolder);

                    // One statistics event is logged per data type. Types not listed log nothing.
                    if (bean.getType().equals("sport")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-09", "添加运动");
                    } else if (bean.getType().equals("sleep")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-10", "添加睡眠");
                    } else if (bean.getType().equals("bp")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-11", "添加血压");
                    } else if (bean.getType().equals("bg")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-12", "添加血糖");
                    } else if (bean.getType().equals("heart")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-13", "添加心率");
                    } else if (bean.getType().equals("weight")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-14", "添加体重");
                    } else if (bean.getType().equals("fat")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-15", "添加体脂");
                    } else if (bean.getType().equals("temperature")) {
                        StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-16", "添加体温");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.firstButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-20", "点击任一数据的设备");
                // With at least one bound device, this opens the device screen for the type.
                // Otherwise it routes to device binding and passes the row name as TypeName.
                if (bean.getBind_count() > 0) {
                    MPJumpUtils.jumpDevice(context, bean.getType(), bean.getBind_count());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TypeName", bean.getName());
                    ModuleJumpUtil_New.toJump(context, "mjk://bindDevice", intent, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.centerLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only sport and sleep rows have a target here. Other types do nothing, matching
                // the 3-button layout that hides this slot.
                String name = bean.getType();

                if ("sport".equals(name)) {
                    ModuleJumpUtil_New.toJump(context, "mjk://sport_gps");
                } else if ("sleep".equals(name)) {
                    ModuleJumpUtil_New.toJump(context, "mjk://sleep");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.centerRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-19", "点击任一数据的语音");
                String type = bean.getType();
                String name = bean.getName();

                // Blood glucose and blood pressure have their own voice-input routes. Every other
                // type opens MPVoiceInputActivity with its type code and name.
                if ("bg".equals(type)) {
                    ModuleJumpUtil_New.toJump(context, "mjk://bg_voice_input");
                } else if ("bp".equals(type)) {
                    ModuleJumpUtil_New.toJump(context, "mjk://bp_voice_input");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type_code", type);
                    intent.putExtra("type_name", name);
                    intent.setClass(context, MPVoiceInputActivity.class);
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lastButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(parent.getContext(), "24-01-18", "点击任一数据的手动");
                MPJumpUtils.jumpMaualInput(context, bean.getType());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Flags every open bean that is not already flagged and reports whether it flagged any. Beans
     * inside the start..end range get the animated-close flag; the rest get the instant-close
     * flag. For example, with visible rows 2–5, an open row 3 is animated closed and an open row 8
     * is reset instantly. The caller must then trigger a rebind for anything to change on screen.
     */
    public boolean closeAll(int startPosition, int endPosition) {
        boolean needClose = false;
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                // Beans already carrying a close flag are skipped, so calling this again before a
                // rebind returns false for them.
                if (beans.get(i).isBottomOpen() && !beans.get(i).isBottomNeedClose() && !beans.get(i).isBottomNeedClose2()) {
                    if (i < startPosition || i > endPosition) {
                        beans.get(i).setBottomNeedClose2(true);
                    } else {
                        beans.get(i).setBottomNeedClose(true);
                    }
                    needClose = true;
                }
            }
        }
        return needClose;
    }

    /**
     * Replaces the backing list without notifying the list view, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setArrayList(ArrayList<MPHomeBean> lists) {
        this.beans = lists;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Caches the row's child views, looked up once per inflated mp_view_home_item, so rebinding
     * avoids repeated findViewById calls.
     */
    static class ViewHolder {
        protected MiaoRoundImageView activityImage;
        protected ImageView firstButtonIcon;
        protected TextView firstButtonText;
        protected LinearLayout firstButtonLayout;
        protected ImageView centerLeftIcon;
        protected TextView centerLeftText;
        protected LinearLayout centerLeftLayout;
        protected ImageView centerRightIcon;
        protected TextView centerRightText;
        protected LinearLayout centerRightLayout;
        protected ImageView lastButtonIcon;
        protected TextView lastButtonText;
        protected LinearLayout lastButtonLayout;
        protected RelativeLayout bottomLayout;
        protected ImageView itemIcon;
        protected TextView itemName;
        protected TextView data1Text;
        protected TextView data1CompanyText;
        protected TextView data2Text;
        protected TextView data2CompanyText;
        protected ImageView addIcon;
        protected LinearLayout addLayout;
        protected RelativeLayout itemTopLayout;
        protected RelativeLayout itemLayout;
        protected TextView timeText;

        ViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            activityImage = view.findViewById(R.id.iv_home_activity);
            firstButtonIcon = view.findViewById(R.id.iv_home_button_first);
            firstButtonText = view.findViewById(R.id.tv_home_button_first);
            firstButtonLayout = view.findViewById(R.id.ll_home_button_first);
            centerLeftIcon = view.findViewById(R.id.iv_home_button_center_left);
            centerLeftText = view.findViewById(R.id.tv_home_button_center_left);
            centerLeftLayout = view.findViewById(R.id.ll_home_button_center_left);
            centerRightIcon = view.findViewById(R.id.iv_home_button_center_right);
            centerRightText = view.findViewById(R.id.tv_home_button_center_right);
            centerRightLayout = view.findViewById(R.id.ll_home_button_center_right);
            lastButtonIcon = view.findViewById(R.id.iv_home_buttonlast);
            lastButtonText = view.findViewById(R.id.tv_home_buttonlast);
            lastButtonLayout = view.findViewById(R.id.ll_home_button_last);
            bottomLayout = view.findViewById(R.id.rl_home_bottom);
            itemIcon = view.findViewById(R.id.iv_home_item_icon);
            itemName = view.findViewById(R.id.tv_home_item_name);
            data1Text = view.findViewById(R.id.tv_home_item_data1);
            data1CompanyText = view.findViewById(R.id.tv_home_item_data1_company);
            data2Text = view.findViewById(R.id.tv_home_item_data2);
            data2CompanyText = view.findViewById(R.id.tv_home_item_data2_company);
            addIcon = view.findViewById(R.id.iv_home_add);
            addLayout = view.findViewById(R.id.ll_home_add);
            itemTopLayout = view.findViewById(R.id.ll_home_item_top);
            itemLayout = view.findViewById(R.id.ll_mphome_item);
            timeText = view.findViewById(R.id.tv_home_item_time);
        }
    }

    /**
     * Marks the bean open and shows the panel. It then runs three 500 ms animations together: row
     * height from expandedHeight to expandedHeight + expandOffset, the panel sliding down by
     * expandOffset, and the add icon turning 45 degrees. For example, with a 300 px row and a 240
     * px offset, the row grows to 540 px.
     */
    private void openBottomPanel(final MPHomeBean bean, final ViewHolder holder) {
        holder.bottomLayout.setVisibility(View.VISIBLE);
        bean.setBottomOpen(true);
        ValueAnimator animatorHeight = MPAnimatorUtils.changeViewHeight(expandedHeight, expandedHeight + expandOffset, 500, holder.itemLayout, false);
        ObjectAnimator animatorTranslation = MPAnimatorUtils.translationY(0, expandOffset, holder.bottomLayout, 500, false);
        ObjectAnimator animatorRotation = MPAnimatorUtils.rotation(0, 45, holder.addIcon, 500, false);
        MPAnimatorUtils.animatorSetTogether(500, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The add button is disabled during the animation and re-enabled on end or cancel,
                // so a second tap cannot start an overlapping toggle.
                holder.addLayout.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                holder.addLayout.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                holder.addLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }, animatorHeight, animatorTranslation, animatorRotation);

        // When the last visible item expands, scroll so the opened panel comes into view
        if (bean == beans.get(listView.getLastVisiblePosition())) {
            // This animator has no update work and serves only as a 50 ms delay. Its end callback
            // scrolls the list by expandOffset over 500 ms, the same length as the expansion.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listView.smoothScrollBy(expandOffset, 500);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(50);
            valueAnimator.start();
        }
    }

    /**
     * Reverses openBottomPanel: the row shrinks back to expandedHeight, the panel slides up to 0
     * and the icon turns back to 0 degrees over 500 ms. The bean is marked closed right away,
     * before the animation runs.
     */
    private void closeBottomPanel(MPHomeBean bean, final ViewHolder holder) {
        bean.setBottomOpen(false);
        ValueAnimator animatorHeight = MPAnimatorUtils.changeViewHeight(expandedHeight + expandOffset, expandedHeight, 500, holder.itemLayout, false);
        ObjectAnimator animatorTranslation = MPAnimatorUtils.translationY(expandOffset, 0, holder.bottomLayout, 500, false);
        ObjectAnimator animatorRotation = MPAnimatorUtils.rotation(45, 0, holder.addIcon, 500, false);
        MPAnimatorUtils.animatorSetTogether(500, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                holder.addLayout.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The panel is hidden only at the end, so it stays visible while it slides up.
                holder.bottomLayout.setVisibility(View.GONE);
                holder.addLayout.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                holder.addLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }, animatorHeight, animatorTranslation, animatorRotation);
    }

    private boolean isViewVisible(View view) {
        Point point = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getSize(point);
        int right = point.x;
        int bottom= point.y;
        Rect rect = new Rect(0, 0, right, bottom);
        view.getLocationInWindow(new int[2]);
        return view.getLocalVisibleRect(rect);
    }

    /**
     * Each value is set only while it is still 0, so both are fixed after the first add click. The
     * height is read from the clicked row as it is at that moment, which assumes that row is
     * collapsed. The offset is 80 dp converted to pixels.
     */
    private void initDimensions(Context context, View view) {
        if (expandedHeight == 0) {
            expandedHeight = view.getHeight();
        }
        if (expandOffset == 0) {
            expandOffset = DensityUtil.dip2px(context, 80);
        }
    }
}
