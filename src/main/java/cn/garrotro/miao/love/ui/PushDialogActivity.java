/*
 * Shows a dialog-style screen for a love push read from the intent extra pushBean, or a fixed
 * already-bound message when the isbind flag is true. getContentViewName both picks the layout and
 * stores the push lists. initData turns those lists into text, avatar and button visibility, and
 * onClick reads them again to decide what each button does. All three put an unbind entry first
 * and received invites next. Answering a single invite posts to the server, and the callbacks send
 * handler messages that close the screen, open LoveTripActivity, or restart this activity with
 * isbind set.
 */
package cn.garrotro.miao.love.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.custom.util.AnimationUtil;
import cn.garrotro.miao.custom.util.CornerDrawableBuilder;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.request.PostRequest;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.data.entity.LovePushBean;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.image.ImageScaleType;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.oldnet.DomCallbackListener;

import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 推送对话框activity
 */
public class PushDialogActivity extends MiaoActivity implements DomCallbackListener {

    /**
     * Each button's action depends on which push list is non-empty; see onClick.
     */
    private Button refuseButton;//摇头按钮
    private Button agreeButton;//点头按钮
    private Button closeButton;//知道啦按钮

    private MSmartCircleDraweeView headPhoto;//头像

    private String nickname;
    private String title;
    private String content;

    private RelativeLayout bindPhotoLayout;
    private TextView nicknameView;
    private TextView titleView;
    private TextView contentView;

    /**
     * These lists are filled only in getContentViewName and stay null when isbind is set.
     */
    private List<LovePushBean.ReceiveInviteListBean> receiveInviteList;//接收到邀请的用户list
    private List<LovePushBean.UnbindListBean> unbindList;//被踢掉的用户list
    private List<LovePushBean.FarListBean> farList;
    private List<LovePushBean.NearListBean> nearList;
    private List<LovePushBean.InviteRefuseListBean> inviteRefuseList;

    private CornerDrawableBuilder cornerDrawableBuilder;

    /**
     * True when this screen was restarted after a bind conflict. The lists then stay null, so
     * every later branch falls through to the isBind case.
     */
    private boolean isBind;
    /**
     * 内部handler消息
     */
    private final int finishMsgWhat = 1;
    /**
     * Message codes for handleMessages: finishMsgWhat closes after a refusal, tripMsgWhat opens
     * the trip after an accept, and bindMsgWhat restarts this screen in bound mode.
     */
    private final int tripMsgWhat = 2;
    private final int bindMsgWhat = 3;


    private AccountManager accountManager;
    private PostRequest request;
    /**
     * onDataChanged compares its key against these strings, which also name the PostRequest, to
     * tell an accept result from a refuse result.
     */
    String acceptAction = "action_accept";
    String refuseAction = "action_refuse";

