package cn.jalvovio.lib.model;

/**
 * 设备支持的一项功能：id 为 DataTypeEnum 的 code，如 1 运动
 */
public interface FunctionInfoBean {
    int getFunctional_id();

    String getFunctional_name();

    /** 数据来源：1 为设备直连上传 */
    int getData_source();
}
