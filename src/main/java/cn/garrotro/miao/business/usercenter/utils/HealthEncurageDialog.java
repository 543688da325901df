/*
 * Builds and shows modal dialogs for the enterprise incentive flow: an enterprise chooser with up
 * to four slots, an exchange-success notice, an open-success notice and a project introduction.
 * Each dialog inflates its own layout into a Dialog with the mycenter_Dialog style, is cancelable
 * with Back but not by touching outside, and closes through an im_close view. In the chooser,
 * bindEnterpriseItem fills each slot and makes its logo open the enterprise's list screen.
 * Confirming the exchange-success dialog sends a broadcast, opens the subsidy screen and finishes
 * the calling Activity.
 */
package cn.garrotro.miao.business.usercenter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.OnExchangeEnterprise;
import cn.garrotro.miao.R;
import cn.garrotro.miao.business.usercenter.ui.UCMySubsidyActivity;
import cn.garrotro.miao.business.usercenter.ui.health_encurage.HealthEncurageListActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.brisavan.sport.utils.OssImageUtil;

import java.util.List;

public class HealthEncurageDialog {
    
    
    /**
     * Fills one chooser slot: the logo (or the default enterprise icon when the URL is empty), the
     * name, and a logo click that dismisses the dialog before opening the list screen. A null
     * entry returns early and leaves the slot's views unchanged, without a click handler.
     */
    private static void bindEnterpriseItem(Dialog dialog,
                                           Context context,
                                           TextView textView,
                                           ImageView imageView,
                                           OnExchangeEnterprise item){
        if(item == null) return;
        String imageUrl = item.getLogoUrl();
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.uc_enterprise_icon);
        }else{
            // Before loading, the logo URL is passed through OssImageUtil together with the target
            // view and a 70dp size converted by DensityUtil.
            imageUrl = OssImageUtil.handleImagePath(
                    imageView,
                    imageUrl,
                    DensityUtil.dip2px(context,70));
            ImageLoader.with(context).url(imageUrl).into(imageView);
        }
        textView.setText(item.getEnterpriseName());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到权益项目
                Intent intent = new Intent(context,HealthEncurageListActivity.class);
                // Concatenating with an empty string stores the id as a String extra whatever type
                // getEnterpriseId returns, so the receiver must read it with getStringExtra.
                intent.putExtra("enterpriseId",""+item.getEnterpriseId());
                context.startActivity(intent);
            }
        });
    }
    
    /**
     * 健康激励计划
     */
    public static void chooseCompanyExcharge(final Context context,List<OnExchangeEnterprise> csCorpList) {
        // The Dialog is built first because every slot's click handler captures it in order to
        // dismiss it.
        final Dialog dialog = new Dialog(context, R.style.mycenter_Dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mycenter_dialog_choose_company_excharge, null, false);
        // Only lists of exactly 2, 3 or 4 entries fill any slot. Any other size, including 0, 1 or
        // 5, shows the dialog with every slot hidden, and a null list throws here.
        int size = csCorpList.size();

        final LinearLayout ll_1 = (LinearLayout) v.findViewById(R.id.ll_1);
        final LinearLayout ll1 = (LinearLayout) v.findViewById(R.id.ll1);
        final ImageView im1 = (ImageView) v.findViewById(R.id.im1);
        final TextView tv1 = (TextView) v.findViewById(R.id.tv1);
        final LinearLayout ll2 = (LinearLayout) v.findViewById(R.id.ll2);
        final ImageView im2 = (ImageView) v.findViewById(R.id.im2);
        final TextView tv2 = (TextView) v.findViewById(R.id.tv2);
        final LinearLayout ll_2 = (LinearLayout) v.findViewById(R.id.ll_2);
        final LinearLayout ll3 = (LinearLayout) v.findViewById(R.id.ll3);
        final ImageView im3 = (ImageView) v.findViewById(R.id.im3);
        final TextView tv3 = (TextView) v.findViewById(R.id.tv3);
        final LinearLayout ll4 = (LinearLayout) v.findViewById(R.id.ll4);
        final ImageView im4 = (ImageView) v.findViewById(R.id.im4);
        final TextView tv4 = (TextView) v.findViewById(R.id.tv4);
        // The close id comes from another library's R class, not the app's. Every dialog in this
        // class looks up im_close through that same class.
        ImageView im_close = (ImageView) v.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close);


        //先将所有布局隐藏,只有进行了判断之后才有可能显示
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);


        // The code shows ll_1 whenever ll1 and ll2 are shown, and ll_2 whenever ll3 is. For
        // example, size 3 shows ll_1, ll1, ll2, ll_2 and ll3 but leaves ll4 hidden.
        if (size == 2) { //两个元素
            ll_1.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);

            bindEnterpriseItem(dialog,context, tv1, im1, csCorpList.get(0));
            bindEnterpriseItem(dialog,context, tv2, im2, csCorpList.get(1));

        } else if (size == 3) { //3个元素
            ll_1.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);

            bindEnterpriseItem(dialog,context, tv1, im1, csCorpList.get(0));
            bindEnterpriseItem(dialog,context, tv2, im2, csCorpList.get(1));
            bindEnterpriseItem(dialog,context, tv3, im3, csCorpList.get(2));

        } else if (size == 4) { //4个元素
            ll_1.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);

            bindEnterpriseItem(dialog,context, tv1, im1, csCorpList.get(0));
            bindEnterpriseItem(dialog,context, tv2, im2, csCorpList.get(1));
            bindEnterpriseItem(dialog,context, tv3, im3, csCorpList.get(2));
            bindEnterpriseItem(dialog,context, tv4, im4, csCorpList.get(3));
        }

        dialog.setContentView(v);
        // Back cancels the dialog but a touch outside does not, so the user closes it with Back,
        // im_close or a logo.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        
        v.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * The amount is shown exactly as passed after a ¥ prefix, with no number formatting: "12.50"
     * displays as ¥12.50.
     */
    public static void exchargeSuccess(Context context,String money) {
        final Dialog dialog = new Dialog(context, R.style.mycenter_Dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mycenter_dialog_msg_excharge_success, null, false);

        TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
        View tv_look = v.findViewById(R.id.tv_look);
        tv_money.setText("¥" + money);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        v.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //发送兑换成功广播
                Intent intent = new Intent();
                // Sends a broadcast with action on_exchargeSuccess and no extras, so other screens
                // can react to a completed exchange.
                intent.setAction("on_exchargeSuccess");
                // FLAG_RECEIVER_INCLUDE_BACKGROUND
                intent.addFlags(16777216);
                context.sendBroadcast(intent);

                // After the subsidy screen starts, the context is cast to Activity and finished.
                // This dialog therefore needs an Activity context, or the click throws
                // ClassCastException.
                Intent intent1 = new Intent(context, UCMySubsidyActivity.class);
                context.startActivity(intent1);
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows a fixed notice layout whose only wired control is im_close.
     */
    public static void openSuccess(Context context) {
        final Dialog dialog = new Dialog(context, R.style.mycenter_Dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mycenter_dialog_msg_open_success, null, false);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        v.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the fixed project-introduction layout; im_close is its only handled control.
     */
    public static void projectIntro(Context context) {
        final Dialog dialog = new Dialog(context, R.style.mycenter_Dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mycenter_project_intro, null, false);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        v.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
