/*
 * Lists the devices of one followed user and binds a scanned device to that user. initView creates
 * the presenter, and initData loads the list with a page size of 1000 for the id taken from the
 * intent. A result with request code 1 supplies the scan code, and the SN of the adapter's
 * selected item is read at that point; together they start a bind check. Status 1 binds right
 * away, while 2 or 3 asks for confirmation first, and a successful bind reloads the list.
 */
package cn.garrotro.miao.careold.mvp.binddevice;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.adapter.OldBindDeviceAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.DeviceBindDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class OldBindDeviceActivity extends MiaoActivity implements IBindDeviceContract.IBindDeviceView {
    private BindDevicePresenter presenter;
    private ListView listView;
    /**
     * Never read; setDeviceList builds its adapter from the list it is given, not from this field.
     */
    List<OldDeviceInfo.DataBean> deviceList = new ArrayList<>();
    private OldBindDeviceAdapter adapter;
    /**
     * 0 until initData reads the intent extra, and it stays 0 if the extra is absent.
     */
    private long followedUserId;
    private String scanCode;
    private String deviceSn;

    /**
     * Any status other than 1, 2 or 3 is ignored, so the screen shows nothing for it.
     */
    @Override
    public void callBackCheckStatus(int status) {
        if (1 == status) {
            presenter.bindDevice(followedUserId, deviceSn, scanCode);
        } else if (2 == status) {
            // hand the status to the dialog
            showBindDialog(status);
        } else if (status == 3) {
            showBindDialog(status);
        }
    }

    /**
     * The dialog's type is the check status, so the dialog can vary between statuses 2 and 3. On
     * confirm, the bind uses the SN and scan code saved in onActivityResult.
     */
    private void showBindDialog(int status) {
        DeviceBindDialogFragment.init()
                .setType(status)
                .setSureButtonListener(new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        showProgressBarDialog();
                        presenter.bindDevice(followedUserId, deviceSn, scanCode);
                    }
                })

                .setMargin(30)
                .show(getSupportFragmentManager());
    }

    @Override
    public void callBackDeviceBindStatus(OldStatusBean bean) {
        // The progress dialog closes before the null check, so it closes even when no bean
        // arrives.
        hideProgressBarDialog();
        if (bean == null) {
            return;
        }
        // Only status 1 counts as success; the reload uses the same 1000 page size as the first
        // load.
        if (1 == bean.getStatus()) {
            MToast.showToast("绑定成功");
            //需要重新刷新设备列表
            presenter.getDeviceList(followedUserId, 1000);
        }
    }


    @Override
    public void initData() {
        showProgressBarDialog();
        followedUserId = getIntent().getLongExtra("be_followed_user", 0);
        // Uses the presenter created in initView, so initView has to run before this.
        presenter.getDeviceList(followedUserId, 1000);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter = new BindDevicePresenter(this, context);
        listView = (ListView) getViewById(R.id.lv);
        titleBarView.setTitleText("绑定设备");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1; adapter must already exist, which
        // happens only after a non-empty list has been shown.
        if (requestCode == 1 && resultCode == 1) {
            deviceSn = adapter.getItemData().getDevice_sn();
            scanCode = data.getStringExtra("scanCode");
            presenter.checkDeviceBind(followedUserId, deviceSn, scanCode);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter == null) {
            return;
        }
        // Lets the presenter release its view and requests before the reference is cleared.
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onError(int erroCode, String msg) {
        hideProgressBar();
        // Code 40046 gets a fixed bind-failure message; every other code shows the message text as
        // received.
        if (erroCode == 40046) {
            MToast.showToast("绑定失败");
        } else {
            MToast.showToast(msg);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        statistisTag = "绑定设备";
        super.onResume();

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_old_bind_device;
    }

    /**
     * Left empty because the presenter is already held from its construction in initView.
     */
    @Override
    public void setPresenter(IBindDeviceContract.IBindDevicePresenter presenter) {

    }

    @Override
    public void setDeviceList(List<OldDeviceInfo.DataBean> deviceList) {
        hideProgressBar();
        // On a null or empty list, the no-data view appears and the previous adapter, if any,
        // stays in place.
        if (deviceList == null || deviceList.size() == 0) {
            showNoDataErrView();
            return;
        } else if (noDataErrView.getVisibility() == View.VISIBLE) {
            hideNoDataErrView();
        }

        // Each load replaces the adapter, so the selected-item lookup in onActivityResult reads
        // from the most recent list.
        adapter = new OldBindDeviceAdapter(this, deviceList);

        listView.setAdapter(adapter);
    }

    @Override
    public int getNoDataErrViewName() {
        return R.layout.old_search_nodata;
    }
}
