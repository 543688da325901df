/*
 * Builds and shows the campaign's popup dialogs (voucher earned, piece exchange, gift detail,
 * random piece, today's pieces and plan change) and keeps each one in a static map keyed by the
 * int type constants. Each show method creates the map if needed and builds a CustomDialog only
 * when none is cached for its key; the voucher dialog is rebuilt on every call. It then refreshes
 * the views from the passed beans and ends with show(type). dismiss(type) closes a dialog and
 * drops it from the map, so the next call builds it again with the new Context. destory() forgets
 * every cached dialog at once, and savePhoto is a separate helper that writes a bitmap to a JPEG
 * file.
 */
package cn.garrotro.miao.healthycampaign.vp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.PiecesBean;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.healthycampaign.NewStarUtils;
import cn.garrotro.miao.healthycampaign.vp.main.StarHomePresent;
import cn.garrotro.miao.healthycampaign.vp.main.adapter.StarPiecesAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 代金券弹窗，礼物领取弹窗，兑换碎片弹窗
 */
public class GlobalDialog {
    /**
     * Each constant is a dialogCache key. EXCHANGE_PIECES and BUG_PIECES are also set as tags on
     * the gift dialog's exchange button, so the caller's shared click listener can tell the two
     * actions apart.
     */
    public static final int EXCHANGE_DEBRIS = 0;//兑换碎片
    public static final int STAR_UPGRADE = 1;//等级提升弹窗
    public static final int TODAY_PIECES = 2;//今日碎片弹窗
    public static final int RANDOM_DEBRIS = 3;//随机碎片获得弹窗
    public static final int CHIT_DIALOG = 4;//代金券获得弹窗
    public static final int GIFT_DIALOG = 5;//礼物弹窗
    public static final int BUG_PIECES = 6;//购买碎片的弹窗
    public static final int EXCHANGE_PIECES = 7;//集齐碎片兑换代金券
    public static final int CHANGE_PLAN = 8;//改变计划
    /**
     * Holds at most one dialog per type. It is null until the first show method runs and again
     * after destory(), which is why every entry point checks it before use.
     */
    private static Map<Integer, CustomDialog> dialogCache;

