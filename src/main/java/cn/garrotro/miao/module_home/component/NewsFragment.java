/*
 * Shows a news section with a title and up to two news cards, built from arguments set by one of
 * two factory methods. onCreate reads the title, module code and button-style flag. onViewCreated
 * finds the views, applies the style and wires clicks, and setNewsBean later fills the cards from
 * a NewsBean. Tapping a card opens the news detail page for that item's id. The "more" text or
 * "more" layout opens the news list page for the module code, both in the "AllH5V" page through
 * ModuleJumpUtil_New.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonLog;

import java.util.List;

/**
 * 资讯
 */
public class NewsFragment extends Fragment {
    /**
     * Bundle keys shared by both newInstance methods and onCreate; they must stay in step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_MODULE_CODE = "moduleCode";
    private static final String ARG_USE_IMG_RIGHT_BUTTON = "isUseImgRightButton";
    private String title;
    private String moduleCode;
    private TextView titleView;
    private TextView moreView;
    private RelativeLayout newsLayout1;
    private TextView newsTitle1;
    private TextView newsFooter1;
    private ImageView newsImage1;
    private RelativeLayout newsLayout2;
    private TextView newsTitle2;
    private TextView newsFooter2;
    private ImageView newsImage2;
    private TextView commentCount1;
    private TextView commentCount2;
    private NewsBean newsBean;
    private TextView sourceView1;
    private TextView sourceView2;
    private RelativeLayout moreLayout;
    /**
     * Stays false unless the three-argument factory sets it, since getBoolean returns false for a
     * missing key.
     */
    private boolean useImgRightButton = false;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves the button-style flag unset, so the plain "more" text is used.
     */
    public static NewsFragment newInstance(String title, String moduleCode) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_MODULE_CODE, moduleCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments here so that title, moduleCode and the style flag are ready before
     * onViewCreated uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            moduleCode = getArguments().getString(ARG_MODULE_CODE);
            useImgRightButton = getArguments().getBoolean(ARG_USE_IMG_RIGHT_BUTTON);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sourceView1 = view.findViewById(R.id.tv_source1);
        sourceView2 = view.findViewById(R.id.tv_source2);
        titleView = view.findViewById(R.id.txt_title);
        moreView = view.findViewById(R.id.tv_more);
        newsLayout1 = view.findViewById(R.id.rl1);
        newsTitle1 = view.findViewById(R.id.tv_news1);
        newsFooter1 = view.findViewById(R.id.tv_btm1);
        newsImage1 = view.findViewById(R.id.im1);
        newsLayout2 = view.findViewById(R.id.rl2);
        newsTitle2 = view.findViewById(R.id.tv_news2);
        newsFooter2 = view.findViewById(R.id.tv_btm2);
        newsImage2 = view.findViewById(R.id.im2);
        commentCount1 = view.findViewById(R.id.tv_btm1_com);
        commentCount2 = view.findViewById(R.id.tv_btm2_com);
        moreLayout = view.findViewById(R.id.rl_more);

        CommonLog.d("isUseImgRightButton : " + useImgRightButton);
        // With the flag set, the title turns the fixed grey and the "more" layout replaces the
        // "more" text; without it, only the text is shown.
        if (useImgRightButton) {
            titleView.setTextColor(Color.parseColor("#FF9B9B9B"));
            moreView.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }

        titleView.setText(title);

