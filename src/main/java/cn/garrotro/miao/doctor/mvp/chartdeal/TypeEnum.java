/*
 * Chart kinds for ChartDeal; each number matches its typeNames and unitNames index.
 */
package cn.garrotro.miao.doctor.mvp.chartdeal;

public enum TypeEnum {
    SPORT(0),SLEEP(1),SLIMMING(2),BOOLDPRE(3),BLOODGLU(4);
    private int type;
    TypeEnum(int type){
        this.type = type;
    }
}
