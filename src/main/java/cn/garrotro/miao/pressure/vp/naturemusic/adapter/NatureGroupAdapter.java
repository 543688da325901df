/*
 * Binds each nature-sound group to a list row: it sets the row's left margin, icon and name, then
 * works out the group's download and selection state and picks the status badge to show. convert
 * resets the selection flag and calls updateGroupState, which reads each track's downloading flag,
 * the presenter's cache and the shared music list to set the group's down, downing and select
 * flags. convert then branches on those flags to show a check mark, a running download animation
 * or a download button. The music list and presenter passed to the constructor are shared with the
 * caller and read on every bind.
 */
package cn.garrotro.miao.pressure.vp.naturemusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.pressure.vp.naturemusic.INatureContract;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;
import cn.garrotro.miao.utils.CommonLog;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class NatureGroupAdapter extends AutoRecyclerViewAdapter<NatureGroup> {

    private Context context;

    private INatureContract.INaturePresenter presenter;
    /**
     * Left margin read from the first row bound; zero means it has not been captured yet.
     */
    private int firstLeftMargin;

    /**
     * Tracks currently chosen; a group counts as selected when its tracks appear in this list.
     */
    private List<Music> music;
    public NatureGroupAdapter(Activity context, List<NatureGroup> groupList,List<Music> music,INatureContract.INaturePresenter presenter) {
        super(groupList);
        this.context = context;
        this.presenter = presenter;
        this.music = music;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH viewHolder,NatureGroup bean,int position) {

        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.getConvertView().getLayoutParams();
        // Rows are recycled, so the layout's original margin is saved once and put back for every
        // row except the first.
        if(firstLeftMargin==0) {
            firstLeftMargin = layoutParams.leftMargin;
        }
        // The first row gets a fixed 12dp left inset, so a recycled first-row view must have its
        // saved margin restored when reused lower down.
        if(position==0) {
            layoutParams.setMargins(DensityUtil.dip2px(context, 12),layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        }else if(firstLeftMargin!=0) {
            layoutParams.setMargins(firstLeftMargin,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        }
        viewHolder.getConvertView().setLayoutParams(layoutParams);

        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.ivIcon);
        TextView tvName = (TextView) viewHolder.getView(R.id.tvName);
        final GifImageView im_check = (GifImageView) viewHolder.getView(R.id.im_check);

        ivIcon.setImageResource(bean.getBackground());
        tvName.setText(bean.getGroupName());

        //默认组合未选择,每条音乐未选择
        bean.setSelect(false);
        // Selection is cleared just before this call, so a group is selected only if
        // updateGroupState finds its tracks in the shared list during this bind.
        updateGroupState(im_check,bean,0);
        CommonLog.e("calmeren",bean.getGroupName()+", 状态："+(bean.isDowning() && presenter.isDownloading(bean.getPosition())));

        if(bean.isDown()){
            im_check.setImageResource(R.mipmap.press_nature_yijingxuanze_whiter);
            if(bean.isSelect()){
                im_check.setVisibility(View.VISIBLE);
            }else{
                im_check.setVisibility(View.GONE);
            }
        }else if(bean.isDowning() && presenter.isDownloading(bean.getPosition())){//正在下载
            // If the badge is already animating from an earlier bind, returning keeps the running
            // animation rather than restarting it.
            if(im_check.getDrawable() instanceof  AnimationDrawable){
                return;
            }
            im_check.setVisibility(View.VISIBLE);
            try {
                im_check.setImageResource(R.drawable.press_nature_down);
                AnimationDrawable dr = (AnimationDrawable)im_check.getDrawable();
                dr.start();
            } catch (Throwable t) {

            }
        }else{
            // Neither cached nor downloading: show the download button and clear any stale
            // downloading flag.
            im_check.setImageResource(R.mipmap.press_bt_xiazai);
            im_check.setVisibility(View.VISIBLE);
            bean.setDowning(false);
        }


    }

    /**
     * Needs at least three entries in the group's music list, because indexes 0, 1 and 2 are read
     * directly. The counter i starts at the caller's value, 0 here; with three tracks, all three
     * matching the shared list gives i == 3 and sets select. The same holds for downout and cached
     * tracks, which sets down.
     */
    private void updateGroupState(final GifImageView icon, NatureGroup group,int i){
        int downout= 0;
        List<NatureBean> natureBeanList = group.getMusicList();

        //如果正在下载
        if(natureBeanList.get(0).isDowning() || natureBeanList.get(1).isDowning() || natureBeanList.get(2).isDowning()){
            // Any of the first three tracks downloading marks the whole group as downloading and
            // records that for the next bind.
            group.setDowning(true);
            group.setLastDownState(true);
        }else{
            for(int j = 0;j<natureBeanList.size();j++){
                NatureBean music = natureBeanList.get(j);
                // With a null presenter the cache check is skipped, so down is left unchanged
                // while selection is still counted.
                if(presenter!=null)
                    if(presenter.hasCache(context,music.getId()+"",music.getFile_url()) !=null){
                        downout++;
                        if(downout==3) {
                            group.setDown(true);
                            group.setDowning(false);
                        }else{
                            group.setDown(false);
                        }
                    }
                if(this.music.contains(music.getMusic())){
                    i++;
                    if(i==3){
                        group.setSelect(true);
                    }else{
                        group.setSelect(false);
                    }
                }
            }
        }

        //之前状态不对如在下载，而现在结束了则显示动画
        if(group.lastDownState != group.isDowning()){
            group.setLastDownState(false);
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(null != icon){
                        icon.setImageResource(R.mipmap.press_nature_yijingxuanze);
                        icon.setVisibility(View.VISIBLE);

                        // The mark stays visible for 500 ms and is then hidden.
                        icon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                icon.setVisibility(View.GONE);
                            }
                        },500);
                    }
                }
            },0);


        }
    }
    @Override
    public int getLayoutId(int type) {
        return R.layout.pressure_nature_group_item;
    }
}
