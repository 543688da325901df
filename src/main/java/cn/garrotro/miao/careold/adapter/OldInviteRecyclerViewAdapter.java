/*
 * Adapter for user search results on the invite screen: each row shows avatar, nickname, age, sex
 * icon and an action label whose state comes from the user's status. Tapping an enabled action
 * records an analytics event and opens an "添加家人" dialog where the user types a nickname and picks
 * a relation from a picker; the chosen relation sits in the shared relation field between the
 * picker and the send button. Sending checks both values, closes the dialog and passes profile id,
 * relation, nickname and the row's action view to the presenter.
 */
package cn.garrotro.miao.careold.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.careold.mvp.invite.OldInvitePresenter;
import cn.garrotro.miao.custom.dialog.CommonInputDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonInputDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OldInviteRecyclerViewAdapter extends CustomARecyclerViewAdapter<OldSearchList.UserListBean> {

    private Context context;
    /**
     * The fourteen relation words offered in the picker, copied into relationList in the
     * constructor because the picker takes a List.
     */
    private String[] relationWords = {"爸爸","妈妈","爷爷","奶奶","外公","外婆","老公","老婆","岳父","岳母","公公","婆婆","儿子","女儿"};
    private List<String> relationList = new ArrayList<>();
    /**
     * Written by the picker callback and read by the send button; reset to empty each time a
     * dialog opens, so a choice never carries over to the next user.
     */
    private String relation;
    private FragmentManager fragmentManager;
    private OldInvitePresenter presenter;
    private CommonInputDialog inputDialog;
    public CommonInputDialog getDialog() {
        return inputDialog;
    }

    public OldInviteRecyclerViewAdapter(Context context, FragmentManager fragmentManager,
                                        List<OldSearchList.UserListBean> list, OldInvitePresenter presenter) {
        super(list);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.presenter = presenter;
        relationList.clear();
        for (String s : relationWords){
            relationList.add(s);
        }
    }

    @Override
    public int getLayoutId(int position) {
        // Every row uses the same layout whatever the view type.
        return R.layout.old_invite_item;
    }

    @Override
    public void convert(VH holder, final OldSearchList.UserListBean t, int pos) {
        ImageView portrait = holder.getView(R.id.portrait);
        String headpic = t.getHeadpic();
        // Users without an avatar URL get the neutral default image instead of an image load.
        if (TextUtils.isEmpty(headpic)){
            portrait.setImageResource(R.drawable.res_default_no_sex);
        }else{
            ImageLoader.with(context).url(headpic).into(portrait);
        }
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(t.getNickname());
        TextView tv_age = holder.getView(R.id.tv_age);
        // Appending "" turns the int age into text, since setText with an int is taken as a string
        // resource id.
        tv_age.setText(t.getAge()+"");
        ImageView iv_sex = holder.getView(R.id.iv_sex);
        // Sex code 2 picks the female icon; any other value, including an unset one, shows the
        // male icon.
        if (2 == t.getSex()){//女士
            iv_sex.setBackgroundResource(R.drawable.old_sex_woman);
        }else{//男士
            iv_sex.setBackgroundResource(R.drawable.old_sex_man);
        }
        final TextView tv_action = holder.getView(R.id.tv_action);
        int status = t.getStatus();
        String action = "";
        // Status 1 (pending) and 2 (added) show gray text with no background and disable the view
        // so it ignores taps; every other status shows the enabled "添加" button.
        if (1 == status){//等待对方接受
            action = "等待对方接受";
            tv_action.setBackgroundResource(0);
            tv_action.setTextColor(context.getResources().getColor(R.color.old_dcdcdc));
            tv_action.setEnabled(false);
        }else if (2 == status){//已添加
            action = "已添加";
            tv_action.setBackgroundResource(0);
            tv_action.setTextColor(context.getResources().getColor(R.color.old_dcdcdc));
            tv_action.setEnabled(false);
        }else{//添加按钮
            action = "添加";
            tv_action.setBackgroundResource(R.drawable.old_shape_btn_bg_full);
            tv_action.setTextColor(Color.WHITE);
            tv_action.setEnabled(true);
        }
        tv_action.setText(action);
        // Captures the row's user for the listener, so the dialog acts on the user shown when this
        // row was last bound.
        final OldSearchList.UserListBean bean = t;
        tv_action.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                //埋点
                StatisticsUtil.statisticsOnEvent(context, "38-01-007", "邀请页面，搜索列表，“添加”按钮");
                showInviteDialog(bean, tv_action);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the dialog with input 1 for the nickname, capped at 10 characters and right-aligned,
     * and item 2 as a read-only relation field with a dropdown arrow, then shows it on the
     * adapter's fragment manager.
     */
    private void showInviteDialog(final OldSearchList.UserListBean bean, final TextView button) {
        relation = "";
        CommonInputDialogFragment.init().setTitle("添加家人")
                .addItem2("", "请选择")
                .setTypeContent("我是")
                .setMaxLength(10)
                .setInputType1(InputType.TYPE_CLASS_TEXT)
                .setInputTextGravity1(Gravity.RIGHT | Gravity.CENTER_VERTICAL)
                .setInputTextColor1(context.getResources().getColor(R.color.resColorFontLight))
                .setInputText2("家人关系")
                .setIconBg(R.drawable.old_arrows_down)
                .setEditTextEnable2(false)
                .setItem2ClickListener(new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        final CommonInputDialogFragment fragment = (CommonInputDialogFragment) dialog;
                        // The picker opens at the first word; a selection both stores the relation
                        // and shows it as item 2's right text.
                        new StringPickerDialog.Builder(context)
                                .setData(relationList)
                                .setSelection(0)
                                .setTitle("")
                                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                                    @Override
                                    public void onDataSelected(String data) {
                                        relation = data;
                                        fragment.setRightText2(data);
                                    }
                                }).create().show();
                    }
                }).setPositiveButton("发送请求", new DialogFragmentOnClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                //埋点
                StatisticsUtil.statisticsOnEvent(context, "38-01-009", "邀请页面，点击添加后弹窗，“发送请求”按钮");
                CommonInputDialogFragment fragment = (CommonInputDialogFragment) dialog;
                String nikeName = fragment.getInputText1();
                // The nickname is checked before the relation, so with both missing the toast asks
                // for the nickname and no request is sent.
                if (TextUtils.isEmpty(nikeName)){
                    MToast.showToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(relation)){
                    MToast.showToast("请选择家人关系");
                    return;
                }
                // The dialog is closed before the request goes out, and the row's action view is
                // passed along with the request.
                fragment.dismiss();
                //添加好友接口发送请求
                presenter.invite(bean.getProfile_id(), relation, nikeName, button);
            }
        }).setNegativeButton("取消", new DialogFragmentOnClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                //埋点
                StatisticsUtil.statisticsOnEvent(context, "38-01-010", "邀请页面，点击添加后弹窗，“取消”按钮");
                // Cancel records its own analytics event and closes the dialog without calling the
                // presenter.
                dialog.dismiss();
            }
        }).setMargin(30).show(fragmentManager);
    }

    private void logHeadType(final String headPic){
        CommonLog.d("getUrlHead", "headPic = "+headPic);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(headPic);
                    conn = (HttpURLConnection) url.openConnection();
                    String headType = conn.getHeaderField("Content-Type");
                    CommonLog.d("getUrlHead", "head type = "+headType);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
