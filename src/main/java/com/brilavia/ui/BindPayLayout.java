// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Paying with a bound card (BrilaviaBindPayActivity): the order summary and details (600000, 600004, with the
 * expand arrow 600006 in the same RelativeLayout), the chosen card row 140005, the card list 140013, CVV2 row
 * 140008, the confirm button 140012 and the keyboard area 140016.
 */
public class BindPayLayout {
    /**
     * The ids set here are the names the paying screen uses to find these views with findViewById,
     * so an id changed here must be changed there too. The summary 600000 and card list 140013
     * start GONE and stay hidden until other code changes their visibility.
     */
    public View build(Context c) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "确认支付", "", "返回", "绑定其他卡"));
        // Only the content column scrolls; the keyboard area is added to root after the scroll
        // view, outside it, so it does not move when the content scrolls.
        ScrollView scroll = new ScrollView(c);
        scroll.setId(140002);
        LinearLayout content = new LinearLayout(c);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);

        // Summary, details and the expand arrow share one RelativeLayout. Summary and details get
        // no position rules, so both sit at its top-left and overlap; because the summary starts
        // GONE, only the details show at first.
        RelativeLayout order = new RelativeLayout(c);
        RelativeLayout summary = new RelativeLayout(c);
        summary.setId(600000);
        summary.setVisibility(View.GONE);
        LinearLayout sumRow = new LinearLayout(c);
        sumRow.addView(SdkViews.text(c, 600001, "订单"));
        sumRow.addView(SdkViews.text(c, 600002, ""));
        summary.addView(sumRow);
        order.addView(summary, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout details = new RelativeLayout(c);
        details.setId(600004);
        LinearLayout detail = new LinearLayout(c);
        detail.setOrientation(LinearLayout.VERTICAL);
        detail.addView(SdkViews.text(c, 600014, "订单名称"));
        detail.addView(SdkViews.text(c, 600013, "金额"));
        detail.addView(SdkViews.text(c, 600015, "订单号"));
        detail.addView(SdkViews.text(c, 600016, "币种"));
        detail.addView(SdkViews.text(c, 600017, "订单描述"));
        details.addView(detail);
        order.addView(details, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageButton expand = new ImageButton(c);
        expand.setId(600006);
        expand.setContentDescription("展开");
        RelativeLayout.LayoutParams ep = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ep.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ALIGN_BOTTOM only works against a sibling in the same RelativeLayout, which is why the
        // arrow is added to order next to the details view; moving the details out would leave the
        // rule with no anchor.
        ep.addRule(RelativeLayout.ALIGN_BOTTOM, 600004);
        order.addView(expand, ep);
        content.addView(order);

        RelativeLayout cardRow = new RelativeLayout(c);
        cardRow.setId(140005);
        // 0xFFFFFFFF is ARGB with full alpha, an opaque white background for the card row.
        cardRow.setBackgroundColor(0xFFFFFFFF);
        ImageView logo = new ImageView(c);
        logo.setId(140006);
        cardRow.addView(logo);
        TextView label = SdkViews.text(c, 140007, "选择银行卡");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label is placed by its sibling's id, so the logo must keep id 140006 and stay in
        // this same card row.
        lp.addRule(RelativeLayout.RIGHT_OF, 140006);
        cardRow.addView(label, lp);
        ImageView arrow = new ImageView(c);
        arrow.setId(140015);
        RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cardRow.addView(arrow, ap);
        content.addView(cardRow, SdkViews.wide());

        // Container 200004 is added here as an empty vertical column, and nothing in this method
        // fills it.
        RelativeLayout cardList = new RelativeLayout(c);
        cardList.setId(140013);
        cardList.setVisibility(View.GONE);
        LinearLayout banks = new LinearLayout(c);
        banks.setId(200004);
        banks.setOrientation(LinearLayout.VERTICAL);
        cardList.addView(banks);
        content.addView(cardList, SdkViews.wide());

        // Row 200001 gets only its text here and no click listener.
        RelativeLayout addCard = new RelativeLayout(c);
        addCard.setId(200001);
        addCard.addView(SdkViews.text(c, View.NO_ID, "添加其他银行卡"));
        content.addView(addCard, SdkViews.wide());

        content.addView(SdkViews.row(c, 140008, "CVV2", SdkViews.input(c, 140009, "卡背面后三位", true), View.NO_ID),
                SdkViews.wide());
        Button confirm = SdkViews.button(c, 140012, "确认支付");
        content.addView(confirm, SdkViews.wide());
        root.addView(scroll, SdkViews.fill());

        // The keyboard area is added empty and with no layout params of its own.
        RelativeLayout keyboard = new RelativeLayout(c);
        keyboard.setId(140016);
        root.addView(keyboard);
        return root;
    }
}
