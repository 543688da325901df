/*
 * Maps the bound-device JSON into plain fields with no setters, then hands them out through the
 * BindDeviceListBean, BindDeviceBean and FunctionInfoBean interfaces. Unlike the measurement
 * beans, it does not extend BeanImpl, so it has no Parcel support and no JSON toString. Both list
 * getters copy the stored list on every call.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.model.BindDeviceBean;
import cn.jalvovio.lib.model.BindDeviceListBean;
import cn.jalvovio.lib.model.FunctionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户绑定的设备列表，由接口返回的 JSON 读入
 */
public class BindDeviceListBeanImpl implements BindDeviceListBean {
    private List<Device> data;

    @Override
    public ArrayList<BindDeviceBean> getData() {
        // A null list gives an empty list. Otherwise a new ArrayList widens List<Device> to the
        // interface type, so callers may change the result without touching data.
        return data == null ? new ArrayList<BindDeviceBean>() : new ArrayList<BindDeviceBean>(data);
    }

    public static class Device implements BindDeviceBean {
        private String device_sn;
        private String device_no;
        private int connect_type;
        private int link_type;
        private List<FunctionInfo> function_info;

        @Override
        public String getDevice_sn() {
            return device_sn;
        }

        @Override
        public String getDevice_no() {
            return device_no;
        }

        @Override
        public int getConnect_type() {
            return connect_type;
        }

        @Override
        public int getLink_type() {
            return link_type;
        }

        @Override
        public String getDevcieId() {
            // Passes connect_type as a decimal string, so connect_type 3 becomes "3"; device_sn
            // and device_no play no part in the lookup.
            return MiaoApplication.getDevcieId(String.valueOf(connect_type));
        }

        @Override
        public List<FunctionInfoBean> getFunction_info() {
            // Same copying rule as getData: null gives an empty list, never null.
            return function_info == null ? new ArrayList<FunctionInfoBean>() : new ArrayList<FunctionInfoBean>(function_info);
        }
    }

    public static class FunctionInfo implements FunctionInfoBean {
        private int functional_id;
        private String functional_name;
        private int data_source;

        @Override
        public int getFunctional_id() {
            return functional_id;
        }

        @Override
        public String getFunctional_name() {
            return functional_name;
        }

        @Override
        public int getData_source() {
            return data_source;
        }
    }
}
