/*
 * Adapts WalletBean records into list rows for BaseLvAdapter. getHolder returns a new MyHolder;
 * the holder inflates the row layout and scales it with AutoUtils. It then looks up the three text
 * views, and bindData fills them from the holder's data field: source as title, formatted creation
 * time, and a colored amount.
 */
package cn.garrotro.miao.business.usercenter.ui.walletDetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.data.entity.wallet.WalletBean;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.adapter.BaseHolder;
import cn.garrotro.miao.business.usercenter.adapter.BaseLvAdapter;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.miaopuls1.util.R;

import java.util.List;

/**
 * 余额明细的适配器
 */

public class WalletAdapter extends BaseLvAdapter<WalletBean> {

    private Context context;

    /**
     * The list is taken as given, so the activity's later changes to it show up after
     * notifyDataSetChanged.
     */
    public WalletAdapter(Context context, List dataList) {
        super(dataList);
        this.context = context;

    }

    @Override
    public BaseHolder getHolder() {

        return new MyHolder();
    }

    public class MyHolder extends BaseHolder<WalletBean> {
        private TextView titleView;
        private TextView timeView;
        private TextView amountView;

        @Override
        public View initRootView() {

            // Inflates with the context given to the constructor and no parent; AutoUtils.auto
            // then scales the new row.
            View root = View.inflate(context, cn.garrotro.miao.R.layout.mycenter_wallet_details_item, null);
            AutoUtils.auto(root);
            return root;
        }

        @Override
        protected void initViews() {
            // This id is resolved from com.miaopuls1.util.R, while the other two ids come from
            // cn.garrotro.miao.R.
            titleView = (TextView) get(R.id.tvTitle);
            timeView = (TextView) get(cn.garrotro.miao.R.id.tvTime);
            amountView = (TextView) get(cn.garrotro.miao.R.id.tvScore);
        }

        @Override
        protected void bindData() {

            // With null data the row's views are left as they are.
            if (data != null) {
                titleView.setText(data.getSource());

                // The creation timestamp is formatted to year, month, day and 24-hour time down to
                // seconds.
                String time = CommonTimeUtil.getFormatTimeFromTimestamp(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                timeView.setText(time);

                // Amounts with a plus sign, such as "+10.00", are shown in green; any other amount
                // is shown in dark gray.
                if (data.getAmount().contains("+")) {
                    amountView.setTextColor(Color.parseColor("#39b340"));
                } else {
                    amountView.setTextColor(Color.parseColor("#2e2e2e"));
                }
                amountView.setText(data.getAmount());
            }
        }

    }
}
