/*
 * Stores the day chosen in the birthday day picker into the fragment's day field, dropping a
 * leading zero first.
 */
package cn.garrotro.kangwei;

class BirthDayListener implements PickerView.onSelectListener {

    private final MemberChooseNormolFragment fragment;

    BirthDayListener(MemberChooseNormolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String text) {
        try {
            int zeroIndex = text.indexOf("0");
            // For example, "07" is parsed from "7" and gives 7, while "10" is parsed whole.
            fragment.day = (zeroIndex == 0) ? Integer.parseInt(text.substring(zeroIndex + 1)) : Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
