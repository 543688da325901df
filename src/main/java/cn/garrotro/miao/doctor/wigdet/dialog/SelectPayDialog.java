/*
 * Shows a bottom-anchored dialog where the user picks a service duration and then a price option,
 * and passes the choice to a confirm listener. A nested builder takes the recommends list and the
 * listener. Its create() fills the duration tags from recommends and preselects the first one. On
 * each duration change, refreshPriceOptions rebuilds the price tags from the selected recommend.
 * Builder fields shared by the tag listeners and the confirm handler hold the selected duration,
 * the parallel label and value lists, and the enterprise and clinic flags. A balance row exists
 * only when UserManager lists enterprise accounts; it is shown or hidden as selections change, and
 * its checkbox decides whether balance use is reported.
 */
package cn.garrotro.miao.doctor.wigdet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.doctor.R;
import cn.garrotro.miao.doctor.bean.DoctorKeywordBean;
import cn.garrotro.miao.doctor.util.PriceFormatter;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectPayDialog extends Dialog {
    public SelectPayDialog(Context context) {
        super(context);
    }

    public SelectPayDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Collects settings, and create() then builds the dialog from them. setRecommends and
     * setConfirmListener must be called before create(), because the duration tags and price
     * options are read from recommends there, and the confirm click handler is attached only if a
     * listener is already set.
     */
    public static class PayDialogBuilder {
        private Context context;
        private boolean cancelable;
        private DialogInterface.OnClickListener cancelListener;
        private OnConfirmButtonClickListener confirmListener;
        private SelectPayDialog dialog;

        /**
         * Holds the recommend names in list order, so a duration tag position indexes both this
         * list and recommends.
         */
        private List<String> durationNames = new ArrayList<>();
        /**
         * Parallel to moneyValues: entry i is the label shown for the price option whose raw
         * amount is entry i of moneyValues. moneyAdapter is built on this same list, so
         * refreshPriceOptions edits it in place and then notifies the adapter.
         */
        private List<String> moneyLabels = new ArrayList<>();
        private List<Integer> moneyValues = new ArrayList<>();
        private List<DoctorKeywordBean.RecommendsBean> recommends;
        private TagAdapter<String> moneyAdapter;
        private LinearLayout confirmPayButton;
        /**
         * Index into recommends of the last selected duration. It starts at 0 to match the
         * preselected first tag, and both the confirm handler and updateAirRoomVisibility read it.
         */
        private int selectedDuration;
        private String recommendSn;
        private String salePriceText;
        /**
         * Raw amount taken from moneyValues for the chosen price option, not the formatted label;
         * it is unboxed when passed to the listener.
         */
        private Integer selectedAmount;
        /**
         * Set to 0 for RMB or 1 for points by the confirm handler; as a field it carries over from
         * one click to the next.
         */
        private int payMode;
        private LinearLayout airDoctorLayout;
        private TextView airRoomMoneyView;
        private CheckBox airRoomSwitch;
        private View airLine;
        private boolean hasEnterprise;//是否有企业账户
        /**
         * Set by bindClinicInfo from the current recommend's clinic_status and read by
         * updateAirRoomVisibility.
         */
        private boolean clinicEnabled = false;//是否能用企业余额付款


        public PayDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Applied in create() to both back-button cancel and touch-outside cancel; false unless
         * set.
         */
        public PayDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * 设置确认支付按钮的监听
         *
         * @param listener the listener to be invoked
         * @return this builder
         */
        public PayDialogBuilder setConfirmListener(OnConfirmButtonClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public PayDialogBuilder setRecommends(List<DoctorKeywordBean.RecommendsBean> recommends) {
            this.recommends = recommends;
            return this;
        }

        /**
         * Runs its steps in a fixed order: window setup, lookup of the balance views before
         * checkEnterprise uses them, duration tags and listeners, the price adapter, the confirm
         * handler, and finally refreshPriceOptions(0), which needs moneyAdapter to exist.
         */
        public SelectPayDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new SelectPayDialog(context, R.style.DoctorServiceDialogStyle);
            View layout = inflater.inflate(R.layout.doctor_select_pay_dialog, null);
            AutoUtils.auto(layout);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // Makes the window full width and as tall as its content, pinned to the bottom of the
            // screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            airLine = layout.findViewById(R.id.airLine);
            airDoctorLayout = (LinearLayout) layout.findViewById(R.id.llAirDoctor);
            airRoomMoneyView = (TextView) layout.findViewById(R.id.tvAirRoomMoney);//余额信息
            airRoomSwitch = (CheckBox) layout.findViewById(R.id.cbAirRoomSwitch);//选择余额付款的开关
            // Runs after the balance views are found because it sets the visibility of
            // airDoctorLayout and airLine.
            checkEnterprise();
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            final TagFlowLayout timeFlowLayout = (TagFlowLayout) layout.findViewById(R.id.flowlayout_time);
            final TagFlowLayout moneyFlowLayout = (TagFlowLayout) layout.findViewById(R.id.flowlayout_money);
            for (DoctorKeywordBean.RecommendsBean recommendsBean : recommends) {
                durationNames.add(recommendsBean.getRecommend_name());
            }
            TagAdapter<String> timeAdapter = new TagAdapter<String>(durationNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.doctor_tag_item,
                            timeFlowLayout, false);
                    AutoUtils.auto(tv);
                    tv.setText(s);
                    return tv;
                }
            };
            //设置点击监听
            timeFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (selectPosSet.size() != 0) {
                        for (Integer selectPos : selectPosSet) {
                            selectedDuration = selectPos;
                            refreshPriceOptions(selectedDuration);
                        }
                    }
                }
            });
            //设置价格点击监听
            moneyFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (selectPosSet.size() != 0) {
                        for (Integer selectPos : selectPosSet) {
                            updateAirRoomVisibility(selectPos);
                        }
                    }
                }
            });
            timeFlowLayout.setAdapter(timeAdapter);
            // Preselects the first duration, matching the initial selectedDuration of 0 and the
            // refreshPriceOptions(0) call at the end of create().
            timeAdapter.setSelectedList(0);

            moneyAdapter = new TagAdapter<String>(moneyLabels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.doctor_tag_item,
                            moneyFlowLayout, false);
                    AutoUtils.auto(tv);
                    tv.setText(s);
                    return tv;
                }
            };
            moneyFlowLayout.setAdapter(moneyAdapter);
            confirmPayButton = (LinearLayout) layout.findViewById(R.id.btn_confirm_pay);
            if (confirmListener != null) {
                confirmPayButton.setOnClickListener(new View.OnClickListener() {
                    // Holds the pay_way of the selected recommend so the price loop below can use
                    // it.
                    private int payWay;

                    @Override
                    public void onClick(View v) {
                        Set<Integer> durationSelectedSet = timeFlowLayout.getSelectedList();
                        // Both a duration and a price must be selected; otherwise a toast is shown
                        // and the dialog stays open.
                        if (durationSelectedSet != null && durationSelectedSet.size() != 0) {
                            for (Integer selectPos : durationSelectedSet) {
                                DoctorKeywordBean.RecommendsBean recommendsBean = recommends.get(selectPos);
                                recommendSn = recommendsBean.getRecommend_sn();
                                int payPoint = recommendsBean.getPay_point();
                                int salePrice = recommendsBean.getSale_price();
                                payWay = recommendsBean.getPay_way();
                                // For pay_way 0 the mode comes from the recommend: RMB when
                                // sale_price is nonzero, otherwise points when pay_point is nonzero. When
                                // both are zero, payMode keeps its previous value.
                                if (payWay == 0) {
                                    if (salePrice != 0) {
                                        payMode = 0;//RMB支付
                                    } else if (payPoint != 0) {
                                        payMode = 1;//积分支付
                                    }
                                }
                            }

                            Set<Integer> moneySelectedSet = moneyFlowLayout.getSelectedList();
                            if (moneySelectedSet != null && moneySelectedSet.size() != 0) {
                                for (Integer selectPos : moneySelectedSet) {
                                    // For pay_way 1 the price options are built as points first,
                                    // then RMB, so position 0 means points. Example: pay_point 50
                                    // and sale_price 1200 give values [50, 1200], and choosing
                                    // position 1 sets payMode 0 and selectedAmount 1200.
                                    if (1 == payWay) {
                                        if (selectPos == 0) {
                                            payMode = 1;//积分支付
                                        } else {
                                            payMode = 0;
                                        }
                                    }
                                    selectedAmount = moneyValues.get(selectPos);
                                }
                                // The dialog is dismissed before the listener runs.
                                dialog.dismiss();
                                // The name comes from selectedDuration, which the select listener
                                // keeps in step with the tag selection.
                                String recommendName = durationNames.get(selectedDuration);
                                int useBalance = 0;//默认不使用余额支付
                                // Balance counts as used only when the switch is checked and the
                                // row is VISIBLE; a checked switch in an INVISIBLE or GONE row
                                // still gives 0.
                                if (airRoomSwitch.isChecked() && airDoctorLayout.getVisibility() == View.VISIBLE) {
                                    useBalance = 1;//使用余额支付
                                }
                                confirmListener.confirmButton(recommendName, recommendSn, selectedAmount, payMode, useBalance);
                            } else {
                                MToast.showToast("请选择金额");
                            }
                        } else {
                            MToast.showToast(context.getString(R.string.doctor_please_select_service_duration));
                        }
                    }
                });
            }

            // Fills the price tags for the first duration. This must come after moneyAdapter is
            // assigned, because refreshPriceOptions notifies it.
            refreshPriceOptions(0);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Decides the balance row after a price tap. Without an enterprise nothing changes. With
         * clinic payment disabled the row is INVISIBLE. For pay_way 1, position 0 (points) hides
         * the row and any other position shows it; for other pay_way values it is left as it was.
         */
        private void updateAirRoomVisibility(int selectPos) {
            if (hasEnterprise) {
                int payWay = recommends.get(selectedDuration).getPay_way();
                if (clinicEnabled) {
                    if (1 == payWay) {
                        if (selectPos == 0) {
                            setAirRoomVisibility(View.INVISIBLE);
                        } else {
                            setAirRoomVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    setAirRoomVisibility(View.INVISIBLE);
                }
            }

        }

        /**
         * hasEnterprise is true only when UserManager returns a non-null, non-empty enterprise
         * list. With none, the balance row is GONE and takes no space; otherwise it starts VISIBLE
         * until bindClinicInfo hides it.
         */
        private void checkEnterprise() {
            List<UserEnterpriseBean> mAllInfo = UserManager.getInstance(context).getUserEnterpriseBean();
            if (mAllInfo != null) {
                if (mAllInfo.size() > 0) {
                    hasEnterprise = true;
                } else {
                    hasEnterprise = false;
                }
            } else {
                hasEnterprise = false;
            }
            if (hasEnterprise) {
                setAirRoomVisibility(View.VISIBLE);
            } else {
                setAirRoomVisibility(View.GONE);
            }
        }

        /**
         * The separator line always follows the visibility of the balance layout.
         */
        private void setAirRoomVisibility(int visibility) {
            airDoctorLayout.setVisibility(visibility);
            airLine.setVisibility(visibility);
        }

        /**
         * 刷新价格组合
         *
         * @param selectPos 时间选项Position
         */
        private void refreshPriceOptions(int selectPos) {
            moneyLabels.clear();
            moneyValues.clear();

            DoctorKeywordBean.RecommendsBean recommendsBean = recommends.get(selectPos);
            int payWay = recommendsBean.getPay_way();
            int payPoint = recommendsBean.getPay_point();
            int salePrice = recommendsBean.getSale_price();
            if (1 == payWay) {
                moneyLabels.add(recommendsBean.getPay_point() + "妙币");
                // If formatting throws, the stack trace is printed and salePriceText keeps the
                // value it held before this call.
                try {
                    salePriceText = PriceFormatter.format(Long.valueOf(recommendsBean.getSale_price()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                moneyLabels.add(salePriceText + "元");
                moneyValues.add(recommendsBean.getPay_point());
                moneyValues.add(recommendsBean.getSale_price());
            } else if (payWay == 0) {
                if (salePrice != 0) {
                    try {
                        salePriceText = PriceFormatter.format(Long.valueOf(salePrice));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    moneyLabels.add(salePriceText + "元");
                    moneyValues.add(salePrice);
                } else if (payPoint != 0) {
                    moneyLabels.add(payPoint + "妙币");
                    moneyValues.add(payPoint);
                }
            }

            // Refreshes the clinic state for the new duration, which also hides the balance row.
            bindClinicInfo(selectPos);

            // Preselects the first price option after each rebuild.
            moneyAdapter.setSelectedList(0);
            moneyAdapter.notifyDataChanged();

        }

        /**
         * Acts only when there is an enterprise account. It shows clinic_msg, sets clinicEnabled
         * when clinic_status is 1 and clears it otherwise, and always ends with the balance row
         * INVISIBLE. The switch is hidden only when clinic_balance is exactly the string 0; any
         * other text shows it.
         */
        private void bindClinicInfo(int selectPos) {
            DoctorKeywordBean.RecommendsBean recommendsBean = recommends.get(selectPos);
            if (hasEnterprise) {//没有企业账户时不更新余额信息
                String airRoomBalance = recommendsBean.getClinic_balance();
                airRoomMoneyView.setText(recommendsBean.getClinic_msg());
                if (recommendsBean.getClinic_status() == 1) {
                    clinicEnabled = true;
                    if ("0".equals(airRoomBalance)) {//余额为0时隐藏开关
                        airRoomSwitch.setVisibility(View.INVISIBLE);
                    } else {
                        airRoomSwitch.setVisibility(View.VISIBLE);
                    }
                } else {
                    clinicEnabled = false;
                }
                setAirRoomVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Receives the chosen duration name, its recommend_sn, the raw amount, payMode through the
     * parameter named payWay (0 RMB, 1 points), and useBalance as 0 or 1.
     */
    public interface OnConfirmButtonClickListener {
        void confirmButton(String timeString, String recommendSn, int selectedAmount, int payWay, int useBalance);
    }

}
