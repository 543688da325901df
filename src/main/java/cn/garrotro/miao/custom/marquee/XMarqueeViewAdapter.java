package cn.garrotro.miao.custom.marquee;

import android.view.View;

import java.util.List;

/**
 * Rows of an {@link XMarqueeView}: a subclass makes a row's view and binds it to dataList at a
 * position; notifyDataChanged rebuilds the marquee from dataList.
 */
public abstract class XMarqueeViewAdapter<T> {
    protected List<T> dataList;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View itemView, int position);

    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    void setMarqueeView(XMarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    public void notifyDataChanged() {
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }
}