    /**
     * 代金券弹窗
     */
    public static void showChitDialog(final Context context, final PieceListBean content) {
        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        final PieceListBean.DataJsonBean gotBean = content.getData_json();
        // Any cached voucher dialog is dismissed and removed here, so the dialog is rebuilt on
        // every call with the current context and with click handlers that capture the current
        // content and coupon data.
        CustomDialog dialog = dialogCache.get(CHIT_DIALOG);
        if (dialog != null) {
            dismiss(CHIT_DIALOG);
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CustomDialog
                    .Builder(context)
                    .view(R.layout.get_success)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(R.id.img_close_chit, view -> {
                        GlobalDialog.dismiss(CHIT_DIALOG);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .addViewOnclick(R.id.btn_exchange_chit, view -> {
                        StatisticsUtil.statisticsOnEvent(context, "60-01-010", "代金券弹窗去使用按钮");
                        // The button only navigates when data_json is present. Coupon_type 1 sends
                        // the code as ticket_sn and type 3 as convert_code; any other type leaves
                        // params empty, so only the base order URL is opened.
                        if (null != gotBean) {//动态代金
                            String params = "";
                            if (gotBean.getCoupon_type() == 1) {
                                String commoditySn = content.getCommodity_sn();
                                String coupon_Code = gotBean.getCoupon_code();
                                params = "commodity_sn=" + commoditySn + "&ticket_sn=" + coupon_Code;
                            } else if (gotBean.getCoupon_type() == 3) {
                                String commoditySn = content.getCommodity_sn();
                                String coupon_Code = gotBean.getCoupon_code();
                                params = "commodity_sn=" + commoditySn + "&convert_code=" + coupon_Code;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("url", H5Urls.getPLATFORMORDER() + params);
                            ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                            GlobalDialog.dismiss(CHIT_DIALOG);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .build();
            AutoUtils.auto(dialog.getViewById(R.id.rl_chit_root));
            dialogCache.put(CHIT_DIALOG, dialog);
        }
        NewStarUtils.chitAnimation(dialog.getViewById(R.id.rl_chit_root),
                dialog.getViewById(R.id.img_postmark),
                dialog.getViewById(R.id.img_postmark_animation),
                dialog.getViewById(R.id.btn_exchange_chit),
                dialog.getViewById(R.id.img_close_chit));
        CommonUtils.settingCommonNumberFonts(context, (TextView) dialog.getViewById(R.id.tv_price_chit_dialog));
       if (null!=content){
           // Amounts arrive as integers in hundredths. For example, offset_amount 1250 becomes
           // 12.5f and is shown as "12.50" through the 0.00 pattern, both in the sentence and in
           // the large number view.
           float chit_price = (float) content.getOffset_amount() / 100;
           TextView tvChitPrice = (TextView) dialog.getViewById(R.id.tv_chit_price);
           DecimalFormat decimalFormat = new DecimalFormat("0.00");
           tvChitPrice.setText("价值" + decimalFormat.format(chit_price) + "元代金券");
           ((TextView) dialog.getViewById(R.id.tv_price_chit_dialog)).setText(""+decimalFormat.format(chit_price));
           // Sale_price is converted the same way, so 9900 is shown as "原价 ¥99.00".
           float sale_price = (float) content.getSale_price() / 100;
           ((TextView) dialog.getViewById(R.id.tv_commodity_name)).setText(content.getCommodity_name());
           ((TextView) dialog.getViewById(R.id.tv_market_price))
                   .setText("原价 ¥" + new DecimalFormat("0.00").format(sale_price));

           String image = content.getImage_url();
           ImageView imageGift = (ImageView) dialog.getViewById(R.id.image_gift);
           ImageLoader.with(context)
                   .url(image)
                   .placeHolder(R.mipmap.common_default_img_308x308)
                   .error(R.mipmap.common_default_img_308x308)
                   .into(imageGift);
       }



        show(CHIT_DIALOG);
    }

    /**
     * 兑换碎片财富弹窗
     */
    public static void exchangeDebris(final Context context) {
        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        // Unlike the voucher dialog, this one is reused while cached. Its views carry no per-call
        // data, so nothing is refreshed before showing.
        CustomDialog dialog = dialogCache.get(EXCHANGE_DEBRIS);
        if (dialog == null) {
            dialog = new CustomDialog
                    .Builder(context)
                    .view(R.layout.star_dialog_exchange_debris)
                    .style(R.style.StartTransparent_dialog)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, view -> {
                        dismiss(EXCHANGE_DEBRIS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .addViewOnclick(R.id.btnOk, view -> {
                        // OK routes to the coin page through a scheme URL and then closes the
                        // dialog, which also drops it from the cache.
                        ModuleJumpUtil_New.toJump(context,
                                "mjk://my_wonderful_coin");
                        dismiss(EXCHANGE_DEBRIS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .build();
            AutoUtils.auto(dialog.getViewById(R.id.flRoot));
            dialogCache.put(EXCHANGE_DEBRIS, dialog);
        }
        show(EXCHANGE_DEBRIS);
    }

    /**
     * 碎片兑换礼物弹窗
     */
    public static void showGiftDialog(final Context context, final PieceListBean content, PieceEarnBean earnBean, View.OnClickListener clickListener) {

        if (dialogCache == null)
            dialogCache = new HashMap<>();
        // Nothing is built or shown unless both beans are present: the button logic reads buy_info
        // from earnBean and everything else from content.
        if (null != earnBean && null != content) {
            CustomDialog dialog = dialogCache.get(GIFT_DIALOG);
            if (dialog == null) {
                dialog = new CustomDialog
                        .Builder(context)
                        .view(R.layout.examine_gift)
                        .wndowsBackground(0.8f)
                        .style(R.style.StartTransparent_dialog)
                        .addViewOnclick(R.id.img_close, view -> {
                            dismiss(GIFT_DIALOG);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        })
                        .build();
                dialogCache.put(GIFT_DIALOG, dialog);
            }
            ImageView imageGift = (ImageView) dialog.getViewById(R.id.image_gift);
            ImageLoader.with(context)
                    .url(content.getImage_url())
                    .placeHolder(R.mipmap.common_default_img_308x308)
                    .error(R.mipmap.common_default_img_308x308)
                    .into(imageGift);
            // The image listener is replaced on every call so that it captures the current
            // content's commodity_sn for the goods detail page.
            imageGift.setOnClickListener(v -> {
                StatisticsUtil.statisticsOnEvent(context, "25-01-04",
                        "集碎片点击任意碎片");

                Intent goodsDetails = new Intent();
                goodsDetails.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL()
                        + content.getCommodity_sn());
                ModuleJumpUtil_New.toJump(context,
                        "AllH5V", goodsDetails, false);
                GlobalDialog.dismiss(GIFT_DIALOG);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Price fields are integer hundredths. For example, 9900 becomes 99.0f and shows as
            // 99.00.
            float salePrice = (float) content.getSale_price() / 100;
            float maxDeduction = (float) content.getMax_deduction() / 100;
            float chit_price = (float) content.getOffset_amount() / 100;
            ((TextView) dialog.getViewById(R.id.tv_pop_name)).setText(content
                    .getCommodity_name());
            ((TextView) dialog.getViewById(R.id.tv_original_price))
                    .setText("原价 ¥" + new DecimalFormat("0.00").format(salePrice));
            ((TextView) dialog.getViewById(R.id.tv_chit_price))
                    .setText("\u00A5" + new DecimalFormat("0.00").format(chit_price));
            ((TextView) dialog.getViewById(R.id.tv_miaobi_deduction))
                    .setText("\u00A5" + new DecimalFormat("0.00").format(maxDeduction));
            ((TextView) dialog.getViewById(R.id.tv_specification_value))
                    .setText(content.getGood_specification());
            ((TextView) dialog.getViewById(R.id.tv_color)).setText(content.getGood_colour());
            //兑换次数
            TextView tvExchangeTimes = (TextView) dialog.getViewById(R.id.tv_exchange_times);
            // The lowest price is sale price minus voucher offset minus the maximum deduction. US
            // symbols make the decimal separator a dot for the split below. For example, 9900 -
            // 1000 - 500 = 8400 gives "84.00", which is shown as "84" and ".00" in two views.
            String resultPrice = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                    .format((float) (content.getSale_price() - content.getOffset_amount() - content.getMax_deduction()) / 100);
            String split[] = resultPrice.split("\\.");
            ((TextView) dialog.getViewById(R.id.tv_lowest_price)).setText(split[0]);
            ((TextView) dialog.getViewById(R.id.tv_lowest_price2)).setText("." + split[1]);
            // The dialog is reused, so the tag, the listener and the times row are reset here.
            // Without this, the button could keep the action set for a previously shown piece.
            ImageView btnStatus = (ImageView) dialog.getViewById(R.id.llExchange);
            btnStatus.setTag(null);
            btnStatus.setOnClickListener(null);
            dialog.getViewById(R.id.llTimes).setVisibility(View.VISIBLE);
            // When buy_info exists, the button starts with the normal exchange image and the
            // remaining daily count; the branches below may override both.
            PieceEarnBean.BuyInfoBean buyInfoBean = earnBean.getBuy_info();
            if (buyInfoBean != null) {
                btnStatus.setImageResource(R.mipmap.star_home_btn_exchange_normal);
                tvExchangeTimes.setText("" + buyInfoBean.getBuy_remain_times() + "次");
            }
            // Status 1 with all pieces collected hides the times row and hands the click to
            // clickListener with tag EXCHANGE_PIECES. Status 1 with pieces missing and buy_info
            // present gives a gray button with a limit toast when no times remain, opens the coin
            // exchange dialog when coins are short, and otherwise hands the click to clickListener
            // with tag BUG_PIECES. Status 0 shows a gray button with a level toast. Status 1
            // without buy_info, or any other status, leaves the button with no listener.
            if (content.getPiece_status() == 1) {//达到星星等级
                // 1）、碎片不足和可兑换使用该icon
                btnStatus.setImageResource(R.mipmap.star_home_btn_exchange_normal);
                // 1）、集齐所有碎片 - 兑换优惠券，增加立即兑换的按钮
                if (content.getPiece_num() == content.getPieces()) {//兑换优惠券
                    btnStatus.setImageResource(R.mipmap.star_home_btn_exchange_coupon);
                    View llExchangeTimes = dialog.getViewById(R.id.llTimes);
                    llExchangeTimes.setVisibility(View.GONE);
                    btnStatus.setTag(EXCHANGE_PIECES);
                    btnStatus.setOnClickListener(clickListener);
                } else {//碎片不足-增加立即兑换的按钮
                    if (buyInfoBean != null) {
                        if (buyInfoBean.getBuy_remain_times() == 0) {
                            btnStatus.setImageResource(R.mipmap.star_home_btn_exchange_gray);
                            if (content.getPiece_status() != 0) {
                                btnStatus.setOnClickListener(view -> {//兑换次数已达上限
                                    Toast toast = Toast.makeText(context, null, Toast
                                            .LENGTH_SHORT);
                                    toast.setText("今天兑换次数已达上限");
                                    toast.show();
                                    GlobalDialog.dismiss(GIFT_DIALOG);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                });
                            }
                        } else {//兑换次数未达上限,有兑换次数
                            // An equal balance and cost counts as enough. For example, 50 coins
                            // against a cost of 50 takes the BUG_PIECES path; 49 closes this
                            // dialog and opens the coin exchange dialog.
                            if (buyInfoBean.getAccount_miao_coin() < buyInfoBean
                                    .getBuy_cost_miao_coin()) {//妙币不足
                                if (content.getPiece_status() != 0) {
                                    btnStatus.setOnClickListener(view -> {
                                        GlobalDialog.dismiss(GIFT_DIALOG);
                                        exchangeDebris(context);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    });
                                }
                            } else if (buyInfoBean.getAccount_miao_coin() >= buyInfoBean
                                    .getBuy_cost_miao_coin()) {//妙币足够兑换
                                btnStatus.setTag(BUG_PIECES);
                                btnStatus.setOnClickListener(clickListener);
                            }
                        }
                    }
                }
            } else if (content.getPiece_status() == 0) {//未达到星星等级 - 按钮显示灰色，点击弹出提示
                btnStatus.setImageResource(R.mipmap.star_home_btn_exchange_gray);
                btnStatus.setOnClickListener(view -> {//未达到星星等级
                    Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                    toast.setText(content.getLevel() + "星以上才可选择此碎片");
                    toast.show();
                    GlobalDialog.dismiss(GIFT_DIALOG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            //再集N个碎片 兑换代金券
            if (content.getPieces() < content.getPiece_num()) {
                // The line is shown only while pieces is below piece_num. For example, piece_num
                // 10 and pieces 7 gives "再集3个碎片 兑换代金券"; once pieces reaches or passes piece_num,
                // the line is hidden.
                dialog.getViewById(R.id.tv_debris_residue).setVisibility(View.VISIBLE);
                ((TextView) dialog.getViewById(R.id.tv_debris_residue))
                        .setText("再集" + (content.getPiece_num() - content.getPieces()) + "个碎片 兑换代金券");
            } else {
                dialog.getViewById(R.id.tv_debris_residue).setVisibility(View.GONE);
            }

            show(GIFT_DIALOG);
        }


    }

    /**
     * 碎片获得弹窗
     */
    public static void showDebrisDialog(Context context, PieceListBean bean, View.OnClickListener
            clickListener) {
        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        CustomDialog dialog = dialogCache.get(RANDOM_DEBRIS);
        // clickListener is attached only when the dialog is built. While the dialog stays cached,
        // later calls keep the first listener and refresh only the image and texts.
        if (dialog == null) {
            dialog = new CustomDialog
                    .Builder(context)
                    .view(R.layout.star_get_debris)
                    .style(R.style.StartTransparent_dialog)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(R.id.iv_get, clickListener)
                    .build();
            dialogCache.put(RANDOM_DEBRIS, dialog);
            AutoUtils.auto(dialog.getViewById(R.id.rl_hide));
        }
        ImageView imageGift = (ImageView) dialog.getViewById(R.id.image_gift);
        ImageView star1 = (ImageView) dialog.getViewById(R.id.iv_star1);
        ImageView star2 = (ImageView) dialog.getViewById(R.id.iv_star2);
        TextView view_title = (TextView) dialog.getViewById(cn.garrotro.miao.mlib.R.id.tvDesc);
        // With a null bean, the image and texts keep whatever the previous showing set.
        if (null != bean) {
            String image = bean.getImage_url();
            ImageLoader.with(context)
                    .url(image)
                    .placeHolder(R.mipmap.common_default_img_308x308)
                    .error(R.mipmap.common_default_img_308x308)
                    .into(imageGift);
            view_title.setText(bean.getShareDesc());
            ((TextView) dialog.getViewById(R.id.tv_debris_name)).setText(bean.getCommodity_name());
        }
        // The dialog is shown before the slide and star fade animations start on its views.
        show(RANDOM_DEBRIS);
        NewStarUtils.beginTransAtranslationYnimation(dialog.getViewById(R.id.rl_hide), 1000, 1000L);
        NewStarUtils.startAlphaAnim(star1, star2);
    }

    /**
     * 展示今日碎片
     */

    public static void showTodayPieces(Context context, List<PiecesBean> piecesBeanList, StarHomePresent presenter) {
        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        CustomDialog dialog = dialogCache.get(TODAY_PIECES);
        if (dialog == null) {
            dialog = new CustomDialog
                    .Builder(context)
                    .view(R.layout.star_dialog_today_pieces)
                    .style(R.style.StartTransparent_dialog)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(R.id.img_close, view -> {
                        dismiss(TODAY_PIECES);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .build();
            dialogCache.put(TODAY_PIECES, dialog);
            AutoUtils.auto(dialog.getViewById(R.id.tvTitle));
        }
        RecyclerView rvStarPieces = (RecyclerView) dialog.getViewById(R.id.rvStarPieces);
        ImageView ivNotask = (ImageView) dialog.getViewById(R.id.ivNotask);
        if (piecesBeanList != null) {
            // b counts the pieces whose state is -1. When every entry has that state, or the list
            // is empty (0 equals 0), the no-task image is shown. Null entries are not counted, so
            // a single null keeps the image hidden, and a null list leaves its visibility
            // unchanged.
            int b = 0;
            for (int i = 0; i < piecesBeanList.size(); i++) {
                PiecesBean piecesBean = piecesBeanList.get(i);
                if (piecesBean != null) {
                    int state = piecesBean.getState();
                    if (state == -1) {
                        ++b;
                    }
                }
            }
            if (b == piecesBeanList.size()) {
                ivNotask.setVisibility(View.VISIBLE);
            } else {
                ivNotask.setVisibility(View.GONE);
            }
        }
        // A new layout manager and adapter are set on each call, so the cached RecyclerView always
        // shows the list passed in this time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvStarPieces.setLayoutManager(layoutManager);
        // The adapter gets its own list, empty when the input is null, so later adds or removes on
        // the caller's list don't reach it.
        List<PiecesBean> pieces = new ArrayList<PiecesBean>();
        if (piecesBeanList != null) {
            pieces.addAll(piecesBeanList);
        }
        StarPiecesAdapter adapter = new StarPiecesAdapter(pieces, context, presenter);
        rvStarPieces.setAdapter(adapter);
        show(TODAY_PIECES);
    }


    /**
     * 获取弹窗
     */
    public static CustomDialog getDialog(int type) {
        // Returns null when the cache has not been created or holds no dialog for that type.
        return dialogCache != null ? dialogCache.get(type) : null;
    }

    /**
     * 展示弹窗
     *
     * @param type
     */

    public static void show(int type) {
        try {
            // The isShowing check keeps an open dialog from being shown twice. A missing entry
            // makes get return null and throws here. That failure and any failure inside show()
            // are caught and logged, and the entry is removed so the next show method builds a
            // fresh dialog.
            if (dialogCache != null && !dialogCache.get(type).isShowing()) {
                Dialog dialog = dialogCache.get(type);
                if (dialog != null)
                    dialog.show();
            }
        } catch (Exception ex) {
            CommonLog.e("show position:" + type + "exception:" + ex.toString());
            dialogCache.remove(type);
        }
    }

    /**
     * dismiss弹窗
     *
     * @param type
     */
    public static void dismiss(int type) {
        try {
            if (dialogCache != null) {
                // Removing the entry after dismiss makes the next call rebuild the dialog. For a
                // type with no entry, the null dereference is caught and only logged.
                dialogCache.get(type).dismiss();
                dialogCache.remove(type);
            }
        } catch (Exception ex) {
            CommonLog.e("diss position:" + type + "exception:" + ex.toString());
        }
    }

    /**
     * 销毁对象
     */
    public static void destory() {
        // Only drops the references: open dialogs are not dismissed, and the next show method
        // creates an empty map again.
        dialogCache = null;
    }

    public static void changePlan(final Context context) {
        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        CustomDialog dialog = dialogCache.get(CHANGE_PLAN);
        if (dialog == null) {
            dialog = new CustomDialog
                    .Builder(context)
                    .view(R.layout.star_dialog_change_plan)
                    .style(R.style.StartTransparent_dialog)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, view -> {
                        GlobalDialog.dismiss(CHANGE_PLAN);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .addViewOnclick(R.id.btnOk, view -> {
                        UserManager userManager = UserManager.getInstance(context);

                        // The profile counts as incomplete when birth is empty, sex is 0 or 3, or
                        // height or weight is 0. In that case the info-entry screen opens with the
                        // newer-guide and second-collection flags; otherwise the recommended plan
                        // list opens.
                        boolean isNotAllFill = TextUtils.isEmpty(userManager.getBirth())
                                || 3 == userManager.getSex()
                                || 0 == userManager.getSex()
                                || userManager.getHeight() == 0
                                || userManager.getWeight() == 0;
                        if (isNotAllFill) {
                            //检测身体目标
                            Intent intent = new Intent(context, ActivityTypeinInfo.class);
                            intent.putExtra("is_newer_guide",true);
                            intent.putExtra("isSecondCollection",true);//第二次更换计划的时候收集
                            context.startActivity(intent);
                        } else {
                            MiaoCloudManager.getInstance().navRecPlanList(context);
                        }
                        GlobalDialog.dismiss(CHANGE_PLAN);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .build();
            AutoUtils.auto(dialog.getViewById(R.id.flRoot));
            dialogCache.put(CHANGE_PLAN, dialog);
        }
        show(CHANGE_PLAN);
    }

    /**
     * 图片保存到本地
     */
    public static String savePhoto(Context context, Bitmap bitmap) throws Exception {
        // Each call names a new file after the current millisecond under the app's external
        // pictures directory in mission/photo. Missing folders are created before the file.
        String dirPic = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File
                .separator + "mission" + File.separator + "photo" + File.separator+ System.currentTimeMillis()+".jpeg";
        File jpgFile = new File(dirPic);
        if (!jpgFile.getParentFile().exists()) {
            jpgFile.getParentFile().mkdirs();
        }
        if (!jpgFile.exists()){
            jpgFile.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(jpgFile);
        try {
            // Quality 100 is JPEG's highest setting. The path is returned even when compress
            // reports failure, and the stream is closed in every case through finally.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                outputStream.flush();
            }
        } finally {
            outputStream.close();
        }
        return dirPic;
    }

}
