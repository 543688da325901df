/*
 * Generic RecyclerView adapter base that keeps a list of items, inflates each row from the layout
 * id a subclass picks per view type, and hands binding to the subclass's convert with the row's
 * item and position. Its nested VH holder caches child views by id so repeated lookups skip
 * findViewById, and offers setters for text, visibility, drawables and images loaded through
 * ImageLoader. The list is held by reference: addList changes it in place, and neither addList nor
 * setList notifies the adapter, so callers must trigger a refresh themselves.
 */
package cn.garrotro.miao.baseview.recycler;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.lib.R;

import java.util.List;

public abstract class CustomARecyclerViewAdapter<T> extends RecyclerView.Adapter<CustomARecyclerViewAdapter.VH> {

    private List<T> mDatas;

    public CustomARecyclerViewAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public void addList(List<T> list){
        // Appends to the held list in place, so a null list from the constructor or setList makes
        // this throw.
        mDatas.addAll(list);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return this.mDatas==null?0:this.mDatas.size();
    }

    public List<T> getList() {
        return mDatas;
    }

    public void setList(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only reached with a position below getItemCount, so a non-null list always has an
        // element here.
        if(this.mDatas!=null){
            convert(holder,this.mDatas.get(position),position);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unless a subclass overrides getItemViewType, viewType is the default 0, and that is what
        // getLayoutId receives.
        return VH.get(parent, getLayoutId(viewType));
    }

    /**
     * Called once per bind; use holder's setters, which look views up through its cache.
     */
    public abstract void convert(VH holder, T t,int position);

    public abstract int getLayoutId(int itemViewType);



    /**
     * Holds the inflated row and a per-row cache from view id to child view.
     */
    public static class VH extends RecyclerView.ViewHolder{
        private SparseArray<View> views ;
        private View convertView;
        private VH( View itemView) {
            super(itemView);
            this.convertView = itemView;
            this.views = new SparseArray<>();
        }

        public static VH get(ViewGroup parent,int layoutId){
            // attachToRoot is false so the row takes its layout params from the parent while
            // RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

            return new VH(itemView);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails at the caller's
         * assignment; an id not found caches null and is searched again on the next call.
         */
        public   <T extends  View> T getView(int viewId){
            View view = views.get(viewId);
            if(view==null){
                view = convertView.findViewById(viewId);

                views.put(viewId,view);
            }
            return (T)view;
        }

        public SparseArray<View> getmViews() {
            return views;
        }

        public void setImageRes(int viewID,@DrawableRes int resId){
            ImageView imgView = this.getView(viewID);
            imgView.setImageResource(resId);
        }

        public void setImageUrlAsCircle(int viewId , String url){

            ImageView imageView = getView(viewId);
            // The same default image shows while loading and when loading fails.
            ImageLoader.with(convertView.getContext())
                    .placeHolder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .asCircle(Color.WHITE).url(url)
                    .into(imageView);
        }

        public void setImgRoundCornerUrl(int viewId,String url,int cornerRadius){
            ImageView imageView = this.getView(viewId);
            ImageLoader.with(convertView.getContext()).rectRoundCorner(cornerRadius, Color.WHITE)
                    .placeHolder(R.mipmap.img_default)
                    .error(R.mipmap.img_default).url(url)
                    .into(imageView);
        }

        public void setImgUrl(int viewId,String url){
            ImageView imageView = this.getView(viewId);
            ImageLoader.with(convertView.getContext())
                    .placeHolder(R.mipmap.img_default)
                    .error(R.mipmap.img_default).url(url).into(imageView);
        }

        public void setText(int viewId , String text){
            TextView textView = this.getView(viewId);
            textView.setText(text);
        }

        public void setVisible(@IdRes int viewId ,int visibility){
            View votiveView = this.getView(viewId);
            votiveView.setVisibility(visibility);
        }

        /**
         * Replacing the map drops every cached lookup; later getView calls fill the new map.
         */
        public void setmViews(SparseArray<View> mViews) {
            this.views = mViews;
        }
    }

}
