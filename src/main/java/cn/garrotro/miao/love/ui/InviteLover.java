/*
 * Runs the screen where a logged-in user pairs up with a partner. It shows the user's own love
 * password and a list of invitations received from others, lets the user look up another profile
 * by password and send it an invitation, and shares an invite link to WeChat, friends circle or
 * QQ. Each server call is tagged with an action string. onDataChanged maps that action to a
 * message code, and handleMessages then updates the views. Two fields carry state between steps:
 * pendingProfileId goes from the accept/refuse dialog to handleInvite, and inviteeProfileId goes
 * from the password query result to sendInvite.
 */
package cn.garrotro.miao.love.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.recycler.BaseRecyclerAdapter;
import cn.garrotro.miao.baseview.recycler.HeaderAdapterWrapper;
import cn.garrotro.miao.custom.util.AnimationUtil;
import cn.garrotro.miao.custom.util.CornerDrawableBuilder;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.request.PostRequest;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.dataswap.weburl.ShareWebUrls;
import cn.garrotro.miao.image.ImageScaleType;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.love.R;
import cn.garrotro.miao.love.bean.InviteLoverBean;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.NetworkUtils;

import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives request results as a DomCallbackListener and posts them to the activity handler, so all
 * view changes happen in handleMessages and not in the callbacks themselves.
 */
public class InviteLover extends MiaoActivity implements DomCallbackListener {
    private GetRequest inviteInfoRequest;
    /**
     * Used by both handleInvite and sendInvite; each call replaces it, and responses are told
     * apart by action string rather than by which request object sent them.
     */
    private PostRequest inviteRequest;
    private GetRequest inquireRequest;
    private TextView tvPending;
    private EditText loveInput;
    private RecyclerView listView;
    /**
     * Created lazily on the first list response and reused afterwards, so a later reload only
     * swaps its data.
     */
    private BaseRecyclerAdapter<InviteLoverBean.InviteListBean> inviteAdapter;
    private TextView loveCodeView;
    private HeaderAdapterWrapper headerAdapter;
    /**
     * 布局文件
     */
    private View headView;
    /**
     * 显示后台数据
     */
    private InviteLoverBean inviteData;
    /**
     * These tags must stay distinct, because onDataChanged tells responses apart only by comparing
     * them with equals.
     */
    String inviteAction = "action_invite";
    String refuseAction = "action_refuse";
    String acceptAction = "action_accept";
    String inquireAction = "action_inquire";
    String sendAction = "action_send";
    /**
     * 确认绑定弹框
     */
    private CustomDialog queryDialog;
    /**
     * 接受邀请弹框
     */
    private CustomDialog inviteDialog;
    /**
     * 显示广告
     */
    private MSmartDraweeView adView;
    private MSmartDraweeView giftView;
    private AccountManager accountManager;
    private CornerDrawableBuilder dialogBackground;
    private LinearLayout inviteAfterLayout;
    private LinearLayout inviteBeforeLayout;
    /**
     * Handler message codes: 1 list loaded, 2 accept result, 3 password query result, 4
     * send-invite result, 5 refuse result, 6 error text to toast.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;
    /**
     * Inviter whose invitation the open confirm dialog refers to; it stays null until a row's
     * receive button opens that dialog, and each new dialog overwrites it.
     */
    private Long pendingProfileId;
    /**
     * Profile found by the last password query; a primitive, so it is 0 until codeThree sets it.
     */
    private long inviteeProfileId;

    @Override
    public void backClick(View view) {
        // Logs the analytics event before finish so the back press is recorded before the activity
        // closes.
        Analytics.onEvent(this, "34_07_006", "爱情之旅邀请页面点击返回按钮");
        finish();
    }

