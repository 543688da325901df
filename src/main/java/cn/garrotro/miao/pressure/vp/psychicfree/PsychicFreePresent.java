/*
 * Builds the three FreeBean entries from fixed parallel arrays and frees its disposables when the
 * view detaches.
 */
package cn.garrotro.miao.pressure.vp.psychicfree;

import android.content.Context;

import cn.garrotro.data.entity.psychicfree.FreeBean;
import cn.garrotro.miao.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class PsychicFreePresent extends PsychicFreeContract.IFreePresent{
    /**
     * Index i of descriptions, iconResIds and backgroundResIds together make entry i; the three
     * arrays must stay the same length and in the same order.
     */
    private String[] descriptions = {"聆听音乐泉水，放松紧绷的情绪","跟随节奏呼吸，抚平涌动的心绪","聆听自然之音，治愈躁动的心灵"};
    private int[] iconResIds = {R.mipmap.psychic_free_water,R.mipmap.psychic_free_think,R.mipmap.psychic_free_voice};
    private int[] backgroundResIds = {R.mipmap.psychic_free_water_bg,R.mipmap.psychic_free_think_bg,R.mipmap.psychic_free_voice_bg};
    private Context context;
    private CompositeDisposable disposables;

    public PsychicFreePresent(Context context) {
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    @Override
    List<FreeBean> buildItems() {
        List<FreeBean> freeBeanList = new ArrayList<>();
        // The count of 3 is fixed here, not read from the arrays, so adding an entry means
        // changing both the arrays and this bound. A shorter array would throw
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i < 3; i++) {
            FreeBean freeBean = new FreeBean();
            freeBean.setDesc(descriptions[i]);
            // setName stores the icon drawable resource id, not text; FreeAdapter passes it to
            // setImageResource.
            freeBean.setName(iconResIds[i]);
            freeBean.setBackground(backgroundResIds[i]);
            freeBeanList.add(freeBean);
        }
        return freeBeanList;
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the composite is disposed; the null check guards the
        // disposal.
        super.detachView();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
