/*
 * Holds one display theme as twenty strings: identity and text fields, colour and background
 * values, four per-day state entries, button and divider values, and rules text and footer. Each
 * getter returns its field and each setter replaces it, with nothing converted between them.
 * HealthSignThemeNet.RecordsBean keeps a reference to one of these, and toString prints most
 * fields for logging.
 */
package cn.garrotro.data.entity.mbank;

/**
 * 数据主题库
 */
public class HealthSignTheme {

    /**
     * Fields have no access modifier, so any class in cn.garrotro.data.entity.mbank can read or
     * write them directly, bypassing the setters. All values, colours included, are raw strings
     * that nothing here parses or validates, and any may be null. There is no equals or hashCode,
     * so two instances with the same values compare unequal.
     */
    String id;
    /**
     * themeTitle and themeTitleName are separate strings; setting one leaves the other as it was,
     * so a theme may carry one without the other.
     */
    String themeTitle;
    String logo;//主题logo
    String themeTitleName;
    String themeDesc;//主题描述
    /**
     * themeColor and themeBg are independent, so a theme can have a background value without a
     * colour value or the reverse.
     */
    String themeColor;
    String themeBg;
    String rulesTextColor;

    /**
     * signNoStart, signMiss, signToday and signFinish are four independent values; the class never
     * selects among them, so the choice for a given day is the caller's.
     */
    String signNoStart;
    String signMiss;
    String signToday;


    String signFinish;
    /**
     * floatBg is stored and returned like the others but is one of four fields that toString does
     * not print.
     */
    String floatBg;

    String lineColor;//分割线颜色
    /**
     * buttonBgNormal and buttonBgGray are two independent values; nothing here switches between
     * them, so the caller decides which one applies.
     */
    String buttonBgNormal;
    String buttonBgGray;
    String dayColor;
    String bigGiftColor;
    /**
     * rulesColor and rulesTextColor have no link between them; updating one leaves the other
     * unchanged, and rulesColor, like dayColor and bigGiftColor, is missing from toString.
     */
    String rulesColor;
    String rulesFooter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThemeTitleName() {
        return themeTitleName;
    }

    public void setThemeTitleName(String themeTitleName) {
        this.themeTitleName = themeTitleName;
    }

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getThemeBg() {
        return themeBg;
    }

    public void setThemeBg(String themeBg) {
        this.themeBg = themeBg;
    }

    public String getRulesTextColor() {
        return rulesTextColor;
    }

    public void setRulesTextColor(String rulesTextColor) {
        this.rulesTextColor = rulesTextColor;
    }

    public String getSignNoStart() {
        return signNoStart;
    }

    public void setSignNoStart(String signNoStart) {
        this.signNoStart = signNoStart;
    }

    public String getSignMiss() {
        return signMiss;
    }

    public void setSignMiss(String signMiss) {
        this.signMiss = signMiss;
    }

    public String getSignToday() {
        return signToday;
    }

    public void setSignToday(String signToday) {
        this.signToday = signToday;
    }

    public String getSignFinish() {
        return signFinish;
    }

    public void setSignFinish(String signFinish) {
        this.signFinish = signFinish;
    }

    public String getFloatBg() {
        return floatBg;
    }

    public void setFloatBg(String floatBg) {
        this.floatBg = floatBg;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public String getButtonBgNormal() {
        return buttonBgNormal;
    }

    public void setButtonBgNormal(String buttonBgNormal) {
        this.buttonBgNormal = buttonBgNormal;
    }

    public String getButtonBgGray() {
        return buttonBgGray;
    }

    public void setButtonBgGray(String buttonBgGray) {
        this.buttonBgGray = buttonBgGray;
    }

    public String getDayColor() {
        return dayColor;
    }

    public void setDayColor(String dayColor) {
        this.dayColor = dayColor;
    }

    public String getBigGiftColor() {
        return bigGiftColor;
    }

    public void setBigGiftColor(String bigGiftColor) {
        this.bigGiftColor = bigGiftColor;
    }

    public String getRulesColor() {
        return rulesColor;
    }

    public void setRulesColor(String rulesColor) {
        this.rulesColor = rulesColor;
    }

    public String getRulesFooter() {
        return rulesFooter;
    }

    public void setRulesFooter(String rulesFooter) {
        this.rulesFooter = rulesFooter;
    }

    /**
     * Prints sixteen of the twenty fields, each in single quotes, so a null prints as 'null';
     * floatBg, dayColor, bigGiftColor and rulesColor are left out, and a new field appears only if
     * it is added here by hand.
     */
    @Override
    public String toString() {
        return "HealthSignTheme{" +
                "id='" + id + '\'' +
                ", themeTitle='" + themeTitle + '\'' +
                ", logo='" + logo + '\'' +
                ", themeTitleName='" + themeTitleName + '\'' +
                ", themeDesc='" + themeDesc + '\'' +
                ", themeColor='" + themeColor + '\'' +
                ", themeBg='" + themeBg + '\'' +
                ", rulesTextColor='" + rulesTextColor + '\'' +
                ", signNoStart='" + signNoStart + '\'' +
                ", signMiss='" + signMiss + '\'' +
                ", signToday='" + signToday + '\'' +
                ", signFinish='" + signFinish + '\'' +
                ", lineColor='" + lineColor + '\'' +
                ", buttonBgNormal='" + buttonBgNormal + '\'' +
                ", buttonBgGray='" + buttonBgGray + '\'' +
                ", rulesFooter='" + rulesFooter + '\'' +
                '}';
    }
}