    @Override
    public void initView() {
        setHeaderTitleName("邀请另一半");
        accountManager = AccountManager.getInstance(this);
        // This builder only styles the password input box, so it stays local; dialogBackground is
        // kept as a field because both dialogs build their background from it every time one is
        // shown.
        CornerDrawableBuilder dialogBgBuilder = new CornerDrawableBuilder(context, getResources().getColor(R.color.love_dialog_bg), getResources().getColor(R.color.love_transparent), 4, 1);
        dialogBackground = new CornerDrawableBuilder(this, getResources().getColor(R.color.love_white), getResources().getColor(R.color.love_white), 15, 0);
        loveCodeView = (TextView) findViewById(R.id.tv_love_code);
        LinearLayout inputBgLayout = (LinearLayout) findViewById(R.id.ll_input_bg);
        inviteAfterLayout = (LinearLayout) findViewById(R.id.ll_invite_after);
        inviteBeforeLayout = (LinearLayout) findViewById(R.id.ll_invite_before);
        loveInput = (EditText) findViewById(R.id.et_love_input);
        inputBgLayout.setBackgroundDrawable(dialogBgBuilder.build());

        adView = (MSmartDraweeView) findViewById(R.id.ms_ad);
        giftView = (MSmartDraweeView) findViewById(R.id.ms_gf);
        adView.setPlaceholderImage(R.drawable.invite_lover_bg);
        listView = (RecyclerView) findViewById(R.id.rv_love_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list but not attached, so the header, with its pending label and
        // share buttons, appears only once codeOne hands it to HeaderAdapterWrapper.
        headView = LayoutInflater.from(this).inflate(R.layout.love_head_layout, listView, false);
        tvPending = (TextView) headView.findViewById(R.id.tv_pending);
        // These six views all use this activity as listener, and onNoDoubleClick below branches on
        // the same ids.
        findViewById(R.id.tv_love_query).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.btn_invite_other).setOnClickListener(this);
        findViewById(R.id.iv_love_clear).setOnClickListener(this);
        headView.findViewById(R.id.rl_wechat).setOnClickListener(this);
        headView.findViewById(R.id.rl_friends_circle).setOnClickListener(this);
        headView.findViewById(R.id.rl_qq).setOnClickListener(this);
        giftView.setActualImageScaleType(ImageScaleType.DEFAULT_SCALE_TYPE);
        giftView.setImageForRes(R.drawable.love_loading);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The share URL is built on every click, whichever view was tapped. Photo and nickname are
        // URL-encoded as UTF-8, and any encoding failure leaves that part empty. For example,
        // nickname "Ann Lee", sex 1 and profile id 42 give base +
        // "?photo=…&name=Ann+Lee&sex=1&secret=42".
        super.onNoDoubleClick(v);
        String title = getString(R.string.love_share_title);
        String content = getString(R.string.love_share_content);
        //分享地址
        String url_one = "";
        String url_two = "";
        String accountUrl = "";
        String accountPhoto = accountManager.getHeadPic();
        String accountName = accountManager.getNickname();
        try {
            if (!TextUtils.isEmpty(accountPhoto)) {
                // URLEncoder.encode with a charset name declares a checked exception, which is why
                // each encoding sits in its own try block; a failure on the photo does not stop
                // the name from being encoded.
                accountUrl = URLEncoder.encode(accountPhoto, "UTF-8");
            }
        } catch (Exception ignored) {
        }
        try {
            if (!TextUtils.isEmpty(accountName)) {
                url_two = URLEncoder.encode(accountName, "UTF-8");
            }
        } catch (Exception ignored) {
        }
        String accountSex = String.valueOf(accountManager.getSex());
        String accountId = accountManager.getProfileId();

        url_one = ShareWebUrls.getLoveInviteUrl();
        String url = url_one + "?photo=" + accountUrl + "&name=" + url_two + "&sex=" + accountSex + "&secret=" + accountId;
        if (v.getId() == R.id.tv_love_query) {
            Analytics.onEvent(this, "34_07_001", "爱情之旅邀请页面点击查询按钮");
            // The typed password is trimmed; blank input only shows a toast and sends no request.
            String loveCode = loveInput.getText().toString().trim();
            if (TextUtils.isEmpty(loveCode)) {
                ToastUtils.show("请先输入爱情密码");
            } else {
                queryInviteInfo(Long.parseLong(loveCode));
            }
        } else if (v.getId() == R.id.iv_copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the password as shown, which codeOne fills in from the server response.
            clipboard.setText(loveCodeView.getText().toString().trim());
            ToastUtils.show("爱情密码已复制到剪切板");
        } else if (v.getId() == R.id.btn_invite_other) {
            // Only swaps back to the password-entry layout so another password can be queried;
            // nothing is sent to the server.
            inviteBeforeLayout.setVisibility(View.VISIBLE);
            inviteAfterLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_love_clear) {
            loveInput.setText("");
        } else if (v.getId() == R.id.rl_wechat) {
            Analytics.onEvent(this, "34_07_003", "爱情之旅邀请页面点击微信");
            // The same URL, title and content go to every share button; only the channel number
            // differs: 1 for this WeChat button, 2 for friends circle, 0 for QQ.
            ShareUtil.share(this, 1, "", url, title, content, "");
        } else if (v.getId() == R.id.rl_friends_circle) {
            Analytics.onEvent(this, "34_07_004", "爱情之旅邀请页面点击朋友圈");
            ShareUtil.share(this, 2, "", url, title, content, "");
        } else if (v.getId() == R.id.rl_qq) {
            Analytics.onEvent(this, "34_07_005", "爱情之旅邀请页面点击qq");
            ShareUtil.share(this, 0, "", url, title, content, "");
        }
    }

