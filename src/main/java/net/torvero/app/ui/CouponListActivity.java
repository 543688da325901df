/*
 * Lists the coupons handed in through the intent's "data" parcelable list, lets the user pick them
 * one by one or all at once, and then confirm. The adapter is given CouponListHandler. Selection,
 * select-all and confirm are handled by separate listener classes that receive this activity,
 * whose count, total and selectedIds fields are package-private.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;

import net.velsaro.app.adapter.CouponAdapter;
import net.velsaro.app.widget.HeaderView;

public class CouponListActivity extends BaseActivity implements View.OnClickListener,
        HeaderView.OnHeaderViewListener {
    private HeaderView headerView;
    ArrayList<Coupon> coupons;
    private ListView couponList;
    private CheckBox chooseAllBox;
    TextView countText;
    TextView totalPriceText;
    private TextView confirmText;
    private ImageButton backButton;
    /**
     * Created at construction, before initViews passes it to the adapter.
     */
    Handler handler = new CouponListHandler(this);
    CouponAdapter adapter;
    /**
     * Starts empty; no method of this class appends to it.
     */
    StringBuilder selectedIds = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list);
        // The list must be read before initViews, because the adapter is built from it.
        coupons = this.getIntent().getParcelableArrayListExtra(
                "data");
        initViews();
    }

    private void initViews() {
        headerView = ((HeaderView) findViewById(R.id.headview));
        headerView.setTitleText("代金券");
        headerView.setHeaderViewListener(this);
        countText = (TextView) findViewById(R.id.tv_num);
        totalPriceText = (TextView) findViewById(R.id.tv_tot_price);
        confirmText = (TextView) findViewById(R.id.confirm);
        confirmText.setOnClickListener(new CouponConfirmListener(this));
        chooseAllBox = (CheckBox) findViewById(R.id.ctv_choose_all);
        chooseAllBox.setOnCheckedChangeListener(new CouponChooseAllListener(this));
        couponList = (ListView) findViewById(R.id.lv_coupon);
        couponList.setOnItemClickListener(new CouponItemClickListener(this));
        // The adapter receives the handler as well as the coupon data.
        adapter = new CouponAdapter(this, coupons,
                R.layout.coupon_list_item, handler);
        couponList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // No view in this class registers this listener, and the switch handles no id.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onReturnClick() {
        finish();
    }
}
