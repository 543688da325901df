/*
 * Maps the chosen diagnosis label back to its index in listJudgeDiagnosis.
 */
package cn.garrotro.kangwei;

class JudgeDiagnosisListener implements PickerView.onSelectListener {

    private final MemberChooseNormolFragment fragment;

    JudgeDiagnosisListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String text) {
        // The first match wins. A text that matches no label leaves judgeDiagonsis unchanged.
        for (int i = 0; i < fragment.listJudgeDiagnosis.length; i++) {
            if (fragment.listJudgeDiagnosis[i].equals(text)) {
                fragment.judgeDiagonsis = i;
                break;
            }
        }

    }

}