    /**
     * 展示查询绑定弹框
     */
    private void showQueryDialog(String headPic, String nickname, int sex) {
        // A new dialog is built on every query result and stored in the field, so
        // bindClickListener and codeFour dismiss the most recent one.
        queryDialog = new CustomDialog
                .DialogBuilder(InviteLover.this)
                .setLayout(R.layout.dialog_love_bind)
                .setWidthScale(0.75f)
                .setOnClickListener(R.id.btn_refusal, bindClickListener)
                .setOnClickListener(R.id.btn_yes, bindClickListener)
                .build();
        TextView tvTitle = (TextView) queryDialog.getView(R.id.tv_title);
        TextView tvNickname = (TextView) queryDialog.getView(R.id.tv_nickname);
        MSmartCircleDraweeView draweeView = (MSmartCircleDraweeView) queryDialog.getView(R.id.md_photo);
        draweeView.setActualImageScaleType(ImageScaleType.DEFAULT_SCALE_TYPE);
        Button btnClose = (Button) queryDialog.getView(R.id.btn_close);
        Button btnRefusal = (Button) queryDialog.getView(R.id.btn_refusal);
        Button btnYes = (Button) queryDialog.getView(R.id.btn_yes);
        RelativeLayout rlPhoto = (RelativeLayout) queryDialog.getView(R.id.rl_dalog_bind_photo);
        //爱情头像
        if (1 == sex) {
            // Sex 1 gets the blue frame and any other value the orange one, so an unknown sex 0 is
            // framed like 2.
            rlPhoto.setBackgroundResource(R.drawable.love_blue_photo);
        } else {
            rlPhoto.setBackgroundResource(R.drawable.love_portrait_bg_orange);
        }
        tvNickname.setText(nickname);
        btnRefusal.setText("再看看");
        btnYes.setText("确定");
        btnClose.setVisibility(View.GONE);
        // The remote avatar wins when present; otherwise a default is chosen by sex: 1 man, 2
        // woman, anything else the no-sex image.
        if (!TextUtils.isEmpty(headPic)) {
            draweeView.setImageForHttp(headPic);
        } else if (1 == sex) {
            draweeView.setImageForRes(R.drawable.love_default_photo_man);
        } else if (2 == sex) {
            draweeView.setImageForRes(R.drawable.love_default_photo_woman);
        } else {
            draweeView.setImageForRes(R.drawable.love_default_no_sex);
        }

        tvTitle.setText("确认选TA啦？不后悔？");
        PercentRelativeLayout dialogBgLayout = (PercentRelativeLayout) queryDialog.getView(R.id.ll_a);
        RelativeLayout dialogAnim = (RelativeLayout) queryDialog.getView(R.id.ll);
        RelativeLayout dialogLayout = (RelativeLayout) queryDialog.getView(R.id.rl);

        dialogBgLayout.setBackgroundDrawable(dialogBackground.build());

        queryDialog.show();
        // The animation starts only after show, once the dialog's views are on screen.
        AnimationUtil.startAnimation(dialogAnim, 1000, 1500L);

    }

