/*
 * Copies the year chosen in the diagnosis-year picker into the fragment's year_diagnosis, which
 * onClick checks at step 5.
 */
package cn.garrotro.kangwei;

class DiagnosisYearListener implements PickerView.onSelectListener {

    private final MemberChooseNormolFragment fragment;

    DiagnosisYearListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String text) {
        fragment.year_diagnosis = Integer.valueOf(text);
    }

}
