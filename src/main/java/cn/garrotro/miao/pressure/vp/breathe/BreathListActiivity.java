/*
 * Shows the breathing list screen: a pull-to-refresh, two-column staggered grid over breathList.
 * onCreate builds BreathListPresenter, which registers itself back through setPresenter. initView
 * wires the grid and adapter, and initData attaches the listeners and starts the first refresh.
 * The presenter answers through refreshed, loaded and the error callbacks, while page counts the
 * pages held so pull-up asks for page + 1. Download progress comes back through notifyItem and
 * notifyData, and the presenter is unbound only when the activity is finishing.
 */
package cn.garrotro.miao.pressure.vp.breathe;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BreathListActiivity extends MiaoActivity implements IBreathContact.IBreathListView {


   private Button reloadButton;

   private LinearLayout noNetLayout;

   private PullToRefreshRecycleView pullToRefreshView;

   private RecyclerView recyclerView;
   private IBreathContact.IBreathListPresenter presenter;
   private BreathAdapter adapter;
   private List<BreathBean> breathList = new ArrayList<>();
   private RelativeLayout headerLayout;

   /**
    * Number of list pages held. It starts at 1, is restored from the cached page count via
    * setPage, is reset to 1 by a network refresh and moves forward only when a load returns items.
    */
   private int page = 1;

   // IBreathContact 视图  start

   @Override
   public void showWifiWarn(final BreathBean item) {
      // Asks before downloading on a non-WiFi network. The dialog cannot be cancelled, so the user
      // has to pick one of the two buttons.
      CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(
         this,
         "流量提醒",
         "您正在使用非WiFi网络，继续下载可能会产生流量费用",
         null
      );

      builder.setCanCancel(false)
         .setPositiveButton("直接下载", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
               // Starts the download directly, skipping the network check that saveCahe would
               // otherwise run again.
               presenter.continuSaveCahe(item);
               SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
         })
         .setNegativeButton("去更换网络", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
               SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
         });

      builder.create().show();
   }

   @Override
   public void showtips(String info) {
   }

   @Override
   public void setPresenter(IBreathContact.IBreathListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public int getContentViewName() {
      return R.layout.pressure_activity_breath_list;
   }

   @Override
   public void refreshed(List<BreathBean> list, boolean isCache) {
      // Cached and network results both stop the pull-down indicator; an empty or null list leaves
      // the current items in place.
      pullToRefreshView.onPullDownRefreshComplete();
      hideProgressBar();
      if(list != null && list.size() > 0){
         // Only network results reset paging and are written back as the page-1 cache; a list read
         // from the cache is not saved again.
         if(!isCache){
            page = 1;
            presenter.saveListCache(list,1);
         }
         breathList.clear();
         if(list != null)
            breathList.addAll(list);
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void loaded(List<BreathBean> list) {
      // The counter moves only on a non-empty result, so an empty load asks for the same page next
      // time. The whole accumulated list is cached with the new count: after page 1 plus one
      // loaded page, page becomes 2 and both pages are saved together.
      if(list != null && list.size() > 0){
         breathList.addAll(list);
         page++;
         presenter.saveListCache(breathList, page);
      }
      adapter.notifyDataSetChanged();
      pullToRefreshView.onPullUpRefreshComplete();
   }

   @Override
   public void loadError(String info) {
      pullToRefreshView.onPullUpRefreshComplete();
      MToast.showToast(info);
   }

   @Override
   public void refreshedErro(String info) {
      pullToRefreshView.onPullDownRefreshComplete();
      hideProgressBar();
      // The no-network layout appears only when nothing is shown, so a list restored from the
      // cache stays visible after a failed refresh.
      if(breathList.size() == 0)
         noNetLayout.setVisibility(View.VISIBLE);
      MToast.showToast(info);
   }

   @Override
   public void setPage(int page) {
      this.page = page;
   }

   //  IBreathContact 视图  end

   @Override
   public void initData() {

      reloadButton.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View v) {
            // Retry from the no-network layout: it restarts the refresh, shows a progress dialog
            // and hides the layout.
            presenter.refresh();
            showProgressBarDialog();
            noNetLayout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });

      pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
         @Override
         public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            presenter.refresh();
         }

         @Override
         public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Requests the page after the last one held; page itself changes only in loaded.
            presenter.load(page + 1);
         }
      });

      presenter.refresh();

      adapter.setOnItemClickListener(new AutoRecyclerViewAdapter.OnItemClickListener<BreathBean>() {
         @Override
         public void onItemClick(int position, BreathBean item) {
            // Taps are ignored while the item is downloading, and the local entry at the end of
            // the list opens nothing. Any other item opens the player, with the bean passed as the
            // breath extra.
            if(item.isDowning())
               return;
            if(!"local".equals(item.getCover_img())){
               Intent intent = new Intent(BreathListActiivity.this, BreathPlayerActivity.class);
               intent.putExtra("breath",item);
               startActivity(intent);
            }
         }
      });
   }

   @Override
   public void initView() {
      titleBarView.setBackgroundColor(Color.TRANSPARENT);
      titleBarView.setDividerHeight(0);
      setBackButtonImageResource(R.drawable.base_back_white);
      titleBarView.getLeftViewAt(0).setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View v) {
            BreathListActiivity.this.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });

      noNetLayout = (LinearLayout)  findViewById(R.id.ll_nonet);
      reloadButton = (Button) findViewById(R.id.btn_reload);
      pullToRefreshView =(PullToRefreshRecycleView) findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
      headerLayout = (RelativeLayout) findViewById(R.id.ll_header);
      recyclerView = pullToRefreshView.getRefreshableView();
      // Two vertical columns; with this layout positions 0 and 1 form the first row, which the
      // adapter's margin rules rely on.
      StaggeredGridLayoutManager he = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      DefaultItemAnimator animator = (DefaultItemAnimator)recyclerView.getItemAnimator();
      // Change animations are off, so the repeated notifyItemChanged calls during a download
      // redraw the item without a cross-fade.
      animator.setSupportsChangeAnimations(false);
      recyclerView.setLayoutManager(he);
      // Built over breathList, the list that refreshed and loaded edit before they notify the
      // adapter.
      adapter = new BreathAdapter(context,breathList, presenter);
      pullToRefreshView.setAdapter(adapter);
      recyclerView.setAdapter(adapter);
   }

   @Override
   public void onDownError(String Toastinfo) {

   }

   @Override
   public void notifyData() {
      // Posted with runOnUiThread so the adapter is touched on the main thread, whichever thread
      // the download callback runs on.
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            adapter.notifyDataSetChanged();
         }
      });

   }

   @Override
   public void notifyItem(final BreathBean item) {

      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // The flag makes the coming bind keep the current image; the row is found with indexOf
            // on breathList.
            adapter.setLoadUpdate(true);
            adapter.notifyItemChanged(breathList.indexOf(item));
         }
      });

   }

   @Override
   protected boolean isTooltipTitleBar() {
      return true;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      StatisticsUtil.statisticsOnEvent(BreathListActiivity.this,getString(R.string.breath_list_back),"呼吸法首页返回按钮");
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Created before super.onCreate, as are the window features below, because Android accepts
      // requestFeature only before the content view is added.
      presenter = new BreathListPresenter(getApplicationContext(), this);
      AutoUtils.setSize(this, false, 750, 1334);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
         getWindow().setExitTransition(new Explode());
      }

      super.onCreate(savedInstanceState);
      AutoUtils.auto(headerLayout);
      AutoUtils.auto(noNetLayout);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The presenter is released only when the activity is really finishing. unBind cancels
      // pending requests and unfinished downloads.
      if (isFinishing()) {
         presenter.unBind();
         presenter = null;
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onResume() {
      statistisTag = "呼吸法页面";
      super.onResume();
   }

}
