/*
 * A centered loading dialog with one text view that setLoadText can change; the constructor
 * inflates the layout and applies the window attributes before the dialog is ever shown.
 */
package cn.garrotro.miao.module_home.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class LoadingDialog extends Dialog {

    private LayoutInflater layoutInflater;  //LayoutInflater类是用来找res/layout/下的xml布局文件，并且实例化
    private Context context;
    private TextView loadingText;
    private WindowManager.LayoutParams layoutParams;

    @SuppressLint("InflateParams")
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog window becomes the parent once
        // setContentView attaches it below.
        View loadingLayout = layoutInflater.inflate(R.layout.loadingdialog, null);
        loadingText = (TextView) loadingLayout.findViewById(R.id.loading_text);
        setContentView(loadingLayout);
        // 设置dialog在页面中的一些属性

        layoutParams = getWindow().getAttributes();
        layoutParams.gravity =Gravity.CENTER; //这个属性设置dialog靠中的哪个位置--居中
        layoutParams.dimAmount = 0; //这个属性设置dialog背景的亮度，0-1,0为透明，1为全暗，可根据相关代码类比
        // Keeps the whole window fully opaque; none of these attribute changes take effect until
        // setAttributes is called.
        layoutParams.alpha = 1;
        getWindow().setAttributes(layoutParams);
    }
    public void setLoadText(String text){loadingText.setText(text);}

}
