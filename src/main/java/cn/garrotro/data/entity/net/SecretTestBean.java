package cn.garrotro.data.entity.net;

import java.io.Serializable;

/**
 * 加密测试接口的返回
 */
public class SecretTestBean implements Serializable {

}