    /**
     * Reads the intent here rather than in initData, so the chosen layout and the stored lists
     * always agree; initData and onClick see the lists only after this method has run.
     */
    @Override
    public int getContentViewName() {
        LovePushBean lovePushBean = (LovePushBean) getIntent().getParcelableExtra("pushBean");
        isBind = getIntent().getBooleanExtra("isbind", false);
        int myType;
        if (isBind) {
            myType = LoveResources.layout.sccess_faild_invite;
        } else {
            if (lovePushBean != null) {
                unbindList = lovePushBean.getUnbind_list();
                receiveInviteList = lovePushBean.getReceive_invite_list();
                farList = lovePushBean.getFar_list();
                nearList = lovePushBean.getNear_list();
                inviteRefuseList = lovePushBean.getInvite_refuse_list();

                // An unbind entry outranks everything else. One received invite gets the
                // single-person layout and two or more get the many-people layout, while every
                // other case, including a missing push bean, uses the shared success/failure
                // layout.
                if (unbindList != null && unbindList.size() > 0) {
                    //被绑定后解除绑定了
                    myType = LoveResources.layout.love_push_unbind;
                } else if (receiveInviteList != null && receiveInviteList.size() > 0) {
                    if (receiveInviteList.size() == 1) {
                        //单人邀请
                        myType = LoveResources.layout.dialog_love_bind;
                    } else {
                        //多人邀请
                        myType = LoveResources.layout.dialog_love_many_people;
                    }
                }else if((nearList != null && nearList.size()>0)||(farList != null && farList.size()>0)||(inviteRefuseList != null && inviteRefuseList.size()>0)){
                    //成功或失败的提示框
                    myType = LoveResources.layout.sccess_faild_invite;
                }else {
                    myType = LoveResources.layout.sccess_faild_invite;
                }
            } else {
                myType = LoveResources.layout.sccess_faild_invite;
            }
        }
        return myType;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    /**
     * Views are looked up in whichever layout was chosen. headPhoto is null-checked but the three
     * buttons are not, so every layout used here must contain them.
     */
    @Override
    public void initView() {
        accountManager = AccountManager.getInstance(this);
        headPhoto = (MSmartCircleDraweeView) findViewById(LoveResources.id.md_photo);
        if (headPhoto != null) {
            headPhoto.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);
        }
        bindPhotoLayout = (RelativeLayout) findViewById(LoveResources.id.rl_dalog_bind_photo);
        nicknameView = (TextView) findViewById(LoveResources.id.tv_nickname);
        titleView = (TextView) findViewById(LoveResources.id.tv_title);
        contentView = (TextView) findViewById(LoveResources.id.tv_content);
        refuseButton = (Button) findViewById(LoveResources.id.btn_refusal);
        agreeButton = (Button) findViewById(LoveResources.id.btn_yes);
        closeButton = (Button) findViewById(LoveResources.id.btn_close);
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        //背景
        cornerDrawableBuilder = new CornerDrawableBuilder(
                PushDialogActivity.this,
                getResources().getColor(LoveResources.color.love_white),
                getResources().getColor(LoveResources.color.love_white),
                10, 0);
        PercentRelativeLayout content = (PercentRelativeLayout) findViewById(LoveResources.id.ll_a);
        RelativeLayout animation_content = (RelativeLayout) findViewById(LoveResources.id.ll);
        content.setBackgroundDrawable(cornerDrawableBuilder.build());
        // The enter animation runs on the ll container, while the rounded white background goes on
        // the separate ll_a container.
        AnimationUtil.playEnterAnimation(animation_content
                ,1000,1000L);
    }

