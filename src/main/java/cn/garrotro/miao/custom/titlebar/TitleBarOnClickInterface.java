/*
 * Declares the callbacks a title bar host must implement: every method is a parameterless action
 * handler except one that takes an int position, and an implementer must supply all of them.
 */
package cn.garrotro.miao.custom.titlebar;

public interface TitleBarOnClickInterface {

    public void backOnClickListener();

    public void searchOnClickListener();

    public void moreOnClickListener();

    public void publishOnClickListener();

    public void newsSettingOnClickListener();

    /**
     * This is the only callback that receives data; nothing here checks its range, so caller and
     * implementer must agree on what each position value means.
     */
    public void praiseOnClickListener(int position);

    public void cancelOnClickListener();

    public void shopOnClickListener();

    public void explainOnClickListener();

    public void typeOnClickListener();

    public void showRuleListener();

    public void jumpHealth();

    public void mCloseListener();

    public void shopDetailOnClickListener();

    public void shareOnClickListener();

    public void jumpNativeSearchListener();

    public void jumpReportDetail();
    public void inPublishOnClickListener();

    public void jumpScanReport();
    public void tabBackOnClickListener();

    public void showSecKillListener();
}
