package net.tellatra.viewpager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A page of the ad pager: the ad's picture, from the network, a local file or the app's
 * resources (see AdItem), filling the page.
 */
public class PageView extends ImageView {

    private AdItem item;

    public PageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the item's picture; key is the item's place in the pager. */
    public void setData(AdItem item, int key) {
        this.item = item;
        setTag(key);
        reload();
    }

    /** Shows the item's picture again. */
    public void reload() {
        if (item == null) {
            return;
        }
        if (item.getType() == AdItem.TYPE_NETWORK) {
            Glide.with(this).load(item.getUrl()).into(this);
        } else if (item.getType() == AdItem.TYPE_FILE) {
            setImageBitmap(BitmapFactory.decodeFile(item.getFileName()));
        } else {
            setImageResource(item.getResId());
        }
    }

    /** Lets go of the picture. */
    public void recycle() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
    }

    /** The picture's width, 100 while there is none. */
    public int getWidth2() {
        Drawable d = getDrawable();
        return d == null || d.getIntrinsicWidth() <= 0 ? 100 : d.getIntrinsicWidth();
    }

    /** The picture's height, 100 while there is none. */
    public int getHeight2() {
        Drawable d = getDrawable();
        return d == null || d.getIntrinsicHeight() <= 0 ? 100 : d.getIntrinsicHeight();
    }
}
