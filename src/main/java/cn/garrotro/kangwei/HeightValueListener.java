/*
 * Keeps the fragment's height and its label in step with the height wheel, truncating the float
 * value.
 */
package cn.garrotro.kangwei;

class HeightValueListener implements TuneWheelY.OnValueChangeListener {

    private final MemberChooseNormolFragment fragment;

    HeightValueListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(float height) {
        // The cast truncates, so 172.8 becomes 172.
        fragment.mHeight = (int) (height);
        fragment.tvHeight.setText(String.format("%d", fragment.mHeight));
    }
}