    /**
     * Takes nickname, title and content from the first entry of the highest-priority non-empty
     * list, then writes them to the views at the end.
     */
    @Override
    public void initData() {
        if (unbindList != null && unbindList.size() > 0) {
            nickname = unbindList.get(0).getNickname();//名字
            content = unbindList.get(0).getContent();//内容
            title = unbindList.get(0).getTitle();//标题
            String url = unbindList.get(0).getHead_pic();//头像url
            int sex = unbindList.get(0).getSex();//性别 1是男，2是女即粉色
            // Sex 1 gets the blue photo frame and any other value the orange one; with no avatar
            // URL, the default image is chosen by 1, 2 or other.
            if(1 == sex){
                bindPhotoLayout.setBackgroundResource(LoveResources.drawable.love_blue_photo);//背景
            }else{
                bindPhotoLayout.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);//背景
            }
            if(!TextUtils.isEmpty(url)){
                headPhoto.setImageForHttp(url);//头像
            }else{
                if(1 == sex){
                    headPhoto.setImageForRes(LoveResources.drawable.love_default_photo_man);//默认头像
                }else if( 2 == sex){
                    headPhoto.setImageForRes(LoveResources.drawable.love_default_photo_woman);//默认头像
                }else{
                    headPhoto.setImageForRes(LoveResources.drawable.love_default_no_sex);//默认头像
                }
            }
            refuseButton.setText("");
            agreeButton.setText("");
        } else if (receiveInviteList != null && receiveInviteList.size() > 0) {
            // A single invite shows a fixed invitation text instead of a server content field, and
            // it makes the close button visible.
            if (receiveInviteList.size() == 1) {
                //单人
                nickname = receiveInviteList.get(0).getNickname();//名字
                title = receiveInviteList.get(0).getTitle();//标题
                content = "邀请你一起加入爱情之旅";
                String url = receiveInviteList.get(0).getHead_pic();//头像url
                int sex = receiveInviteList.get(0).getSex();//性别 1是男，2是女即粉色
                if(1 == sex){
                    bindPhotoLayout.setBackgroundResource(LoveResources.drawable.love_blue_photo);//背景
                }else{
                    bindPhotoLayout.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);//背景
                }
                refuseButton.setText("");
                agreeButton.setText("");
                closeButton.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(url)){
                    headPhoto.setImageForHttp(url);//头像
                }else{
                    if(1 == sex){
                        headPhoto.setImageForRes(LoveResources.drawable.love_default_photo_man);//默认头像
                    }else if( 2 == sex){
                        headPhoto.setImageForRes(LoveResources.drawable.love_default_photo_woman);//默认头像
                    }else{
                        headPhoto.setImageForRes(LoveResources.drawable.love_default_no_sex);//默认头像
                    }
                }
            } else {
                //多人
                title = ""+receiveInviteList.size()+"";
                content = "邀请你一起加入爱情之旅";
                refuseButton.setText("");
            }
        } else if (farList != null && farList.size() > 0) {
            // Far and near results show only the agree button with the success icon, and an invite
            // refusal shows only the refuse button with the failure icon.
            title = farList.get(0).getTitle();//标题
            content = farList.get(0).getContent();
            refuseButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.VISIBLE);
            bindPhotoLayout.setBackgroundResource(LoveResources.drawable.success_invite_icon);
        } else if (nearList != null && nearList.size() > 0) {
            title = nearList.get(0).getTitle();//标题
            content = nearList.get(0).getContent();
            refuseButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.VISIBLE);
            bindPhotoLayout.setBackgroundResource(LoveResources.drawable.success_invite_icon);
        } else if(inviteRefuseList != null && inviteRefuseList.size() > 0){
            title = inviteRefuseList.get(0).getTitle();//标题
            content = inviteRefuseList.get(0).getContent();
            refuseButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.GONE);
            bindPhotoLayout.setBackgroundResource(LoveResources.drawable.faild_invite_icon);
        } else if(isBind){
            // Reached after a restart with isbind, because the lists were never filled in that
            // case; the refuse button stays visible so it can lead to InviteLover.
            title = "";
            content = "你来晚了,TA已经和别人牵手成功";
            refuseButton.setVisibility(View.VISIBLE);
            refuseButton.setText("");
            agreeButton.setVisibility(View.GONE);
            bindPhotoLayout.setBackgroundResource(LoveResources.drawable.faild_invite_icon);

        }

        // Any field no branch set stays null and counts as empty: an empty title or content hides
        // its view, and an empty nickname leaves the layout's own text.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }else{
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }else{
            contentView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == LoveResources.id.btn_refusal) {//摇头按钮
            // Refuse button: after an unbind it only closes. A single invite is declined on the
            // server, while many invites, an invite refusal or the bound case open InviteLover and
            // close.
            if (unbindList != null && unbindList.size() > 0) {
                //被解绑之后的点击事件
                finish();
            } else if (receiveInviteList != null && receiveInviteList.size() > 0) {
                if (receiveInviteList.size() == 1) {
                    //处理单人
                    handleInvite(receiveInviteList.get(0).getProfile_id(), -1, refuseAction);
                } else {
                    //多人  跳到设置页
                    startActivity(new Intent(this, InviteLover.class));
                    finish();
                }
            }else if(inviteRefuseList != null && inviteRefuseList.size() >0){
                //跳到设置页
                startActivity(new Intent(this, InviteLover.class));
                finish();
            }else if(isBind){
                startActivity(new Intent(this, InviteLover.class));
                finish();
            }

        } else if (v.getId() == LoveResources.id.btn_yes) {//点头按钮
            // Agree button: after an unbind it opens InviteLover, a single invite is accepted with
            // is_agree 1, and a far or near result opens LoveTripActivity. Many invites have no
            // agree action.
            if (unbindList != null && unbindList.size() > 0) {
                //被解绑之后点击事件
                startActivity(new Intent(this, InviteLover.class));
                finish();
            } else if (receiveInviteList != null && receiveInviteList.size() > 0) {
                if (receiveInviteList.size() == 1) {
                    //处理单人
                    handleInvite(receiveInviteList.get(0).getProfile_id(), 1, acceptAction);
                }
            }else if((nearList != null && nearList.size()>0) || (farList != null && farList.size()>0)){
                //跳转看爱情之旅
                startActivity(new Intent(this,LoveTripActivity.class));
                finish();
            }
        }else if(v.getId() == LoveResources.id.btn_close){
            //知道啦
            finish();
        }
    }

    /**
     * 处理邀请
     *
     * @param profile_id
     * @param is_agree
     */
    private void handleInvite(Long profile_id, int is_agree, String action) {
        // Does nothing when no one is logged in. Otherwise it shows a progress dialog and posts
        // the decision with this activity as listener, sending the current user as both profile_id
        // and invitee_profile_id, the inviter as invite_profile_id, and is_agree as 1 or -1.
        if (accountManager.isLoggedIn()) {
            showProgressBarDialog();
            request = new PostRequest(this, action);
            request.setListener(this);
            // The anonymous HashMap subclass fills itself in an instance initializer, capturing
            // profile_id and is_agree from the enclosing method.
            HashMap<String, String> params = new HashMap<String, String>() {
                {
                    put("token", accountManager.getToken());
                    put("profile_id", accountManager.getProfileId() + "");
                    put("invite_profile_id", profile_id + "");
                    put("invitee_profile_id", accountManager.getProfileId() + "");
                    put("is_agree",is_agree+"");
                }
            };
            request.post(URLs.getHandleInvite(), params);
        }
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case finishMsgWhat:
                // The message object is cast to int, so it must be an Integer; only the value 1
                // closes the screen.
                int type = (int) msg.obj;
                if (1 == type) {
                    //关闭
                    finish();
                }
                break;
            case tripMsgWhat:
                int isAgree = (int) msg.obj;
                // Only 1 moves on to the trip; any other value leaves the dialog open, with the
                // progress bar already hidden.
                if (1 == isAgree) {
                    //成功更新
                    //跳转到爱情之旅
                    startActivity(new Intent(this, LoveTripActivity.class));
                    finish();
                }
                break;
            case bindMsgWhat:
                //对方已与他人绑定
                Intent intent = new Intent(this, PushDialogActivity.class);
                // Restarting with isbind true and no pushBean makes getContentViewName pick the
                // success/failure layout and initData take its isBind branch.
                intent.putExtra("isbind", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onDataChanged(String key, Object object) {
        // The progress bar is hidden first, and the result object is passed on unchanged as the
        // handler message's obj.
        hideProgressBar();
        if (key.equals(acceptAction)) {
            sendHandlerMessage(tripMsgWhat, 0, 0, object);
        }
        if (key.equals(refuseAction)) {
            sendHandlerMessage(finishMsgWhat, 0, 0, object);
        }
    }

    @Override
    public void onError(String key, String error) {
        hideProgressBar();
        // Only the key 40428 leads anywhere; any other error just hides the progress bar and
        // leaves the dialog as it was.
        if (key.equals("40428")) {
            //对方已与他人绑定
            sendHandlerMessage(bindMsgWhat, 0, 0, error);
        }
    }
}
