package cn.garrotro.miao.custom.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The post editor: text and pictures in the order the user put them. So far only what the
 * circle's view model reads of it (EditData); the editing members come with the publish screen.
 */
public class RichTextEditor extends ScrollView {

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One piece of the post: a text (inputStr) or a picture (imagePath).
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
