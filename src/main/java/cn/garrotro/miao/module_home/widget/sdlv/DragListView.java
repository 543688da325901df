package cn.garrotro.miao.module_home.widget.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

/**
 * The list under {@link SlideAndDragListView}: it keeps the listener told of a row being dragged and
 * the data list the rows stand for.
 */
public class DragListView<T> extends ListView {

    public interface OnDragListener {
        void onDragViewStart(int position);

        void onDragViewMoving(int position);

        void onDragViewDown(int position);
    }

    protected OnDragListener onDragListener;
    protected List<T> dataList;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener listener, List<T> dataList) {
        this.onDragListener = listener;
        this.dataList = dataList;
    }
}
