/*
 * Shows two psychological test cards and a "more" link, filled from a MindTestBean that the host
 * passes to setMindTestBean after the view exists. Each card shows the test image, name and tested
 * count, and a tap on the image opens that test's detail URL in the "AllH5V" page. The "more" link
 * opens the bean's experiment URL, but only after a bean with a non-empty URL has been set.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.MindTestBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

public class MindTestFragment extends Fragment {


    private View moreView;
    private ImageView goodsImage1;
    private TextView goodsName1;
    private TextView goodsOrigin1;
    private ImageView goodsImage2;
    private TextView goodsName2;
    private TextView goodsOrigin2;
    /**
     * Last bean accepted; used to skip equal beans and to read the experiment URL when "more" is
     * tapped.
     */
    private MindTestBean testBean;
    private View rootView;

    public MindTestFragment() {
        // Required empty public constructor
    }


    public static MindTestFragment newInstance() {
        MindTestFragment fragment = new MindTestFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mind_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        goodsImage1 = view.findViewById(R.id.im_goods1);
        goodsName1 = view.findViewById(R.id.tv_goods1);
        goodsOrigin1 = view.findViewById(R.id.tv_origin);
        goodsImage2 = view.findViewById(R.id.im_goods2);
        goodsName2 = view.findViewById(R.id.tv_goods2);
        goodsOrigin2 = view.findViewById(R.id.tv_origin2);
        moreView = view.findViewById(R.id.tv_more);

        // Reads testBean only at click time, so a tap before any bean has been set does nothing.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testBean != null) {
                    String experimentUrl = testBean.getExperimentUrl();
                    if (!TextUtils.isEmpty(experimentUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", experimentUrl);
                        ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
                    }
                }
            }
        });

    }


    /**
     * Fills both cards and sets the section's visibility. It writes into the views found in
     * onViewCreated, so it must be called after onViewCreated.
     */
    public void setMindTestBean(MindTestBean mindTestBean) {

        // Detached fragments, null beans and beans equal to the current one skip the card update,
        // but the visibility step below still runs.
        if (mindTestBean != null && !isDetached() && (!mindTestBean.equals(testBean))) {

            // Stored before the size check, so a bean with fewer than two tests is still
            // remembered and its experiment URL used by "more".
            testBean = mindTestBean;

            List<MindTestBean.ListBean> list = mindTestBean.getList();
            // Both cards need an entry; with zero or one test the cards keep whatever they showed
            // before.
            if (list != null && list.size() >= 2) {
                MindTestBean.ListBean bean = list.get(0);
                ImageLoader.with(getContext()).url(bean.getRelatePicSrc())
                        .placeHolder(R.mipmap.today_default_icon)
                        .error(R.mipmap.today_default_icon)
                        .into(goodsImage1);

                goodsName1.setText(bean.getName());
                // Shows the test count followed by a fixed label; a count of 120 gives "120人已测 ".
                goodsOrigin1.setText(bean.getNumberOfTest() + "人已测 ");

                // The listener holds this entry, so a tap keeps opening it until a newer bean
                // replaces the listener.
                goodsImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", bean.getDetailUrl());
                        ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                    }
                });

                MindTestBean.ListBean bean2 = list.get(1);

                ImageLoader.with(getContext()).url(bean2.getRelatePicSrc())
                        .placeHolder(R.mipmap.today_default_icon)
                        .error(R.mipmap.today_default_icon)
                        .into(goodsImage2);
                goodsName2.setText(bean2.getName());
                goodsOrigin2.setText(bean2.getNumberOfTest() + "人已测 ");

                goodsImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", bean2.getDetailUrl());

                        ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                    }
                });
            }
        }

        // Applied on every call. A null or hidden bean removes the section with GONE, and a null
        // rootView (before onViewCreated) leaves it untouched.
        if (mindTestBean == null || mindTestBean.isHide()) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }
}
