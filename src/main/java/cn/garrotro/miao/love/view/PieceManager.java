/*
 * Lists the collected pieces in a dialog and starts a compose request for a piece that has enough.
 * Dialog work runs on the UI thread, and the singleton keeps the open dialog so a new list
 * dismisses the old one. The callback gets true before the request goes out and false when any
 * response arrives, so callers can show and hide a busy state around it.
 */
package cn.garrotro.miao.love.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.love.bean.LoveMapPieceBean;
import cn.garrotro.miao.love.net.ApiManager;

import java.util.ArrayList;

/**
 * 碎片：列出收集到的碎片（已有/所需），集齐的可以合成；合成请求发出时回调 true，有了结果回调 false
 */
public class PieceManager {

    private static PieceManager instance;
    private AlertDialog dialog;

    public interface ComposeCallback {
        void callback(boolean success);
    }

    public static synchronized PieceManager getInstance() {
        if (instance == null) {
            instance = new PieceManager();
        }
        return instance;
    }

    public void showPieces(final Activity activity, final ArrayList<LoveMapPieceBean> pieces, final ComposeCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                release();
                // Each row shows the name and owned/needed, plus a compose mark when owned meets
                // the need; e.g. 3/3 gets the mark and 2/3 does not.
                String[] rows = new String[pieces.size()];
                for (int i = 0; i < pieces.size(); i++) {
                    LoveMapPieceBean piece = pieces.get(i);
                    rows[i] = piece.getPiece_name() + "  " + piece.getPiece_num() + "/" + piece.getNeed_num()
                            + (piece.getPiece_num() >= piece.getNeed_num() ? "  合成" : "");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("我的碎片");
                // With no pieces a message replaces the list, so no row click can happen.
                if (pieces.isEmpty()) {
                    builder.setMessage("还没有碎片，打开宝箱可以获得");
                } else {
                    builder.setItems(rows, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // which is the row index; it matches the pieces list because the rows
                            // were built in the same order.
                            LoveMapPieceBean piece = pieces.get(which);
                            if (piece.getPiece_num() >= piece.getNeed_num()) {
                                compose(activity, piece, callback);
                            } else {
                                // e.g. owning 2 of 5 shows that 3 more are needed.
                                ToastUtils.show("还差" + (piece.getNeed_num() - piece.getPiece_num()) + "个碎片");
                            }
                        }
                    });
                }
                // The close button only dismisses; picking a row also closes the list before
                // acting on it.
                dialog = builder.setNegativeButton("关闭", null).create();
                dialog.show();
            }
        });
    }

    private void compose(Activity activity, LoveMapPieceBean piece, final ComposeCallback callback) {
        callback.callback(true);
        ApiManager.composeGoods(activity, piece.getCompose_id(), new ApiManager.CommonResponseCallback() {
            @Override
            public void responseCallback(Object response) {
                callback.callback(false);
                // A null response counts as failure, and any other response as success.
                ToastUtils.show(response == null ? "合成失败" : "合成成功");
            }
        });
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
