/*
 * Either lets the user pick a circle or shows a plain completion screen, based on the boolean
 * argument. In choose mode it shows the bottom bar and a 3-column grid of recommended circles
 * loaded through its own CircleViewModel, and a tap reports the circle id to the host through
 * OnFragmentInteractionListener. Otherwise it only shows the top bar. onAttach throws if the host
 * context does not implement the listener. The complete button sets result 112 and finishes the
 * activity.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PublishedFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PublishedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PublishedFragment extends Fragment {
  /**
   * These views are filled by ButterKnife.bind in onViewCreated; a tap on tvComplete is routed to
   * onViewClicked.
   */
  @BindView(R.id.tv_complete)
  TextView tvComplete;
  @BindView(R.id.ll_top)
  LinearLayout llTop;
  /**
   * The id comes from the com.xuexiang.xui library's R class, not from the app's own R.
   */
  @BindView(com.xuexiang.xui.R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  /**
   * Created with the fragment as scope, so this instance is not shared with fragments that scope
   * the view model to the activity.
   */
  private CircleViewModel viewModel;

  private static final String ARG_CHOOSE_MODE = "param2";

  /**
   * false when no arguments were set, which gives the non-choose layout.
   */
  private boolean chooseMode;

  /**
   * Set in onAttach and cleared in onDetach, so it can be null when a row click arrives.
   */
  private OnFragmentInteractionListener listener;

  private CustomARecyclerViewAdapter<CircleVO> adapter;

  /**
   * Backing list for the choose grid; it is refilled in place so the adapter keeps the same list
   * object.
   */
  private List<CircleVO> circles = new ArrayList<>();

  public PublishedFragment() {
    // Required empty public constructor
  }


  /**
   * param2 turns on choose mode.
   */
  public static PublishedFragment newInstance(boolean param2) {
    PublishedFragment fragment = new PublishedFragment();
    Bundle args = new Bundle();
    args.putBoolean(ARG_CHOOSE_MODE, param2);
    fragment.setArguments(args);
    return fragment;

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to a host that does not implement OnFragmentInteractionListener fails at once with
    // a RuntimeException.
    if (context instanceof OnFragmentInteractionListener) {
      listener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
              + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      chooseMode = getArguments().getBoolean(ARG_CHOOSE_MODE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_published, container, false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @OnClick(R.id.tv_complete)
  public void onViewClicked() {
    // Sets the result code to 112 before finishing, so the caller receives it.
    getActivity().setResult(112);
    getActivity().finish();
  }


  @Override
  @SensorsDataInstrumented
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
    // The bind has to run before llBottom, llTop and recyclerView are used below.
    ButterKnife.bind(this, view);
    if (chooseMode) {
      llBottom.setVisibility(View.VISIBLE);
      // The grid shows three circles per row.
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      adapter = new CustomARecyclerViewAdapter<CircleVO>(circles) {
        @Override
        public int getLayoutId(int i) {
          return R.layout.item_circle_choose;
        }

        @Override
        public void convert(VH vh, final CircleVO circleVO, int i) {

          vh.setText(R.id.tv_name, circleVO.name);
          vh.getConvertView().
                  setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                      // The null check covers a tap that arrives after onDetach has cleared the
                      // listener.
                      if (listener != null) {
                        listener.onChoosid(circleVO.id, PublishedFragment.this);
                      }
                      SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                  });
        }
      };
      recyclerView.setAdapter(adapter);

      // The owner is the fragment itself rather than its view lifecycle, so the observer stays
      // tied to the fragment.
      viewModel.getRecmondedCirclesData().observe(this, new Observer<List<CircleVO>>() {
        @Override
        public void onChanged(List<CircleVO> circleVOS) {
          // The list is replaced in place: the old items are cleared, then all received circles
          // are added.
          circles.clear();
          circles.addAll(circleVOS);
          adapter.notifyDataSetChanged();
        }
      });

      // The request is made after the observer is attached, so the loaded circles reach the grid.
      viewModel.getRecmandCircles();
    } else {
      // Outside choose mode there is no adapter and no load; only the top bar is made visible.
      llTop.setVisibility(View.VISIBLE);
    }
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, visible);
  }


  /**
   * Must be implemented by the host. It receives the chosen circle's id and the fragment that
   * reported it.
   */
  public interface OnFragmentInteractionListener {
    void onChoosid(int circleId, PublishedFragment publishedFragment);
  }
}