        // Reads newsBean at click time; with no accepted bean the tap does nothing. The detail URL
        // is the news-detail base followed by the first item's id.
        newsLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsBean != null && newsBean.getData().size() > 0) {
                    NewsBean.DataBean dataBean = newsBean.getData().get(0);
                    Intent intent = new Intent();
                    intent.putExtra("url", H5Urls.getNEWS_DETAIL() + dataBean.getId());

                    ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
                }
            }
        });
        // Needs at least two items, since it opens the second one.
        newsLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsBean != null && newsBean.getData().size() > 1) {
                    NewsBean.DataBean dataBean = newsBean.getData().get(1);
                    Intent intent = new Intent();
                    intent.putExtra("url", H5Urls.getNEWS_DETAIL() + dataBean.getId());
                    ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
                }
            }
        });
        // Builds the list URL from the H5 host and moduleCode. The same URL is used by the layout
        // below, so the two must be changed together.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getH5_HOST() + "index/miaoNews/qnewsList.html?module=" + moduleCode);
                ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
            }

        });

        // Same destination as the "more" text; which one is visible depends on the style flag.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getH5_HOST() + "index/miaoNews/qnewsList.html?module=" + moduleCode);
                ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
            }

        });
    }

    /**
     * Fills the cards from the bean's data list. Visibility of the "more" controls depends on how
     * many items the list has. Detached calls, null beans and beans equal to the current one are
     * ignored. An empty list changes no card, but still hides "more" and is stored.
     */
    public void setNewsBean(NewsBean newsBean) {
        if (isDetached()) {
            return;
        }

        if (newsBean != null && !newsBean.equals(this.newsBean)) {
            List<NewsBean.DataBean> list = newsBean.getData();
            // With exactly one item the second card is hidden. Its logo loads with placeholder and
            // error images, or the default image is shown when the logo is empty.
            if (list.size() == 1) {
                newsLayout2.setVisibility(View.GONE);
                NewsBean.DataBean bean = list.get(0);

                newsTitle1.setText(bean.getTitle());
                newsFooter1.setText("" + bean.getPraise_num());
                commentCount1.setText("+" + bean.getComment_num() + "条评论");

                sourceView1.setText(bean.getSource());

                String logo1 = bean.getLogo();
                if (!TextUtils.isEmpty(logo1)) {
                    ImageLoader.with(getActivity())
                            .placeHolder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .url(logo1)
                            .into(newsImage1);
                } else {
                    newsImage1.setImageResource(R.mipmap.img_default);
                    newsImage1.setVisibility(View.VISIBLE);
                }
            } else if (list.size() > 1) {
                newsLayout2.setVisibility(View.VISIBLE);
                NewsBean.DataBean dataBean = list.get(0);
                newsTitle1.setText(dataBean.getTitle());
                newsFooter1.setText("" + dataBean.getPraise_num());
                commentCount1.setText("+" + dataBean.getComment_num() + "条评论");
                sourceView1.setText(dataBean.getSource());

                String logo1 = dataBean.getLogo();
                if (!TextUtils.isEmpty(logo1)) {
                    ImageLoader.with(getActivity()).url(logo1).into(newsImage1);
                } else {
                    newsImage1.setImageResource(R.mipmap.img_default);
                    newsImage1.setVisibility(View.VISIBLE);
                }

                // Items after the second are not shown in cards; they only count toward showing
                // "more".
                NewsBean.DataBean bean2 = list.get(1);
                newsTitle2.setText(bean2.getTitle());
                newsFooter2.setText("" + bean2.getPraise_num());
                commentCount2.setText("+" + bean2.getComment_num() + "条评论");

                String logo2 = bean2.getLogo();
                sourceView2.setText(bean2.getSource());
                if (!TextUtils.isEmpty(logo2)) {
                    ImageLoader.with(getActivity()).url(logo2).into(newsImage2);
                } else {
                    newsImage2.setVisibility(View.VISIBLE);
                    newsImage2.setImageResource(R.mipmap.img_default);
                }
            }
            // "More" appears only when there are more than two items. For example, three items
            // show it (styled by the flag) and two items hide both controls.
            if (list.size() > 2) {
                if (useImgRightButton) {
                    titleView.setTextColor(Color.parseColor("#FF9B9B9B"));
                    moreView.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                }
            } else {
                moreView.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
            }
            // Stored only after the views are updated, so it serves as the equality baseline and
            // as the source for the card clicks.
            this.newsBean = newsBean;
        }
    }

    /**
     * Same as the two-argument factory, but also stores the flag that selects the grey title and
     * the "more" layout.
     */
    public static NewsFragment newInstance(String title, String moduleCode, boolean useImgRightButton) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_MODULE_CODE, moduleCode);
        args.putBoolean(ARG_USE_IMG_RIGHT_BUTTON, useImgRightButton);
        fragment.setArguments(args);
        return fragment;
    }
}