    /**
     * 显示邀请弹窗
     *
     * @param nickname
     * @param headPic
     * @param sex
     * @param profileId
     */
    private void showInviteConfirmDialog(String nickname, String headPic, int sex, Long profileId) {
        // Saved before the dialog is built because inviteClickListener reads it only when a button
        // is tapped; opening another row's dialog replaces it.
        pendingProfileId = profileId;
        inviteDialog = new CustomDialog
                .DialogBuilder(InviteLover.this)
                .setLayout(R.layout.dialog_love_bind)
                .setWidthScale(0.75f)
                .setOnClickListener(R.id.btn_refusal, inviteClickListener)
                .setOnClickListener(R.id.btn_yes, inviteClickListener)
                .build();
        TextView tvTitle = (TextView) inviteDialog.getView(R.id.tv_title);
        TextView tvNickname = (TextView) inviteDialog.getView(R.id.tv_nickname);
        MSmartCircleDraweeView draweeView = (MSmartCircleDraweeView) inviteDialog.getView(R.id.md_photo);
        draweeView.setActualImageScaleType(ImageScaleType.DEFAULT_SCALE_TYPE);

        Button btnClose = (Button) inviteDialog.getView(R.id.btn_close);
        Button btnRefusal = (Button) inviteDialog.getView(R.id.btn_refusal);
        Button btnYes = (Button) inviteDialog.getView(R.id.btn_yes);
        RelativeLayout rlPhoto = (RelativeLayout) inviteDialog.getView(R.id.rl_dalog_bind_photo);
        btnClose.setVisibility(View.GONE);
        if (1 == sex) {
            rlPhoto.setBackgroundResource(R.drawable.love_blue_photo);
        } else {
            rlPhoto.setBackgroundResource(R.drawable.love_portrait_bg_orange);
        }
        if (!TextUtils.isEmpty(nickname)) {
            // Names longer than 10 characters are cut: "ABCDEFGHIJKL" (12) becomes
            // "ABCDEFGHIJ...". A name of 10 or fewer is unchanged, and a null or empty one skips
            // the check.
            if (nickname.length() > 10) {
                nickname = nickname.substring(0, 10) + "...";
            }
        }
        tvNickname.setText(nickname);
        btnRefusal.setText("取消");
        btnYes.setText("确认");
        if (!TextUtils.isEmpty(headPic)) {
            draweeView.setImageForHttp(headPic);
        } else if (1 == sex) {
            draweeView.setImageForRes(R.drawable.love_default_photo_man);
        } else if (2 == sex) {
            draweeView.setImageForRes(R.drawable.love_default_photo_woman);
        } else {
            draweeView.setImageForRes(R.drawable.love_default_no_sex);
        }
        // The title uses the already shortened name, so a long name stays bounded here too.
        tvTitle.setText("确认同意" + nickname + "的邀请吗？");
        PercentRelativeLayout dialogBgLayout = (PercentRelativeLayout) inviteDialog.getView(R.id.ll_a);
        RelativeLayout dialogAnim = (RelativeLayout) inviteDialog.getView(R.id.ll);
        RelativeLayout dialogLayout = (RelativeLayout) inviteDialog.getView(R.id.rl);

        dialogBgLayout.setBackgroundDrawable(dialogBackground.build());

        inviteDialog.show();
        AnimationUtil.startAnimation(dialogAnim, 1000, 1500L);

    }

