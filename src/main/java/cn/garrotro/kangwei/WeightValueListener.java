/*
 * Keeps the fragment's weight and its label in step with the weight wheel.
 */
package cn.garrotro.kangwei;

class WeightValueListener implements TuneWheel.OnValueChangeListener {

    private final MemberChooseNormolFragment fragment;

    WeightValueListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(float weight) {
        // The cast truncates, so 65.9 becomes 65.
        fragment.mWeight = (int) (weight);
        fragment.tvWeight.setText(String.format("%d", fragment.mWeight));
    }
}
