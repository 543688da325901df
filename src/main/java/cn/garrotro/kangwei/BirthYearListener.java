/*
 * Stores the chosen birth year on the fragment.
 */
package cn.garrotro.kangwei;

class BirthYearListener implements PickerView.onSelectListener {

    private final MemberChooseNormolFragment fragment;

    BirthYearListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String text) {
        try {
            fragment.year = Integer.parseInt(text);
            // Month 1 is February because month is zero-based. February is the only month whose
            // length depends on the year, so the days are rebuilt only then.
            if (fragment.month == 1)
                fragment.initBday();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
