/*
 * Lists a company's health incentive plans and routes each row either to activation or to the
 * exchange screen. The enterprise id from the intent seeds the presenter. Every onResume reloads
 * the list, and onSuccess copies the results into the list the adapter already holds. A usable row
 * that is not yet activated calls presenter.activate. A usable, activated row opens
 * HealthEncurageChargeActivity with the row's details id. Used-up and expired rows only display
 * figures. A broadcast receiver registered in initData closes the screen when its event arrives,
 * and it is unregistered in onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui.health_encurage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.HealthEncurageBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.business.usercenter.receiver.ExchargeSuccessReceiver;
import cn.garrotro.miao.business.usercenter.utils.HealthEncurageDialog;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthEncurageListActivity extends MiaoActivity implements IHealthEncurageListContract.IHealthEncurageListView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ThisAdapter adapter;
    private int enterpriseId;
    private HealthEncurageListPresenter presenter;
    private ExchargeSuccessReceiver exchargeSuccessReceiver;
    /**
     * Single list instance shared with the adapter. It is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<HealthEncurageBean>healthEncurageList=new ArrayList<>();
    @Override
    public int getContentViewName() {
        return R.layout.mycenter_activity_health_encurage_list;
    }

    @Override
    public void initData() {
        // Any broadcast matching ExchargeSuccessReceiver's filter finishes this activity.
        exchargeSuccessReceiver=new ExchargeSuccessReceiver();
        exchargeSuccessReceiver.setOnReceive(new ExchargeSuccessReceiver.OnReceive() {
            @Override
            public void onreceive() {
                finish();
            }
        });
        registerReceiver(exchargeSuccessReceiver,ExchargeSuccessReceiver.getIntentFillter());
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("健康激励");
        // The extra must be present and a decimal integer string, or parseInt throws while the
        // view is being set up.
        enterpriseId=Integer.parseInt(getIntent().getStringExtra("enterpriseId"));
        recyclerView=findViewById(R.id.recycler);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new ThisAdapter(healthEncurageList);
        recyclerView.setAdapter(adapter);
        // Created only after enterpriseId is parsed, because the presenter's constructor takes it.
        createPresenter();
    }

    @Override
    public void showLoding(String message) {
        showProgressBarView();
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void createPresenter() {
        presenter=new HealthEncurageListPresenter(enterpriseId);
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the rows after the user returns from the exchange
        // screen.
        presenter.loadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.detachView();
        }
        presenter=null;
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(exchargeSuccessReceiver);
    }

    @Override
    public void onError(String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void onSuccess(List<HealthEncurageBean> list) {
        // A null list keeps the rows already shown. notifyDataSetChanged redraws every row, since
        // the whole content may have changed.
        if (list!=null){
            healthEncurageList.clear();
            healthEncurageList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenSuccess() {
        // Reached only after a successful activation, once the presenter has already requested a
        // fresh list.
        HealthEncurageDialog.openSuccess(this);
    }

    private class ThisAdapter extends CustomARecyclerViewAdapter<HealthEncurageBean>{
        /**
         * One formatter per adapter, reused for every row's expiration date.
         */
        private final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        public ThisAdapter(List<HealthEncurageBean> itemList) {
            super(itemList);
        }

        @Override
        public void convert(VH holder, HealthEncurageBean bean, int position) {
            View bgLayout=holder.getView(R.id.rl_bg);
            ImageView tagImage=(ImageView) holder.getView(R.id.im_tag);
            String completionStatus=bean.getCompletionStatus();
            String upStatus=bean.getUpStatus();
            // Completion status 1 marks a usable plan; upStatus then decides whether it still
            // needs activation.
            if ("1".equals(completionStatus)){
                //可用
                if ("1".equals(upStatus)){
                    //未激活
                    bgLayout.setBackgroundResource(R.drawable.mycenter_bg_moni_orange);
                    holder.setText(R.id.tv1,"您收到一份价值"+String.format("%.2f",bean.getTotalMoney()/100f)+"元的健康UP福利方案");
                    holder.setText(R.id.tv2,"");
                    holder.setText(R.id.tv3,"来自："+bean.getEnterpriseName());
                    holder.setText(R.id.tv_btn_action,"立即开启");
                    holder.getView(R.id.tv_btn_action).setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_btn_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // The activation result comes back through the presenter, which
                            // reloads the list in both success and failure cases.
                            presenter.activate(bean.getDetailsId());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }else {
                    bgLayout.setBackgroundResource(R.drawable.mycenter_bg_moni_orange);
                    holder.setText(R.id.tv1, "剩余可领额度：" + String.format("%.2f", bean.getBalance() / 100f) + "元");
                    holder.setText(R.id.tv2, "总额度：" + String.format("%.2f", bean.getTotalMoney() / 100f) + "元");
                    // The expiration value is parsed as epoch milliseconds and must be a decimal
                    // string.
                    holder.setText(R.id.tv3, "有效期至：" + dateFormat.format(new Date(Long.parseLong(bean.getExpirationDate()))));
                    holder.setText(R.id.tv_btn_action, "我要兑换");
                    holder.getView(R.id.tv_btn_action).setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_btn_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            Intent intent=new Intent(HealthEncurageListActivity.this,HealthEncurageChargeActivity.class);
                            // The key "id" is what HealthEncurageChargeActivity reads in its
                            // initData.
                            intent.putExtra("id",bean.getDetailsId());
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }else if ("2".equals(completionStatus)){
                //已用完
                bgLayout.setBackgroundResource(R.drawable.mycenter_bg_moni_gray);
                // The remaining amount is a fixed zero here, not read from the bean.
                holder.setText(R.id.tv1, "剩余可领额度：0元");
                holder.setText(R.id.tv2, "总额度：" + String.format("%.2f", bean.getTotalMoney() / 100f) + "元");
                holder.setText(R.id.tv3, "有效期至：" + dateFormat.format(new Date(Long.parseLong(bean.getExpirationDate()))));
                holder.setText(R.id.tv_btn_action, "");
                holder.getView(R.id.tv_btn_action).setVisibility(View.INVISIBLE);
                tagImage.setVisibility(View.VISIBLE);
                tagImage.setImageResource(R.drawable.mycenter_ic_moni_use_up);
            }else if ("3".equals(completionStatus)){
                //已过期
                bgLayout.setBackgroundResource(R.drawable.mycenter_bg_moni_gray);
                // Expired rows still show the unclaimed balance but hide the action button.
                holder.setText(R.id.tv1, "剩余可领额度：" + String.format("%.2f", bean.getBalance() / 100f) + "元");
                holder.setText(R.id.tv2, "总额度：" + String.format("%.2f", bean.getTotalMoney() / 100f) + "元");
                holder.setText(R.id.tv3, "有效期至：" + dateFormat.format(new Date(Long.parseLong(bean.getExpirationDate()))));
                holder.setText(R.id.tv_btn_action, "");
                holder.getView(R.id.tv_btn_action).setVisibility(View.INVISIBLE);
                tagImage.setVisibility(View.VISIBLE);
                tagImage.setImageResource(R.drawable.mycenter_ic_moni_timepast);
            }
        }

        @Override
        public int getLayoutId(int position) {
            // Every row uses the same layout, whatever its position.
            return R.layout.mycenter_item_health_encurage;
        }
    }
}
