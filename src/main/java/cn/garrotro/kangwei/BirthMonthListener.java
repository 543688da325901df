/*
 * Turns the month chosen in the birthday picker into a zero-based month on the fragment, then
 * rebuilds the day list for that month.
 */
package cn.garrotro.kangwei;

class BirthMonthListener implements PickerView.onSelectListener {

    private final MemberChooseNormolFragment fragment;

    BirthMonthListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String text) {
        try {
            int zeroIndex = text.indexOf("0");
            // For example, "02" gives 1, which is February in Calendar terms.
            fragment.month = (zeroIndex == 0) ? Integer.parseInt(text.substring(zeroIndex + 1)) - 1 : Integer.parseInt(text) - 1;
            // The number of days depends on the month, so the day picker is refilled.
            fragment.initBday();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
