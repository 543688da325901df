/*
 * Shows two or three NumberPicker wheels whose lower lists are fetched again from a
 * LinkageDataProvider, keyed by the selected index of the wheels above. buildWheels fills the
 * first wheel, then fillSecond fetches the second list for the first wheel's value and goes on to
 * fillThird. A third wheel exists only when the provider is not two-level. Turning the first wheel
 * refetches both lower lists at index 0, and turning the second refetches only the third. On
 * confirm the listener gets the item under each wheel.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import cn.qqtheme.framework.wheelview.contract.LinkageDataProvider;
import cn.qqtheme.framework.wheelview.contract.OnLinkageSelectedListener;

/**
 * 二级或三级联动的选择器：第一级变了，第二、三级按数据提供者重新取
 */
public class LinkagePicker<F, S, T> extends BottomPicker {
    private final LinkageDataProvider<F, S, T> provider;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private NumberPicker firstWheel;
    private NumberPicker secondWheel;
    private NumberPicker thirdWheel;
    /**
     * The lists last fetched for each wheel, kept so onConfirm can map wheel values back to items;
     * an upper wheel's turn replaces them.
     */
    private List<F> firstData;
    private List<S> secondData;
    private List<T> thirdData;
    private OnLinkageSelectedListener<F, S, T> onLinkageSelectedListener;

    public LinkagePicker(Activity activity, LinkageDataProvider<F, S, T> provider) {
        super(activity);
        this.provider = provider;
    }

    /**
     * Read only by buildWheels, so it must be set before the wheels are built; after that, turning
     * an upper wheel resets the lower ones to 0.
     */
    public void setDefaultIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener<F, S, T> onLinkageSelectedListener) {
        this.onLinkageSelectedListener = onLinkageSelectedListener;
    }

    @Override
    protected void buildWheels(LinearLayout parent) {
        firstWheel = addWheel(parent, null);
        secondWheel = addWheel(parent, null);
        firstData = provider.provideFirstData();
        setItems(firstWheel, firstData, firstIndex);
        // The third wheel is added before fillSecond runs, so fillThird, which does nothing while
        // thirdWheel is null, fills it in the same pass.
        if (!provider.isOnlyTwoLevel()) {
            thirdWheel = addWheel(parent, null);
        }
        fillSecond(secondIndex, thirdIndex);
        // Moving the first wheel from index 2 to 5 asks linkageSecondData(5), then asks for the
        // third list from 5 and the second wheel's new value.
        firstWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(0, 0));
        secondWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird(0));
    }

    /**
     * The first wheel must already hold its items, because its current value is the index handed
     * to the provider.
     */
    private void fillSecond(int index, int third) {
        secondData = provider.linkageSecondData(firstWheel.getValue());
        setItems(secondWheel, secondData, index);
        fillThird(third);
    }

    private void fillThird(int index) {
        if (thirdWheel != null) {
            thirdData = provider.linkageThirdData(firstWheel.getValue(), secondWheel.getValue());
            setItems(thirdWheel, thirdData, index);
        }
    }

    @Override
    protected void onConfirm() {
        if (onLinkageSelectedListener == null) {
            return;
        }
        // Each wheel's value is read as an index into the list last fetched for that wheel, so the
        // lists and wheels must stay in step.
        onLinkageSelectedListener.onItemSelected(itemAt(firstData, firstWheel.getValue()),
                itemAt(secondData, secondWheel.getValue()),
                thirdWheel == null ? null : itemAt(thirdData, thirdWheel.getValue()));
    }
}
