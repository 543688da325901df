package cn.garrotro.miao.custom.xrichtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The post editor: text and pictures in the order the user put them. It starts with one text field; a picture goes
 * in after the field being edited, with a new text field after it. A tap on a picture takes it out again.
 */
public class RichTextEditor extends ScrollView {

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private OnRtImageDeleteListener onRtImageDeleteListener;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocusEdit = addEditText(0);
        // the first text field shows the layout's hint
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        lastFocusEdit.setHint(a.getText(0));
        a.recycle();
    }

    private EditText addEditText(int index) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        allLayout.addView(editText, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /** Puts the picture at path after the text field being edited, scaled to width, and a new text field after it. */
    public void insertImage(String path, int width) {
        int index = allLayout.indexOfChild(lastFocusEdit) + 1;
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(path);
        imageView.setAdjustViewBounds(true);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
        int height = bitmap == null || width <= 0 ? LinearLayout.LayoutParams.WRAP_CONTENT
                : width * bitmap.getHeight() / bitmap.getWidth();
        imageView.setOnClickListener(this::removeImage);
        allLayout.addView(imageView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        lastFocusEdit = addEditText(index + 1);
        lastFocusEdit.requestFocus();
    }

    private void removeImage(View imageView) {
        int index = allLayout.indexOfChild(imageView);
        allLayout.removeView(imageView);
        // The text fields before and after the picture become one.
        View before = allLayout.getChildAt(index - 1);
        View after = allLayout.getChildAt(index);
        if (before instanceof EditText && after instanceof EditText) {
            EditText first = (EditText) before;
            String rest = ((EditText) after).getText().toString();
            allLayout.removeView(after);
            if (!TextUtils.isEmpty(rest)) {
                first.append(first.length() > 0 ? "\n" + rest : rest);
            }
            lastFocusEdit = first;
        }
        if (onRtImageDeleteListener != null) {
            onRtImageDeleteListener.onRtImageDelete((String) imageView.getTag());
        }
    }

    /** The pieces of the post in order: each text field's text and each picture's path. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                data.imagePath = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }

    /** The paths of the pictures in the post, in order. */
    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            Object tag = allLayout.getChildAt(i).getTag();
            if (tag instanceof String) {
                paths.add((String) tag);
            }
        }
        return paths;
    }

    /** Deletes the picture files the editor holds (the copies SDCardUtil saved for it). */
    public void clearTemp() {
        for (String path : getImagePaths()) {
            new File(path).delete();
        }
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        onRtImageDeleteListener = listener;
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    /**
     * One piece of the post: a text (inputStr) or a picture (imagePath).
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