    /**
     * 确认绑定事件
     */
    View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons dismiss first and then send the same request to the same URL, differing
            // only in is_agree (-1 refuse, 1 accept) and the action tag. That tag routes the
            // result to codeFive or codeTwo.
            if (v.getId() == R.id.btn_refusal) {
                inviteDialog.dismiss();
                handleInvite(pendingProfileId, -1, refuseAction);
            } else if (v.getId() == R.id.btn_yes) {
                inviteDialog.dismiss();
                handleInvite(pendingProfileId, 1, acceptAction);
            } else if (v.getId() == R.id.btn_close) {
                inviteDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        // The first load happens here; later reloads come from a refusal (codeFive) or the
        // no-network retry.
        loadInviteList();
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_lover_invite;
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Every case reads msg.obj as the object passed to sendHandlerMessage in onDataChanged or
        // onError, so each cast must match the response type for that action.
        switch (msg.what) {
            case codeOne:
                JSONObject jsonObejct = (JSONObject) msg.obj;
                Gson gson = new Gson();
                // The whole response is mapped onto InviteLoverBean. An is_issue_invite of -1
                // shows the password-entry layout and 1 shows the already-invited layout. Any
                // other value leaves both layouts and the password text as they were.
                inviteData = gson.fromJson(jsonObejct.toString(), InviteLoverBean.class);
                int isInvite = inviteData.getIs_issue_invite();
                if (-1 == isInvite) {
                    loveCodeView.setText("" + inviteData.getLove_journey_password());
                    inviteBeforeLayout.setVisibility(View.VISIBLE);
                    inviteAfterLayout.setVisibility(View.GONE);
                } else if (1 == isInvite) {
                    loveCodeView.setText("" + inviteData.getLove_journey_password());
                    inviteBeforeLayout.setVisibility(View.GONE);
                    inviteAfterLayout.setVisibility(View.VISIBLE);
                }
                List<InviteLoverBean.InviteListBean> inviteList = inviteData.getInvite_list();
                // A missing list becomes an empty one so the adapter never holds null, and the
                // pending label is hidden. An empty but present list still shows the label.
                if (null == inviteList) {
                    inviteList = new ArrayList<>();
                    tvPending.setVisibility(View.GONE);
                } else {
                    tvPending.setVisibility(View.VISIBLE);
                }
                // First response: build the row adapter, wrap it with the header and attach it.
                // Later responses, such as the reload after a refusal, replace the data and
                // refresh both the inner adapter and the wrapper.
                if (null == inviteAdapter) {
                    inviteAdapter = new BaseRecyclerAdapter<InviteLoverBean.InviteListBean>(inviteList) {
                        @Override
                        public int getItemLayout(int viewType) {
                            return R.layout.love_invite_item;
                        }

                        @Override
                        public void convert(ViewHolder holder, final InviteLoverBean.InviteListBean data, int position) {
                            final String url = data.getHead_pic();
                            // This local shadows the field of the same name; each row captures its
                            // own inviter id, and the field is set only when the button calls
                            // showInviteConfirmDialog.
                            final Long pendingProfileId = data.getProfile_id();
                            final String nickname = data.getNickname();
                            final int sex = data.getSex();

                            Button btnReceive = (Button) holder.getView(R.id.btn_receve);
                            RelativeLayout rlPhoto = (RelativeLayout) holder.getView(R.id.rl_photo);
                            MSmartCircleDraweeView drawee = (MSmartCircleDraweeView) holder.getView(R.id.md_photo);
                            drawee.setActualImageScaleType(ImageScaleType.DEFAULT_SCALE_TYPE);
                            // Frame by sex: 2 orange, 1 blue, anything else orange; the avatar
                            // falls back to the same sex-based defaults when the row has no head
                            // picture.
                            if (2 == sex) {
                                rlPhoto.setBackgroundResource(R.drawable.love_portrait_bg_orange);
                            } else if (1 == sex) {
                                rlPhoto.setBackgroundResource(R.drawable.love_blue_photo);
                            } else {
                                rlPhoto.setBackgroundResource(R.drawable.love_portrait_bg_orange);
                            }

                            holder.setText(R.id.tv_name, data.getNickname());
                            if (!TextUtils.isEmpty(url)) {
                                drawee.setImageForHttp(url);
                            } else {
                                if (2 == sex) {
                                    drawee.setImageForRes(R.drawable.love_default_photo_woman);
                                } else if (1 == sex) {
                                    drawee.setImageForRes(R.drawable.love_default_photo_man);
                                } else {
                                    drawee.setImageForRes(R.drawable.love_default_no_sex);
                                }
                            }
                            // A new listener is set on each bind, so a recycled row's button
                            // always refers to the data it now shows.
                            btnReceive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showInviteConfirmDialog(nickname, url, sex, pendingProfileId);
                                }
                            });
                        }
                    };
                    headerAdapter = new HeaderAdapterWrapper(inviteAdapter);
                    headerAdapter.addHeaderView(headView);
                    listView.setAdapter(headerAdapter);
                } else {
                    inviteAdapter.setData(inviteList);
                    inviteAdapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();
                }
                break;
            case codeTwo:
                // The accept result arrives as a boxed int; only 1 opens LoveTripActivity and
                // closes this screen, and any other value leaves the screen as it is.
                int isAgree = (int) msg.obj;
                if (1 == isAgree) {
                    startActivity(new Intent(InviteLover.this, LoveTripActivity.class));
                    if (null != inviteDialog) {
                        inviteDialog.dismiss();
                    }
                    finish();
                }
                break;
            case codeThree:
                JSONObject obj = (JSONObject) msg.obj;
                // Missing fields fall back to the opt defaults: "" for text, 0 for the id and sex.
                // A result with no sex therefore shows the orange frame and the no-sex avatar. The
                // id is stored for sendInvite before the dialog opens.
                String picture = obj.optString("head_pic");
                String name = obj.optString("nickname");
                inviteeProfileId = obj.optLong("profile_id");
                int userSex = obj.optInt("sex");
                showQueryDialog(picture, name, userSex);
                break;
            case codeFour:
                int agree = (int) msg.obj;
                // sendInvite is reached only from the query dialog's yes button, so queryDialog is
                // set here. On any value other than 1 the dialog stays open.
                if (1 == agree) {
                    queryDialog.dismiss();
                    inviteBeforeLayout.setVisibility(View.GONE);
                    inviteAfterLayout.setVisibility(View.VISIBLE);
                }
                break;
            case codeFive:
                int isAgreeThree = (int) msg.obj;
                // After a successful refusal the list is fetched again so it matches the server,
                // and the refused row is no longer taken from local state.
                if (1 == isAgreeThree) {
                    if (null != inviteDialog) {
                        inviteDialog.dismiss();
                    }
                    loadInviteList();
                }
                break;
            case codeSix:
                // Every failed request lands here whatever its action, so open dialogs and layouts
                // are left as they were and only the message text is shown.
                ToastUtils.show((String) msg.obj);
                break;
        }
    }

    /**
     * 获取爱情密码与邀请列表
     */
    private void loadInviteList() {
        // Not logged in: returns silently with no toast or progress. Offline: shows a toast and
        // the no-network view, which noNetErrViewOnClick uses to retry. Online: a GET with no
        // parameters, tagged inviteAction so its result reaches codeOne.
        if (!accountManager.isLogin()) {
            return;
        }
        if (NetworkUtils.isConnected(this)) {
            hideNoNetErrView();
            showProgressBarDialog();
            inviteInfoRequest = new GetRequest(this, inviteAction);
            inviteInfoRequest.setCallback(this);
            inviteInfoRequest.get(URLs.getInvite(), null);
        } else {
            ToastUtils.show(getString(R.string.love_no_net));
            showNoNetErrView();
        }
    }

    /**
     * 查询绑定信息
     */
    private void queryInviteInfo(Long query_profile_id) {
        if (!accountManager.isLogin()) {
            return;
        }
        // Unlike loadInviteList there is no connectivity check here; the request is sent directly
        // with the parsed password as query_profile_id, and the result reaches codeThree.
        showProgressBarDialog();
        inquireRequest = new GetRequest(this, inquireAction);
        inquireRequest.setCallback(this);
        HashMap<String, Object> inviteHashMap = new HashMap<String, Object>() {
            {
                put("query_profile_id", query_profile_id);
            }
        };
        inquireRequest.get(URLs.getInquireInfo(), inviteHashMap);
    }

    /**
     * 处理查询绑定信息
     */
    View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Refusal closes the dialog and clears the input. Yes clears the input and sends the
            // invitation but leaves the dialog open until codeFour reports success.
            if (v.getId() == R.id.btn_refusal) {
                queryDialog.dismiss();
                loveInput.setText("");
            } else if (v.getId() == R.id.btn_yes) {
                Analytics.onEvent(InviteLover.this, "34_07_002", "爱情之旅邀请页面这是你的另一半吗弹窗的\"是\"按钮");
                loveInput.setText("");
                sendInvite();
            }
        }
    };

    /**
     * 接受邀请   拒绝邀请
     *
     * @param is_agree
     */
    private void handleInvite(Long profile_id, final int is_agree, String action) {
        if (!accountManager.isLogin()) {
            return;
        }
        // The current user is the invitee here and the row's profile is the inviter; is_agree goes
        // as text "1" or "-1", and the action tag picks codeTwo or codeFive for the result.
        showProgressBarDialog();
        inviteRequest = new PostRequest(this, action);
        inviteRequest.setCallback(this);
        HashMap<String, String> inviteHashMap = new HashMap<String, String>() {
            {
                put("invite_profile_id", "" + String.valueOf(profile_id));
                put("invitee_profile_id", "" + accountManager.getProfileId());
                put("is_agree", "" + is_agree);
            }
        };
        inviteRequest.post(URLs.getHandleInvite(), inviteHashMap);
    }

    /**
     * 发送邀请
     */
    private void sendInvite() {
        if (!accountManager.isLogin()) {
            return;
        }

        // Posted with sendAction so onDataChanged routes the result to codeFour, which closes the
        // query dialog on success.
        showProgressBarDialog();
        inviteRequest = new PostRequest(this, sendAction);
        inviteRequest.setCallback(this);
        HashMap<String, String> inviteHashMap = new HashMap<String, String>() {
            {
                put("invite_profile_id", "" + accountManager.getProfileId());
                // The current user is the inviter here, and the profile found by the password
                // query is the invitee. This is the reverse of handleInvite. inviteeProfileId is
                // only set in codeThree, which is the only path that opens the dialog leading
                // here.
                put("invitee_profile_id", "" + inviteeProfileId);
            }
        };
        inviteRequest.post(URLs.getSendInvite(), inviteHashMap);
    }

    @Override
    public void onDataChanged(String action, Object object) {
        // The progress bar is hidden before dispatch for every action, including one that matches
        // no branch, whose response is then dropped. Mapping: invite→1, accept→2, refuse→5,
        // inquire→3, send→4.
        hideProgressBar();
        if (action.equals(inviteAction)) {
            sendHandlerMessage(codeOne, 0, 0, object);
        } else if (action.equals(acceptAction)) {
            sendHandlerMessage(codeTwo, 0, 0, object);
        } else if (action.equals(refuseAction)) {
            sendHandlerMessage(codeFive, 0, 0, object);
        } else if (action.equals(inquireAction)) {
            sendHandlerMessage(codeThree, 0, 0, object);
        } else if (action.equals(sendAction)) {
            sendHandlerMessage(codeFour, 0, 0, object);
        }
    }

    @Override
    public void onError(String action, String errorMsg) {
        // Errors are not split by action; all go to codeSix as a toast.
        hideProgressBar();
        sendHandlerMessage(codeSix, 0, 0, errorMsg);
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // Retries the same list load that initData runs, after the base class handles the click.
        loadInviteList();
    }
    @Override
    protected void onResume() {
        // Set before super.onResume, so the tag is already in place when the superclass's onResume
        // runs.
        statistisTag = "爱情之旅－邀请另一半页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
