/*
 * Title-bar action that builds a new PraiseView on every build call and does nothing in
 * performAction.
 */
package cn.garrotro.miao.lib.webview.views;

import android.content.Context;
import android.view.View;

import cn.garrotro.miao.baseview.MTitleBarView;

public abstract class PraiseAction extends MTitleBarView.Action{

    private int drawableRes;


    @Override
    public View build(Context context) {

        return new PraiseView(context);
    }

    public int getDrawable() {

        return drawableRes;
    }


    @Override
    public void performAction(View view) {

    }
}
