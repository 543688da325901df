/*
 * Shows a titled, auto-scrolling list of news items for one module, with a "more" link to a full
 * web list. The title and module code from newInstance are read back in onCreate, and
 * onViewCreated builds the views and a placeholder skeleton. The host later pushes data through
 * setNewsBean, which refills the list the marquee adapter already holds and hides the skeleton.
 * The module code "1" or "2" picks which statistics event is logged and whether the time row is
 * shown.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.marquee.XMarqueeView;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.module_home_v2.component.adapter.NewsMarqeenAdpter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class NewsFragmentV2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_MODULE_CODE = "moduleCode";


    private String title;
    private TextView titleView;

    private String moduleCode;//1 运动，2 饮食
    private TextView moreText;
    private View moreIcon;
    private XMarqueeView marqueeView;
    private NewsMarqeenAdpter marqueeAdapter;
    /**
     * Same list instance the marquee adapter was built with, so setNewsBean must refill it in
     * place rather than replace it.
     */
    private List<NewsBean.DataBean> newsList;
    /**
     * Last bean applied; a later bean equal to it is ignored.
     */
    private NewsBean newsBean;
    private ViewSkeletonScreen skeletonScreen;


    /**
     * Both values go into the arguments bundle and are read back in onCreate; a missing argument
     * leaves the matching field null.
     */
    public static NewsFragmentV2 newInstance(String title, String module) {
        NewsFragmentV2 fragment = new NewsFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_MODULE_CODE, module);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            moduleCode = getArguments().getString(ARG_MODULE_CODE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_news_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newsList = new ArrayList<>();

        titleView = view.findViewById(R.id.tv_title);
        moreText = view.findViewById(R.id.tv_more);
        moreIcon = view.findViewById(R.id.im_more);
        marqueeView = view.findViewById(R.id.marquee);

        // The adapter keeps a reference to newsList, which is empty here, so the marquee starts
        // blank under the skeleton.
        marqueeAdapter = new NewsMarqeenAdpter(newsList,getContext());
        marqueeView.setAdapter(marqueeAdapter);
        titleView.setText(title);
        // The link logs a module-specific event, then opens the web list filtered by module, e.g.
        // module "2" gives index/miaoNews/qnewsList.html?module=2 after the H5 host; any other
        // code logs nothing but still opens the page.
        moreText.setOnClickListener(v -> {
            if("2".equals(moduleCode)){
                StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-14",
                        "饮食学堂-更多");
            }else if("1".equals(moduleCode)){
                StatisticsUtil.statisticsOnEvent(getActivity(),"73-00-18",
                        "运动学堂-更多");
            }
            Intent intent = new Intent();
            intent.putExtra("url", H5Urls.getH5_HOST() + "index/miaoNews/qnewsList.html" + "?module=" + moduleCode);
            ModuleJumpUtil_New.toJump(getActivity(),"AllH5V",intent,false);
        });

        // Logged each time the view is created; for codes other than "1" and "2" nothing is logged
        // and the time row keeps its layout default visibility.
        if("2".equals(moduleCode)){
            StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-13",
                    "饮食学堂-资讯总点击量");
            view.findViewById(R.id.li_time).setVisibility(View.GONE);
        }else if("1".equals(moduleCode)){
            StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-17",
                    "运动学堂-资讯总点击量");
            view.findViewById(R.id.li_time).setVisibility(View.VISIBLE);
        }
        // The skeleton covers the marquee until setNewsBean is first called.
        skeletonScreen= Skeleton.bind(marqueeView)
                .load(R.layout.skeleton_home_fragment_news_marqeen_item)
                .shimmer(false)
                .show();

    }

    /**
     * Must be called after onViewCreated, since it uses the skeleton, list and adapter made there.
     * The skeleton is hidden before the early return, so even a null or repeated bean removes the
     * placeholder.
     */
    public void setNewsBean(NewsBean newBean) {
        skeletonScreen.hide();
        if (isDetached()||newBean==null||newBean.equals(newsBean))
        {
            return;
        }
        List<NewsBean.DataBean> data = newBean.getData();
        newsList.clear();
        newsList.addAll(data);

        marqueeAdapter.notifyDataChanged();
        // "More" shows only with two or more items; one item gives INVISIBLE, which still keeps
        // its space in the layout, unlike GONE.
        if (data.size() > 1) {
            moreText.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.INVISIBLE);
            moreIcon.setVisibility(View.INVISIBLE);
        }
        // Stored last, so the equality check compares against what was actually shown.
        newsBean = newBean;
    }


}
