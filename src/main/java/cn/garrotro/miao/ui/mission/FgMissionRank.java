/*
 * Shows a ranking for one period: the first three entries go into an animated header and every
 * later entry becomes a list row, while two floating bars point to the current user's own place.
 * initData fires two independent requests. The page of ranks fills the header and the adapter's
 * list. The user's rank sets myRank, which both the scroll listener and the click handler read.
 * The header reveal runs through delayed messages that handleMessages turns into animations, and
 * both responses write into views that initView looks up, so initView has to run first.
 */
package cn.garrotro.miao.ui.mission;

import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.data.entity.mission.MissionRankBean;
import cn.garrotro.data.entity.mission.MissionRankBeanList;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.mission.MissionRankAdapter;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.custom.utils.AnimUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FgMissionRank extends MiaoFragment implements View.OnClickListener {
    /**
     * pageIndex is the page requested, and at 1 it makes bindRankList clear old rows; rankLimit is
     * the page size sent with the request.
     */
    private int pageIndex = 1, rankLimit = 100;
    private AppContext appContext;
    private ImageView rankImage1, rankImage2, rankImage3;
    private TextView nameText1, nameText2, nameText3, valueText1, valueText2, valueText3, bottomNameText, bottomNameTextAlt, lookIntoText, lookIntoBottomText, rankStateTopText, rankStateBottomText;
    private RelativeLayout noDataLayout, header1Layout, header2Layout, header3Layout;
    private LinearLayout rankTopLayout, popTopLayout, popBottomLayout;
    private ListView rankListView;
    private MissionRankAdapter rankAdapter;
    /**
     * Sent as a string with both requests; changing it through setDateType affects only later
     * loads.
     */
    public int dateType = 1;
    /**
     * These flags let each floating bar play its slide-in once per appearance, since onScroll
     * fires many times while a bar stays up; they are cleared when the user's row is back on
     * screen and after a jump to the list's end.
     */
    private boolean topPanelShown = false, bottomPanelShown = false;
    /**
     * Holds ranks from the fourth onward; it is the same list the adapter was given, so it is
     * edited in place and followed by notifyDataSetChanged.
     */
    private List<Object> rankList;

    /**
     * The two panel codes are handled as no-ops, the header codes drive the podium reveal, and
     * rankDisplayLimit marks ranks above 100 as off the board.
     */
    private final int msgCodeTopDown = 11, msgCodeBottomDown = 12, msgHeader1 = 1, msgHeader2 = 2, msgHeader3 = 3, msgTexts = 4, rankDisplayLimit = 100;
    /**
     * -1 means the user's rank has not arrived yet, and in that state both the scroll listener and
     * the button do nothing; a reported 0 is stored as 101.
     */
    private int myRank = -1;
    /**
     * When false, the next scroll callback that would show the bottom bar only sets it back to
     * true and returns; onClick clears it after jumping to the list's end so the jump does not pop
     * the bar up at once.
     */
    private boolean skipNextBottomScroll = true;


    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mission_fg_rank_list;
    }

    @Override
    public void handleMessages(Message msg) {
        switch (msg.what) {
            // The two panel codes are consumed here with no work, so they never reach the base
            // handler.
            case msgCodeTopDown:
            case msgCodeBottomDown:
                break;
            // Each podium slot is made visible before its drop animation; the slots get extra
            // delays of 0, 100 and 200 on top of the delays set in startAnimation.
            case msgHeader1:
                header1Layout.setVisibility(View.VISIBLE);
                AnimUtil.startHeaderDownAnim(header1Layout, 0);
                break;
            case msgHeader2:
                header2Layout.setVisibility(View.VISIBLE);
                AnimUtil.startHeaderDownAnim(header2Layout, 100);
                break;
            case msgHeader3:
                header3Layout.setVisibility(View.VISIBLE);
                AnimUtil.startHeaderDownAnim(header3Layout, 200);
                break;
            // Names and values of all three slots fade in together after the last slot has begun
            // to drop.
            case msgTexts:
                nameText1.setVisibility(View.VISIBLE);
                valueText1.setVisibility(View.VISIBLE);
                nameText2.setVisibility(View.VISIBLE);
                valueText2.setVisibility(View.VISIBLE);
                nameText3.setVisibility(View.VISIBLE);
                valueText3.setVisibility(View.VISIBLE);
                AnimUtil.startHeaderTextAlphaAnim(nameText1, 0);
                AnimUtil.startHeaderTextAlphaAnim(valueText1, 0);
                AnimUtil.startHeaderTextAlphaAnim(nameText2, 0);
                AnimUtil.startHeaderTextAlphaAnim(valueText2, 0);
                AnimUtil.startHeaderTextAlphaAnim(nameText3, 0);
                AnimUtil.startHeaderTextAlphaAnim(valueText3, 0);
                break;
            default:
                super.handleMessages(msg);
                break;
        }
    }

    @Override
    public void initData() {
        // The requests do not depend on each other; whichever answers first updates its own part
        // of the screen.
        loadRankList(pageIndex);
        loadUserRank(dateType);
    }

    @Override
    public void initView() {
        // Reset so a rebuilt view asks for the first page again and bindRankList clears the list.
        pageIndex = 1;
        appContext = (AppContext) getActivity().getApplicationContext();

        rankList = new ArrayList<>();
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;

        popTopLayout = (LinearLayout) baseView.findViewById(R.id.rank_pop_top);
        popBottomLayout = (LinearLayout) baseView.findViewById(R.id.rank_pop_bottom);
        rankListView = (ListView) baseView.findViewById(R.id.lv_week_rank);
        rankListView.setVerticalScrollBarEnabled(false);
        rankListView.setCacheColorHint(0);
        rankListView.setDivider(getResources().getDrawable(R.color.transparent));
        rankListView.setSelector(R.color.transparent);
        rankListView.setDividerHeight(1);
        // Inflated against the list for layout params but not attached; addHeaderView then makes
        // it adapter position 0, so rank r (r ≥ 4) sits at position r − 3, e.g. rank 4 at 1 and
        // rank 20 at 17.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.mission_fg_rank_list_toplayout, rankListView, false);
        rankListView.addHeaderView(rootView);

        rankListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No decision is possible until showUserRank has stored a rank.
                if (myRank == -1) return;
                // Ranks 1 and 2 live in the header at position 0, so they are off screen as soon
                // as any later row is first.
                if (myRank < 3 && firstVisibleItem > 0) {
                    popTopLayout.setVisibility(View.VISIBLE);
                    if (!topPanelShown)
                        AnimUtil.startRankTopDownAnim(popTopLayout, 0);
                    topPanelShown = true;
                    popBottomLayout.setVisibility(View.GONE);
                } else if (myRank >= 3 && myRank < firstVisibleItem + 3) {
                    popTopLayout.setVisibility(View.VISIBLE);
                    if (!topPanelShown)
                        AnimUtil.startRankTopDownAnim(popTopLayout, 0);
                    topPanelShown = true;
                    popBottomLayout.setVisibility(View.GONE);
                } else if (myRank > firstVisibleItem + visibleItemCount + 2) {
                    if (!skipNextBottomScroll) {
                        skipNextBottomScroll = true;
                        return;
                    }
                    popTopLayout.setVisibility(View.GONE);
                    popBottomLayout.setVisibility(View.VISIBLE);
                    if (!bottomPanelShown)
                        AnimUtil.startRankBottomUpAnim(popBottomLayout, 0);
                    bottomPanelShown = true;
                } else {
                    popTopLayout.setVisibility(View.GONE);
                    popBottomLayout.setVisibility(View.GONE);
                    topPanelShown = bottomPanelShown = false;
                }
                rankList.size();
            }
        });

        rankAdapter = new MissionRankAdapter(getActivity(), rankList);
        rankListView.setAdapter(rankAdapter);

        rankTopLayout = (LinearLayout) rootView.findViewById(R.id.rank_top_layout);
        header1Layout = (RelativeLayout) rootView.findViewById(R.id.header_layout1);
        header2Layout = (RelativeLayout) rootView.findViewById(R.id.header_layout2);
        header3Layout = (RelativeLayout) rootView.findViewById(R.id.header_layout3);
        // The podium slots stay hidden until startAnimation's messages reveal them.
        header1Layout.setVisibility(View.GONE);
        header2Layout.setVisibility(View.GONE);
        header3Layout.setVisibility(View.GONE);
        rankImage1 = (ImageView) rootView.findViewById(R.id.header_rank1);
        rankImage2 = (ImageView) rootView.findViewById(R.id.header_rank2);
        rankImage3 = (ImageView) rootView.findViewById(R.id.header_rank3);
        nameText1 = (TextView) rootView.findViewById(R.id.name1);
        nameText2 = (TextView) rootView.findViewById(R.id.name2);
        nameText3 = (TextView) rootView.findViewById(R.id.name3);
        valueText1 = (TextView) rootView.findViewById(R.id.m_value1);
        valueText2 = (TextView) rootView.findViewById(R.id.m_value2);
        valueText3 = (TextView) rootView.findViewById(R.id.m_value3);
        noDataLayout = ((RelativeLayout) baseView.findViewById(R.id.nodata_layout));
        bottomNameText = (TextView) baseView.findViewById(R.id.tv_name_bottom);
        bottomNameTextAlt = (TextView) baseView.findViewById(R.id.tv_name_bottom_left);
        lookIntoText = (TextView) baseView.findViewById(R.id.tv_look_into);
        lookIntoBottomText = (TextView) baseView.findViewById(R.id.tv_look_into_bottom);
        rankStateTopText = (TextView) baseView.findViewById(R.id.tv_rank_state);
        rankStateBottomText = (TextView) baseView.findViewById(R.id.tv_rank_state_bottom);
        // Both bars share one click handler.
        lookIntoText.setOnClickListener(this);
        lookIntoBottomText.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_into://置顶标签
            case R.id.tv_look_into_bottom://置底标签
                StatisticsUtil.statisticsOnEvent(getActivity(), "31-07-005", "排行榜界面查看自己排名按钮");

                // Ranks 1 to 100 scroll to the user's row; -1 matches neither branch, so nothing
                // moves.
                if (myRank != -1 && myRank <= rankDisplayLimit) {
                    // Ranks 1 to 5 sit in the header or the first rows, so the list goes to its
                    // top.
                    if (myRank < 6) {
                        rankListView.setSelection(0);
                    } else {
                        // pos is the row's adapter position, and selecting pos − 3 leaves three
                        // rows above it; e.g. rank 20 gives pos 17 and selection 14.
                        int pos = (myRank - 3);
                        rankListView.setSelection(pos - 3);
                    }
                } else if (myRank > rankDisplayLimit) {
                    showNoRankingToast();

                    if (rankList.size() > 1) {
                        rankListView.setSelection(rankList.size() - 1);
                        popTopLayout.setVisibility(View.GONE);
                        popBottomLayout.setVisibility(View.GONE);
                        topPanelShown = bottomPanelShown = false;
                        skipNextBottomScroll = false;
                    }
                }
                break;
            default:
                break;
        }
        // Every click is reported to the tracking helper, including clicks that matched no id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Only stores the value; nothing reloads here.
     */
    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A kept list shown again asks the user's rank again, so the screen's line follows the
        // shown list.
        if (!hidden) loadUserRank(dateType);
    }


    public void showNoRankingToast() {
        WindowManager manager1 = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        Display display1 = manager1.getDefaultDisplay();
        int height = display1.getHeight();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.mission_ranktoast_layout, null);//获取自定义布局
        TextView titleText = (TextView) layout.findViewById(R.id.chapterName);
        TextView percentText = (TextView) layout.findViewById(R.id.percentage);
        titleText.setText("您当前未上榜");
        percentText.setText("请保持健康生活，获得更多M值~");
        Toast toast = new Toast(getActivity());
        // Bottom gravity with a y offset of half the screen height places the toast near the
        // vertical middle.
        toast.setGravity(Gravity.BOTTOM, 0, height / 2);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void startAnimation() {
        // The slots are posted at 1000, 1100 and 1200 ms, and their own delays of 0, 100 and 200
        // make them start at about 1000, 1200 and 1400 ms; the texts follow at 1500 ms.
        Message message = new Message();
        message.what = msgHeader1;
        sendDelayedMessage(message, 1000);

        message = new Message();
        message.what = msgHeader2;
        sendDelayedMessage(message, 1100);

        message = new Message();
        message.what = msgHeader3;
        sendDelayedMessage(message, 1200);

        message = new Message();
        message.what = msgTexts;
        sendDelayedMessage(message, 1500);
    }

    //获取用户排名
    private void loadUserRank(int dateType) {
        // On error only the progress is hidden, so myRank keeps its previous value.
        AppNetModel.getInstance().getUserRank(dateType + "", new ProgressSuscriber() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postHideAll();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // showUserRank runs before the activity call below, which casts the host to
                // ActMissionRank, so this fragment must live inside that activity.
                showUserRank(o.toString());
                // The screen's own line reads the whole answer: its status (200, the only one that
                // comes here) and its data.
                ((ActMissionRank) getActivity()).reSetSelfView("{\"status\":200,\"data\":" + o + "}");
                postHideAll();
            }
        });
    }

    private void showUserRank(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when nickname is missing, so both bars then show no
            // name.
            String nickName = jsonObject.optString("nickname");
            bottomNameText.setText(nickName + "");
            bottomNameTextAlt.setText(nickName + "");
            // optInt yields 0 when rank is absent or not a number, and the next step treats that
            // as off the board.
            myRank = jsonObject.optInt("rank");
            if (myRank == 0) {
                myRank = rankDisplayLimit + 1;
            }
            // A rank of 101 or more shows the not-ranked label in both bars instead of a number.
            if (myRank > rankDisplayLimit) {
                rankStateTopText.setText("未上榜");
                rankStateBottomText.setText("未上榜");
            } else {
                rankStateTopText.setText(myRank + "");
                rankStateBottomText.setText(myRank + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取排行榜列表
    private void loadRankList(int pageIndex) {
        postDataHook();
        // Period, page index and page size (100) all go as strings.
        AppNetModel.getInstance().getRankList(dateType + "", pageIndex + "", rankLimit + "",
                new ProgressSuscriber<MissionRankBeanList>() {
                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                        postHideAll();
                    }

                    @Override
                    public void onNext(MissionRankBeanList missionRankBeanList) {
                        super.onNext(missionRankBeanList);
                        // A null answer returns at once, and no views change.
                        if (missionRankBeanList == null) return;
                        boolean isOk = bindRankList(missionRankBeanList.getData());
                        if (!isOk) {
                            // With no data the podium is set INVISIBLE, so it keeps its space, and
                            // the bottom bar is hidden.
                            noDataLayout.setVisibility(View.VISIBLE);
                            rankTopLayout.setVisibility(View.INVISIBLE);
                            popBottomLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            rankTopLayout.setVisibility(View.VISIBLE);
                            // Only a filled list starts the podium reveal.
                            startAnimation();
                        }
                        // Runs on both branches, so the list redraws from whatever rankList now
                        // holds.
                        rankAdapter.notifyDataSetChanged();
                        rankListView.setLayoutAnimation(AnimUtil.getListAnim());
                    }
                });
    }

    /**
     * Returns true only for a non-empty list; e.g. 100 entries put 3 on the podium and 97 into
     * rows.
     */
    private boolean bindRankList(List<MissionRankBean> list) {
        if (list != null && list.size() > 0) {
            // Page 1 replaces the old rows; any other page appends to them.
            if (pageIndex == 1) {
                rankList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                MissionRankBean bean = list.get(i);
                // Indexes 0 to 2 fill podium slots 1 to 3 in list order, so the server's order
                // decides the podium; with fewer than three entries the unused slots keep their
                // previous content.
                if (i == 0) {
                    nameText1.setText(bean.getNickname());
                    valueText1.setText(bean.getTotal_m_value() + "M");
                    ImageLoader.with(activity)
                            .placeHolder(R.drawable.default_no_sex)
                            .error(R.drawable.default_no_sex)
                            .widthHeight(75, 75)
                            .url(bean.getHeadpic())
                            .asCircle(0xfff).into(rankImage1);
                } else if (i == 1) {
                    nameText2.setText(bean.getNickname());
                    valueText2.setText(bean.getTotal_m_value() + "M");
                    ImageLoader.with(activity)
                            .placeHolder(R.drawable.default_no_sex)
                            .error(R.drawable.default_no_sex)
                            .widthHeight(75, 75)
                            .asCircle(0xfff)
                            .url(bean.getHeadpic())
                            .into(rankImage2);
                } else if (i == 2) {
                    nameText3.setText(bean.getNickname());
                    valueText3.setText(bean.getTotal_m_value() + "M");
                    ImageLoader.with(activity)
                            .placeHolder(R.drawable.default_no_sex)
                            .error(R.drawable.default_no_sex)
                            .widthHeight(75, 75)
                            .url(bean.getHeadpic())
                            .asCircle(0xfff).into(rankImage3);
                } else {
                    rankList.add(bean);
                }
            }
            return true;
        }
        return false;
    }
}
