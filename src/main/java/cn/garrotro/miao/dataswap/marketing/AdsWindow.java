/*
 * Fetches the ad entries for a placement key from the remote API and shows them as a row of
 * icon-and-title tiles in a PopupWindow tied to a view. Each public show method sends the request
 * through ReClient. When the list arrives, it posts a task on the anchor that waits 500 ms, builds
 * the window with createPopupWindow, displays it and hands it to the caller's AdsInter.onShow.
 * Tapping a tile opens its jump URL through the route keyed AllH5V and reports the tile to
 * AdsInter.onClick. One API client, created in a static initializer, serves every request.
 */
package cn.garrotro.miao.dataswap.marketing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AdsWindow {

    /**
     * Set once when the class is first loaded; every show method sends its request through this
     * one client.
     */
    private static MiaoApi miaoApi;

    static {
        miaoApi = ApiFactory.getMiaoApi();
    }

    /**
     * Host callbacks. onShow gets the window right after it is displayed, so the host can keep it
     * and dismiss it later. onClick gets the total tile count, the zero-based index of the tapped
     * tile and that tile's entry.
     */
    public interface AdsInter {
        void onShow(final PopupWindow window);
        void onClick(final int count, final int position, final ModuleAdsBean moduleAdsBean);
    }


    /**
     * Builds one horizontal row with a vertical tile for each list entry, and puts a 13 dp spacer
     * after each tile, so three entries give six children in the row. An empty list gives a window
     * with an empty row. Focus and outside touch are off, so the window takes no key input and
     * does not close on taps outside it. The transparent background means only the tiles are
     * visible.
     */
    private static PopupWindow createPopupWindow(View target, final List<ModuleAdsBean> list, final AdsInter adsInter) {
        final Context context = target.getContext();
        LinearLayout windowContentViewLl = new LinearLayout(context);
        windowContentViewLl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        windowContentViewLl.setOrientation(LinearLayout.HORIZONTAL);
        windowContentViewLl.setGravity(Gravity.RIGHT);
        // Captured by every click listener, so onClick reports the count the row was built with.
        final int size=list.size();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(itemLayoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView imageView = new ImageView(context);
            // Square icon 39 dp on a side. At density 2.0, dp2px gives (int)(39 * 2.0 + 0.5) = 78
            // px.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dp2px(context, 39),dp2px(context, 39)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout.addView(imageView);
            ImageLoader.with(context).url(list.get(i).getImg_url()).into(imageView);

            // Copied into finals so each anonymous listener keeps its own tile's URL and index,
            // not the loop variable.
            final String jumpUrl = list.get(i).getJump_url();
            final int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.putExtra("url", jumpUrl);
                    // The URL travels as the "url" extra of the AllH5V route. The host callback
                    // runs after the jump has been started.
                    ModuleJumpUtil_New.toJump(context,"AllH5V", intent,false);
                    // The null check makes the callback optional for clicks.
                    if (adsInter!=null){
                        adsInter.onClick(size,finalI,list.get(finalI));
                    }
                    // Records the click with the analytics SDK after the host has been notified.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            TextView textTV = new TextView(context);
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textTV.setLayoutParams(layoutParams );
            textTV.setText(list.get(i).getTitle());
            textTV.setTextColor(0xFF535353);
            textTV.setGravity(Gravity.CENTER);
            textTV.setLayoutParams(itemLayoutParams);

            linearLayout.addView(textTV);
            windowContentViewLl.addView(linearLayout);

            View view=new View(context);
            // The spacer width is converted from dp, but its height of 10 is raw pixels.
            view.setLayoutParams(new LinearLayout.LayoutParams(dp2px(context,13), 10));
            windowContentViewLl.addView(view);
        }

        PopupWindow pw = new PopupWindow(context);
        pw.setFocusable(false);
        pw.setOutsideTouchable(false);
        pw.setContentView(windowContentViewLl);
        pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); //此处两行相当于同时设置ContentView的宽高
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return pw;
    }


    // dp to px
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 13 dp at density 1.5 gives 19.5 + 0.5 = 20 px, not 19.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Requests the ads for the placement key and returns the Disposable, so the caller can cancel
     * the request. Nothing is shown when anchor is null. Otherwise the window appears below the
     * anchor's bottom-left corner 500 ms after the data arrives.
     */
    public static Disposable showAsDropDown(final AdsInter adsInter, final String position, final View anchor) {
        return ReClient.call(miaoApi.getdata(position), new ProgressSuscriber<List<ModuleAdsBean>>() {
            @Override
            public void onNext(final List<ModuleAdsBean> list) {
                super.onNext(list);
                if (anchor != null) {
                    // The runnable runs on the anchor's UI message queue. Any exception while
                    // building or showing the window is caught and logged instead of reaching the
                    // caller.
                    anchor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PopupWindow popupWindow = createPopupWindow(anchor, list, adsInter);
                                popupWindow.showAsDropDown(anchor);
                                // adsInter must be non-null here. A null value throws after the
                                // window is already on screen, and that exception is only logged.
                                adsInter.onShow(popupWindow);
                                CommonLog.e("AdsWindow", "popupWindow 添加完毕");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonLog.e("AdsWindow", "popupWindow err " + e);
                            } finally {
                                CommonLog.e("AdsWindow", "当前窗口已关闭");
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Same flow as the drop-down variant, but the window is placed in the anchor's window by
     * gravity plus x and y pixel offsets. For example, Gravity.TOP | Gravity.RIGHT with x = 20
     * puts it 20 px in from the right edge.
     */
    public static Disposable showAtLocation(final AdsInter adsInter,final String position, final View anchor, final int gravity, final int x, final int y) {
        return ReClient.call(miaoApi.getdata(position), new ProgressSuscriber<List<ModuleAdsBean>>() {
            @Override
            public void onNext(final List<ModuleAdsBean> list) {
                super.onNext(list);
                if (anchor != null) {
                    anchor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PopupWindow popupWindow = createPopupWindow(anchor, list, adsInter);
                                popupWindow.showAtLocation(anchor, gravity, x, y);
                                adsInter.onShow(popupWindow);
                                CommonLog.e("AdsWindow", "popupWindow 添加完毕");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonLog.e("AdsWindow", "popupWindow err " + e);
                            } finally {
                                CommonLog.e("AdsWindow", "当前窗口已关闭");
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Drop-down variant with pixel offsets from the anchor's bottom-left corner. A positive yoff
     * moves the window further down, and a positive xoff moves it right.
     */
    public static Disposable showAsDropDown(final AdsInter adsInter, final String position, final View anchor,final int xoff, final int yoff) {
        return ReClient.call(miaoApi.getdata(position), new ProgressSuscriber<List<ModuleAdsBean>>() {
            @Override
            public void onNext(final List<ModuleAdsBean> list) {
                super.onNext(list);
                if (anchor != null) {
                    anchor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PopupWindow popupWindow = createPopupWindow(anchor, list, adsInter);
                                popupWindow.showAsDropDown(anchor, xoff,yoff);
                                adsInter.onShow(popupWindow);
                                CommonLog.e("AdsWindow", "popupWindow 添加完毕");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonLog.e("AdsWindow", "popupWindow err " + e);
                            } finally {
                                CommonLog.e("AdsWindow", "当前窗口已关闭");
                            }
                        }
                    }, 500);
                }
            }
        });
    }
}
