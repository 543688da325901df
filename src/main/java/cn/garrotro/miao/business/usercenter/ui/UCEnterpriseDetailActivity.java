/*
 * The enterprise-detail screen. initView binds the logo, name, administrator, department and
 * position views. initData shows a progress dialog and requests the details through
 * UsercenterModel. The subscriber hides the dialog on either outcome: it shows a network toast on
 * error and fills the bound views on success. The returned Disposable is kept so that onDestroy
 * can cancel a request still in flight.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.EnterpriseDetailBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.image2.ImageLoader;

import io.reactivex.disposables.Disposable;

/**
 * 企业详情
 *
 */
public class UCEnterpriseDetailActivity extends CustomStatusBarActivity {

    /**
     * 企业 logo
     */
    protected ImageView logoImage;
    /**
     * 企业名称
     */
    protected TextView nameText;
    /**
     * 主管理员
     */
    protected TextView administratorText;
    /**
     * 部门
     */
    protected TextView departmentText;
    /**
     * 职位
     */
    protected TextView positionText;

    /**
     * Holds the pending detail request so onDestroy can dispose of it.
     */
    private Disposable requestDisposable;

    @Override
    public void initData() {
        showProgressBarDialog();
        // onNext writes into the views that initView binds, so those fields must be set before a
        // result arrives.
        requestDisposable = UsercenterModel.getIns().getEnterpriseDetail(new ProgressSuscriber<EnterpriseDetailBean>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                UCEnterpriseDetailActivity.this.hideProgressBar();
                MToast.showNetToast();
            }

            @Override
            public void onNext(EnterpriseDetailBean enterpriseDetailBean) {
                super.onNext(enterpriseDetailBean);
                UCEnterpriseDetailActivity.this.hideProgressBar();
                ImageLoader.with(UCEnterpriseDetailActivity.this.context).url(enterpriseDetailBean.getEnterprise_logo())
                        .asCircle(4095).border(2, 0xFFF3F3F3).placeHolder(R.drawable.uc_enterprise_icon).into(logoImage);

                nameText.setText(enterpriseDetailBean.getEnterprise_name());
                administratorText.setText("主管理员:" + enterpriseDetailBean.getContact_name());
                // TextUtils.isEmpty is true for both null and "", so either case shows the
                // not-uploaded placeholder. The position field below is handled the same way.
                if (!TextUtils.isEmpty(enterpriseDetailBean.getDept_name())) {
                    departmentText.setText(enterpriseDetailBean.getDept_name());
                } else {
                    departmentText.setText("未上传");
                }

                if (!TextUtils.isEmpty(enterpriseDetailBean.getJob_name())) {
                    positionText.setText(enterpriseDetailBean.getJob_name());
                } else {
                    positionText.setText("未上传");
                }
            }
        });
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_enterpne_detail_icon);
        nameText = findViewById(R.id.tv_enterpne_detail_name);
        administratorText = findViewById(R.id.tv_enterpne_detail_administrators);
        departmentText = findViewById(R.id.tv_enterpne_detail_department);
        positionText = findViewById(R.id.tv_enterpne_detail_position);
        setHeaderTitleName(getString(R.string.mycenter_enterprise_detail));
        titleBarView.setDividerHeight(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only a request that is still live, which stops callbacks into the views after
        // the screen is gone.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_activity_enterprise_detail;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return false;
    }
}
