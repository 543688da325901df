/*
 * Shows a followed user's family reminders in a RecyclerView and lets the user add, edit or delete
 * them. initView reads the followed user id and device number from the launching intent and
 * creates the presenter, and initData builds the adapter over remindList. onResume asks for the
 * list each time the screen returns, and the presenter callbacks refill remindList or show an
 * error. Both add and edit open OldFamilyAddAffectionActivity, and the type extra tells them
 * apart.
 */
package cn.garrotro.miao.careold.mvp.affectionremind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.careold.mvp.addremind.OldFamilyAddAffectionActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲情提醒主页面
 */
public class OldFamilyAffectionRemindActivity extends MiaoActivity implements IAffectionRemindContract.IAffectionRemindView {


    private ImageView headImage;
    private ImageButton noteButton;
    /**
     * The same list is shared with the adapter; setAffectionRemindList replaces its contents in
     * place and keeps the reference.
     */
    private List<OldAffectionRemindBean> remindList = new ArrayList<>();
    private RecyclerView recyclerView;
    private CustomARecyclerViewAdapter<OldAffectionRemindBean> adapter;

    private AffectionRemindPresenter presenter;
    /**
     * Both values come from the launching intent and are sent with the list and delete requests
     * and in the add and edit intents.
     */
    private long followedUserId;
    private String deviceNo;

    /**
     * 删除回调
     * @param oldStatusBean
     */
    @Override
    public void deleteCallBack(OldStatusBean oldStatusBean) {
        hideProgressBar();
        // A null result only hides the progress indicator and leaves the list as it was.
        if (oldStatusBean == null) return;
        final int status = oldStatusBean.getStatus();
        // Status 1 counts as success, and the list is then reloaded through the presenter. Any
        // other value is shown in the failure toast; for example, status 0 gives 删除失败，code = 0.
        if (1 == status) {
            MToast.showToast(this, "删除成功");
            //需要做个圈圈
            showProgressBarDialog();
            presenter.getAffectionRemindList(followedUserId, deviceNo);

        } else {
            MToast.showToast("删除失败，code = " + status);
        }
    }

    /**
     * 加载提醒数据
     * @param oldAffectionRemindBeans
     */
    @Override
    public void setAffectionRemindList(List<OldAffectionRemindBean> oldAffectionRemindBeans) {
        hideProgressBar();
        // Clearing and refilling the same list keeps the adapter, and the list that delete reads
        // ids from, on the same data.
        remindList.clear();
        remindList.addAll(oldAffectionRemindBeans);
        adapter.setList(remindList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除提醒
     * @param position
     */
    public void deleteNotice(final int position){
        // Asks for confirmation first, and only the positive button sends the delete. The row goes
        // away only after deleteCallBack reloads the list.
        new AlertDialog.Builder(this)
                .setTitle("删除提醒")
                .setMessage("确定删除此提醒消息吗？")
                .setPositiveButton(R.string.old_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                            // The id is read from remindList at click time, using the position
                            // captured when the row was bound.
                            presenter.remindDelete(followedUserId, deviceNo, remindList.get(position).getId());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.old_cancel, null)
                .show();
    }

    @Override
    public void setPresenter(IAffectionRemindContract.IAffectionRemindPresenter presenter) {

    }

    @Override
    public void initData() {
        // setAffectionRemindList and onError each call hideProgressBar when the first response
        // arrives.
        showProgressBarDialog();
        adapter = new CustomARecyclerViewAdapter<OldAffectionRemindBean>(remindList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.old_affection_remind_item;
            }

            @Override
            public void convert(VH holder, final OldAffectionRemindBean bean, final int position) {
                if(remindList == null){
                    return;
                }
                TextView title = (TextView) holder.getView(R.id.title);
                TextView time = (TextView) holder.getView(R.id.addtime);
                ImageView img_ic = (ImageView) holder.getView(R.id.child_img_icon);
                Button btn_delete = (Button) holder.getView(R.id.btn_delete);
                RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
                title.setText(bean.getContent());
                // The start date and start time are joined with one space for the time label.
                time.setText(bean.getStart_at() + " " + bean.getStart_time());
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        deleteNotice(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                //此操作是点击事件。每次点击此Item都会跳转到编辑页面
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Edit mode passes the bound bean itself as remindInfo, together with the
                        // user id and device number.
                        Intent intent = new Intent(OldFamilyAffectionRemindActivity.this, OldFamilyAddAffectionActivity.class);
                        intent.putExtra("type","edit");
                        intent.putExtra("be_followed_user", followedUserId);
                        intent.putExtra("device_no", deviceNo);
                        intent.putExtra("remindInfo", bean);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 操作View
     */
    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // The presenter is created here and used by onResume and the click handlers, so this has
        // to run before the screen resumes.
        presenter = new AffectionRemindPresenter(this,this.context);
        Intent intent = getIntent();
        deviceNo = intent.getStringExtra("device_no");
        // A missing extra leaves the user id at 0 and the device number null, and both are still
        // sent in requests.
        followedUserId = intent.getLongExtra("be_followed_user", 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setHeaderTitleName("亲情提醒");
        recyclerView = (RecyclerView) findViewById(cn.garrotro.miao.mlib.R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headImage = (ImageView) findViewById(R.id.topic_iv_head);
        // Clicks on both header controls go to this activity, but onNoDoubleClick below acts only
        // on the note button.
        headImage.setOnClickListener(this);
        noteButton = (ImageButton) findViewById(R.id.topic_tv_note);
        noteButton.setOnClickListener(this);
    }

    @Override
    public int getContentViewName() {
        return R.layout.old_family_affection_remind;
    }

    /**
     * 控制点击事件
     * @param view
     */
    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        if(view.getId() == R.id.topic_tv_note){
            Intent intent = new Intent(this, OldFamilyAddAffectionActivity.class);
            // Add mode sends no reminder, only the user id and device number.
            intent.putExtra("type","add");
            intent.putExtra("device_no",deviceNo);  //返回页面需要的deviceNo
            intent.putExtra("be_followed_user", followedUserId);
            startActivity(intent);
        }

    }

    /**
     * 每次回到页面时刷新提醒列表
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from the add or edit screen.
        presenter.getAffectionRemindList(followedUserId, deviceNo);
    }

    /**
     * Activity销毁调取p层的解绑方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests and drops the view reference, so late responses don't reach a
        // destroyed activity.
        presenter.unBind();
    }

    @Override
    public void onError(int code, String msg) {
        // Errors from both the list and delete requests end up here; only the message is shown,
        // not the code.
        hideProgressBar();
        MToast.showToast(msg);
    }
}
