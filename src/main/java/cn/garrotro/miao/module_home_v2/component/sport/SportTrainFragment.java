/*
 * Shows the training section: a horizontal list of at most three training items and a
 * recommended-training card. The hosting helper pushes data through refreshData and
 * refreshTrainRecom. Both do nothing until onViewCreated has bound the views and created
 * trainList. The "more" link opens the selected-courses screen, and the card opens the recommended
 * plan; each first logs a statistics event.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.sport.SportTrainRecommendVO;
import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.module_home_v2.component.sport.adapter.SportHomeTrainingAdapter;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.sport.train.SelectedCoursesActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SportTrainFragment extends Fragment {
    @BindView(R.id.rv_train)
    RecyclerView rvTrain;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.iv_train_bg)
    ImageView ivTrainBg;
    @BindView(R.id.tv_train_name)
    TextView tvTrainName;
    @BindView(R.id.tv_train_state)
    TextView tvTrainState;
    @BindView(R.id.tv_train_kcal)
    TextView tvTrainKcal;
    @BindView(R.id.tv_train_time)
    TextView tvTrainTime;
    @BindView(R.id.tv_train_level)
    TextView tvTrainLevel;
    @BindView(R.id.tv_train_level_desc)
    TextView tvTrainLevelDesc;
    @BindView(R.id.ll_no_rest)
    LinearLayout llNoRest;
    @BindView(R.id.iv_float)
    ImageView ivFloat;
    @BindView(R.id.fl_recommend)
    FrameLayout flRecommend;
    /**
     * The adapter holds this very list, so updates must change it in place rather than replace it.
     */
    private List<SportTrainVO> trainList;
    private SportHomeTrainingAdapter trainAdapter;

    /**
     * No arguments are stored; all content arrives later through the refresh methods.
     */
    public static SportTrainFragment newInstance() {
        SportTrainFragment fragment = new SportTrainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager places the view in its container
        // itself.
        return inflater.inflate(R.layout.fragment_sport_train, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated fields to views in this layout. Until this runs the fields are null,
        // which is why the refresh methods check trainList first.
        ButterKnife.bind(this, view);

        CommonUtils.settingCommonNumberFonts(getActivity(), tvTrainKcal);
        CommonUtils.settingCommonNumberFonts(getActivity(), tvTrainTime);
        CommonUtils.settingCommonNumberFonts(getActivity(), tvTrainLevel);

        // Recreated each time the view is created, for example after an attach, so items from an
        // earlier view are dropped until the next refreshData.
        trainList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvTrain.setLayoutManager(manager);
        trainAdapter = new SportHomeTrainingAdapter(getContext(), trainList);
        rvTrain.setAdapter(trainAdapter);

        llMore.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(view.getContext(), "73-00-14", "精选训练-更多");
            startActivity(new Intent(getContext(), SelectedCoursesActivity.class));
        });

    }

    /**
     * A null trainList means onViewCreated has not run yet, so calls made before the view exists
     * are ignored rather than failing on unbound views.
     */
    public void refreshData(List<SportTrainVO> data) {
        if (isDetached() || trainList == null || data == null) {
            return;
        }
        List<SportTrainVO> datas;
        // Keeps only the first three items. For example, five items give items 0 to 2, and two
        // items are all kept. subList is a view of data, but addAll below copies the elements into
        // trainList.
        if (data.size() > 3) {
            datas = data.subList(0, 3);
        } else {
            datas = data;
        }

        // Clearing and refilling the adapter's own list, then notifying it, redraws the row with
        // the new items.
        trainList.clear();
        trainList.addAll(datas);
        if (trainAdapter != null) {
            trainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 推荐训练动作
     */
    public void refreshTrainRecom(SportTrainRecommendVO data) {
        // The same guard as refreshData. trainList is created in the same onViewCreated pass that
        // binds flRecommend and the other card views.
        if (isDetached() || trainList == null || data == null) {
            return;
        }
        // An empty or null scheme image hides the whole recommendation card, whatever the other
        // fields hold.
        if (!TextUtils.isEmpty(data.getSchemeImage())) {
            flRecommend.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).rectRoundCorner(5, Color.WHITE)
                    .placeHolder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .url(data.getSchemeImage()).into(ivTrainBg);

            // On a rest entry or the "请遵医嘱" entry only the background image stays. The detail row
            // and float icon are hidden and get no click handler.
            if ("休息".equals(data.getType()) || "请遵医嘱".equals(data.getSportName())) {
                llNoRest.setVisibility(View.GONE);
                ivFloat.setVisibility(View.GONE);
            } else {
                llNoRest.setVisibility(View.VISIBLE);
                ivFloat.setVisibility(View.VISIBLE);

                tvTrainName.setText(data.getSportName());
                // The state line joins the state with the current day, e.g. a state "A" and
                // current 3 give "A - 第3天".
                tvTrainState.setText(data.getState() + " - " + "第" + data.getCurrent() + "天");


                // Burned calories are rounded to the nearest whole number, e.g. 12.6 shows as 13
                // and 12.4 as 12.
                int kcal = (int) Math.round(data.getFatBurning());
                tvTrainKcal.setText("" + kcal);

                // Duration is divided by 60 and always rounded up, e.g. 90 gives 1.5, shown as 2,
                // and 0 stays 0.
                int min = (int) Math.ceil(data.getDuration() / 60f);
                tvTrainTime.setText("" + min);

                tvTrainLevel.setText(data.getSportLevel());
                tvTrainLevelDesc.setText(data.getSportLevelName());
                // 跳转到推荐运动的训练
                llNoRest.setOnClickListener(v -> {
                    // The listener is set again on every refresh, so a click always uses the data
                    // from the latest call. The tempMap values are turned into strings by
                    // concatenation before being passed on.
                    StatisticsUtil.statisticsOnEvent(getContext(), "73-00-12", "精选训练-智能推荐训练");

                    SportTrainRecommendVO.TempMapBean tempMapBean = data.getTempMap();
                    MiaoCloudManager.getInstance().jumpToRecommStrain(getContext(), tempMapBean.getPrescription(), "" + tempMapBean.getPrescriptionId(), "" + tempMapBean.getBeginDate(), "" + tempMapBean.getCurrent(), "" + tempMapBean.getCycle(), "" + tempMapBean.getWeight());
                });
            }

        } else {
            // Hides the card when there is no image. The other views keep any earlier values while
            // hidden.
            flRecommend.setVisibility(View.GONE);
        }
    }
}
